/*
 * Binds the views of AddStudentManualActivity for ButterKnife. inject looks up each of ten
 * required views by resource id in the source, casts it to the type of the matching field and
 * stores it on the target. reset clears the same ten fields back to null. ButterKnife.inject(this)
 * in the activity's onCreate drives inject, so the fields can be used only after that call
 * returns.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class AddStudentManualActivity$$ViewInjector<T extends AddStudentManualActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView stops with an error naming the field when the id is missing from the
     * layout, so the layout set before injection must contain every id here. castView checks
     * against the field's declared type, so a widget of another class also fails at this point
     * rather than later.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
        target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.text_phone, "field 'mTextPhone'");
        target.mTextPhone = finder.castView(view, R.id.text_phone, "field 'mTextPhone'");
        view = finder.findRequiredView(source, R.id.text_date, "field 'mTextDate'");
        target.mTextDate = finder.castView(view, R.id.text_date, "field 'mTextDate'");
        view = finder.findRequiredView(source, R.id.text_car, "field 'mTextCar'");
        target.mTextCar = finder.castView(view, R.id.text_car, "field 'mTextCar'");
        view = finder.findRequiredView(source, R.id.layout_car, "field 'mLayoutCar'");
        target.mLayoutCar = finder.castView(view, R.id.layout_car, "field 'mLayoutCar'");
        view = finder.findRequiredView(source, R.id.text_state, "field 'mTextState'");
        target.mTextState = finder.castView(view, R.id.text_state, "field 'mTextState'");
        view = finder.findRequiredView(source, R.id.layout_state, "field 'mLayoutState'");
        target.mLayoutState = finder.castView(view, R.id.layout_state, "field 'mLayoutState'");
        view = finder.findRequiredView(source, R.id.text_note, "field 'mTextNote'");
        target.mTextNote = finder.castView(view, R.id.text_note, "field 'mTextNote'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    }

    /**
     * Nulls every field that inject set, dropping the references to the views. Any field read
     * after this is null until inject runs again.
     */
    @Override public void reset(T target) {
        target.mHeadframeIb = null;
        target.mTextName = null;
        target.mTextPhone = null;
        target.mTextDate = null;
        target.mTextCar = null;
        target.mLayoutCar = null;
        target.mTextState = null;
        target.mLayoutState = null;
        target.mTextNote = null;
        target.mBtnSave = null;
    }
}
