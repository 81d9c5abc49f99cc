/*
 * Binds the views of OrderDetailsActivity's layout to its nine fields and clears them again.
 * inject looks up each resource id in source with findRequiredView and casts the view to the
 * field's type. It passes a description naming the field, which appears in the error raised when
 * the view is absent. reset sets every field back to null. inject must run after the layout is
 * set, because it searches the already inflated views.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.R;

/**
 * The bound on T lets these methods assign the target's fields directly, so those fields must stay
 * non-private for this class to compile.
 */
public class OrderDetailsActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.OrderDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * One reused local holds each found view before the cast. Every id is required, so a layout
   * lacking any of them fails here rather than leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.check_today_order_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.check_today_order_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.check_today_order_studentnum, "field 'mStudentNum'");
    target.mStudentNum = finder.castView(view, R.id.check_today_order_studentnum, "field 'mStudentNum'");
    view = finder.findRequiredView(source, R.id.check_today_order_layout, "field 'mCheckTodayOrderLayout'");
    target.mCheckTodayOrderLayout = finder.castView(view, R.id.check_today_order_layout, "field 'mCheckTodayOrderLayout'");
    view = finder.findRequiredView(source, R.id.check_today_order_line, "field 'mCheckTodayOrderLine'");
    target.mCheckTodayOrderLine = finder.castView(view, R.id.check_today_order_line, "field 'mCheckTodayOrderLine'");
  }

  /**
   * Nulls the same nine fields that inject filled, so the target no longer refers to those views.
   */
  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mHeadframeBtn = null;
    target.mHeadframeLayout = null;
    target.mHeadframeGrayLine = null;
    target.mListView = null;
    target.mStudentNum = null;
    target.mCheckTodayOrderLayout = null;
    target.mCheckTodayOrderLine = null;
  }
}
