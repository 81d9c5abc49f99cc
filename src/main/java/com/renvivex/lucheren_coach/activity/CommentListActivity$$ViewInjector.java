/*
 * Binds the pull-to-refresh list at test_lv to CommentListActivity.testlv when ButterKnife.inject
 * runs, failing if the layout lacks it, and reset sets the field back to null.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class CommentListActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.CommentListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_lv, "field 'testlv'");
    target.testlv = finder.castView(view, R.id.test_lv, "field 'testlv'");
  }

  @Override public void reset(T target) {
    target.testlv = null;
  }
}
