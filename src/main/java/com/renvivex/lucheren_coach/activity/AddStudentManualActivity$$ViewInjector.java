package com.renvivex.lucheren_coach.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class AddStudentManualActivity$$ViewInjector<T extends AddStudentManualActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the layout, so every id here must exist in
        // activity_add_student_manually. The quoted text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
        // castView fails with an error naming the field when the view is not of the declared type.
        target.mHeadframeIb = (ImageButton) finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
        view = (View) finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
        target.mTextName = (EditText) finder.castView(view, R.id.text_name, "field 'mTextName'");
        view = (View) finder.findRequiredView(source, R.id.text_phone, "field 'mTextPhone'");
        target.mTextPhone = (EditText) finder.castView(view, R.id.text_phone, "field 'mTextPhone'");
        view = (View) finder.findRequiredView(source, R.id.text_date, "field 'mTextDate'");
        target.mTextDate = (TextView) finder.castView(view, R.id.text_date, "field 'mTextDate'");
        view = (View) finder.findRequiredView(source, R.id.text_car, "field 'mTextCar'");
        target.mTextCar = (TextView) finder.castView(view, R.id.text_car, "field 'mTextCar'");
        view = (View) finder.findRequiredView(source, R.id.layout_car, "field 'mLayoutCar'");
        target.mLayoutCar = (LinearLayout) finder.castView(view, R.id.layout_car, "field 'mLayoutCar'");
        view = (View) finder.findRequiredView(source, R.id.text_state, "field 'mTextState'");
        target.mTextState = (TextView) finder.castView(view, R.id.text_state, "field 'mTextState'");
        view = (View) finder.findRequiredView(source, R.id.layout_state, "field 'mLayoutState'");
        target.mLayoutState = (LinearLayout) finder.castView(view, R.id.layout_state, "field 'mLayoutState'");
        view = (View) finder.findRequiredView(source, R.id.text_note, "field 'mTextNote'");
        target.mTextNote = (EditText) finder.castView(view, R.id.text_note, "field 'mTextNote'");
        view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
        target.mBtnSave = (Button) finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    }

    /**
     * Nulls every bound field so the activity no longer holds its views. The fields must not be
     * used after reset.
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
