/*
 * Binds a StudentListFragment's pull-to-refresh list: inject finds the listview_student view in
 * the source and stores it in mRefreshListView, and reset clears that field again.
 */
package com.renvivex.lucheren_coach.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.R;

public class StudentListFragment$$ViewInjector<T extends StudentListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.listview_student, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.listview_student, "field 'mRefreshListView'");
  }

  @Override public void reset(T target) {
    target.mRefreshListView = null;
  }
}
