/*
 * Binds VoiceFragmnetActivity's five view fields to the views with matching ids, and clears them
 * again. inject looks up each id in source, casts the view to the field's type and assigns it.
 * reset nulls all five fields.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class VoiceFragmnetActivity$$ViewInjector<T extends VoiceFragmnetActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails rather than returning null when source lacks an id, and the quoted
     * string names the field in that message. The lookups run in field declaration order.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
        target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
        view = finder.findRequiredView(source, R.id.radio_left, "field 'mRadioLeft'");
        target.mRadioLeft = finder.castView(view, R.id.radio_left, "field 'mRadioLeft'");
        view = finder.findRequiredView(source, R.id.radio_right, "field 'mRadioRight'");
        target.mRadioRight = finder.castView(view, R.id.radio_right, "field 'mRadioRight'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
        view = finder.findRequiredView(source, R.id.layout_frame, "field 'mLayoutFrame'");
        target.mLayoutFrame = finder.castView(view, R.id.layout_frame, "field 'mLayoutFrame'");
    }

    /**
     * Drops every view reference held by target, so inject must run again before the fields are
     * used.
     */
    @Override public void reset(T target) {
        target.mHeadframeIb = null;
        target.mRadioLeft = null;
        target.mRadioRight = null;
        target.mRadioGroup = null;
        target.mLayoutFrame = null;
    }
}
