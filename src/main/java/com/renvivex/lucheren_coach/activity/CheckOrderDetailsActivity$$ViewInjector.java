/*
 * Binds the views of CheckOrderDetailsActivity to its four fields when ButterKnife.inject runs for
 * it, and reset nulls them again. Each id is required, so a layout without one makes injection
 * fail and names the field.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class CheckOrderDetailsActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.CheckOrderDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
    view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
    target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
    // mListView is declared as a PullToRefreshListView in the activity, so castView checks that
    // the view at check_today_order_lv is one.
    view = finder.findRequiredView(source, R.id.check_today_order_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.check_today_order_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.check_today_order_studentnum, "field 'mCheckTodayOrderStudentnum'");
    target.mCheckTodayOrderStudentnum = finder.castView(view, R.id.check_today_order_studentnum, "field 'mCheckTodayOrderStudentnum'");
  }

  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mListView = null;
    target.mCheckTodayOrderStudentnum = null;
  }
}
