/*
 * Wires the paged student-list activity to its layout. Each required view id is found in the
 * source and cast into the target's field, and clicks on the back button call the target's back
 * method. reset sets the same five fields back to null.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class AddStudentForNews$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.AddStudentForNews> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, the lookup fails with the quoted description, so the layout ids
    // and field names must stay in step.
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb' and method 'back'");
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
    // Clicks pass through a debouncing listener, which filters rapid repeats before back is
    // called.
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
    view = finder.findRequiredView(source, R.id.listview_contact, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.listview_contact, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = finder.castView(view, R.id.dialog, "field 'mDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.sidrbar, "field 'mSideBar'");
  }

  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mPullToRefreshListView = null;
    target.mDialog = null;
    target.mSideBar = null;
  }
}
