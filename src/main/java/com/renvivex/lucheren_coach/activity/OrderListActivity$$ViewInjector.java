/*
 * Binds OrderListActivity's five view fields to its layout by id and clears them in reset. Besides
 * the lookups, inject attaches a listener to the back button that calls target.back(), the method
 * marked with @OnClick. Each view is required, so a missing id fails during inject.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class OrderListActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.OrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb' and method 'back'");
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls back() only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
    target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'mTextDate'");
    target.mTextDate = finder.castView(view, R.id.text_date, "field 'mTextDate'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.listview_order, "field 'mListviewOrder'");
    target.mListviewOrder = finder.castView(view, R.id.listview_order, "field 'mListviewOrder'");
  }

  /**
   * Only the fields are nulled; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mTextDate = null;
    target.mTextTime = null;
    target.mListviewOrder = null;
  }
}
