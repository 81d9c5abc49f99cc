/*
 * Binds the views of CheckOrderActivity to its fields. ButterKnife.inject(this) in that activity
 * reaches inject, which finds each id in the source and stores the view, cast, in the matching
 * field. reset clears those fields again. Every lookup is required, so a layout that lacks any of
 * the seven ids makes injection fail with the quoted field name in the message.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class CheckOrderActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.CheckOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent. castView then
    // casts to the field's declared type and fails with the same description on a mismatch.
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
    view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
    target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
    view = finder.findRequiredView(source, R.id.headframe_btn, "field 'mHeadframeBtn'");
    target.mHeadframeBtn = finder.castView(view, R.id.headframe_btn, "field 'mHeadframeBtn'");
    view = finder.findRequiredView(source, R.id.headframe_layout, "field 'mHeadframeLayout'");
    target.mHeadframeLayout = finder.castView(view, R.id.headframe_layout, "field 'mHeadframeLayout'");
    view = finder.findRequiredView(source, R.id.headframe_gray_line, "field 'mHeadframeGrayLine'");
    target.mHeadframeGrayLine = finder.castView(view, R.id.headframe_gray_line, "field 'mHeadframeGrayLine'");
    view = finder.findRequiredView(source, R.id.check_order_headtime, "field 'mCheckOrderHeadtime'");
    target.mCheckOrderHeadtime = finder.castView(view, R.id.check_order_headtime, "field 'mCheckOrderHeadtime'");
    view = finder.findRequiredView(source, R.id.check_order_lv, "field 'mCheckOrderLv'");
    target.mCheckOrderLv = finder.castView(view, R.id.check_order_lv, "field 'mCheckOrderLv'");
  }

  /**
   * Nulls the same seven fields that inject set, so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mHeadframeBtn = null;
    target.mHeadframeLayout = null;
    target.mHeadframeGrayLine = null;
    target.mCheckOrderHeadtime = null;
    target.mCheckOrderLv = null;
  }
}
