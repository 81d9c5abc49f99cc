/*
 * Binds the back button, title and goods list of ScoreStoreActivity's layout to its fields. The
 * back button calls back() through a debounced listener. inject runs once, from
 * ButterKnife.inject; reset nulls the three fields.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class ScoreStoreActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.ScoreStoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing under source.
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb' and method 'back'");
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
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
    // The list view has no click binding here; ScoreStoreActivity sets its item listener itself in
    // onCreate.
    view = finder.findRequiredView(source, R.id.store_listview, "field 'mStoreListview'");
    target.mStoreListview = finder.castView(view, R.id.store_listview, "field 'mStoreListview'");
  }

  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mStoreListview = null;
  }
}
