/*
 * Binds the eight view fields that MainActivity marks with @InjectView. inject looks up each id in
 * the source view tree and assigns the cast view to the target field, and reset sets the same
 * fields back to null.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class MainActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.MainActivity> implements ButterKnife.Injector<T>{
    /**
     * Each id is looked up with findRequiredView, which fails with an error naming the field in
     * the quoted description when the id is absent, so a layout missing any of these ids stops
     * injection. castView then converts each view to the field's declared type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
        target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
        view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
        target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
        view = finder.findRequiredView(source, R.id.headframe_layout, "field 'mHeadframeLayout'");
        target.mHeadframeLayout = finder.castView(view, R.id.headframe_layout, "field 'mHeadframeLayout'");
        view = finder.findRequiredView(source, R.id.main_tab_1, "field 'mMainTab1'");
        target.mMainTab1 = finder.castView(view, R.id.main_tab_1, "field 'mMainTab1'");
        view = finder.findRequiredView(source, R.id.main_tab_2, "field 'mMainTab2'");
        target.mMainTab2 = finder.castView(view, R.id.main_tab_2, "field 'mMainTab2'");
        view = finder.findRequiredView(source, R.id.main_tab_3, "field 'mMainTab3'");
        target.mMainTab3 = finder.castView(view, R.id.main_tab_3, "field 'mMainTab3'");
        view = finder.findRequiredView(source, R.id.main_tab_4, "field 'mMainTab4'");
        target.mMainTab4 = finder.castView(view, R.id.main_tab_4, "field 'mMainTab4'");
        view = finder.findRequiredView(source, R.id.main_tab_group, "field 'mMainTabGroup'");
        target.mMainTabGroup = finder.castView(view, R.id.main_tab_group, "field 'mMainTabGroup'");
    }

    /**
     * Clears every field that inject assigns, dropping the activity's references to its views. The
     * fields must not be used again until inject runs.
     */
    @Override public void reset(T target) {
        target.mHeadframeIb = null;
        target.mHeadframeTitle = null;
        target.mHeadframeLayout = null;
        target.mMainTab1 = null;
        target.mMainTab2 = null;
        target.mMainTab3 = null;
        target.mMainTab4 = null;
        target.mMainTabGroup = null;
    }
}
