/*
 * Binds the three views of TimeManageFragment from the inflated layout by id and clears them
 * again; the fragment calls inject while creating its view and reset while destroying it, so the
 * fields are null outside that span.
 */
package com.renvivex.lucheren_coach.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class TimeManageFragment$$ViewInjector<T extends TimeManageFragment>
    implements ButterKnife.Injector<T> {

  /**
   * Each view is required, so the finder throws when an id is absent and names the field from the
   * description string; castView then converts it to the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_horizontal, "field 'mLayoutHorizontal'");
    target.mLayoutHorizontal = finder.castView(view, R.id.layout_horizontal, "field 'mLayoutHorizontal'");
    view = finder.findRequiredView(source, R.id.layout_scroll, "field 'mHorizontaScrollView'");
    target.mHorizontaScrollView = finder.castView(view, R.id.layout_scroll, "field 'mHorizontaScrollView'");
    view = finder.findRequiredView(source, R.id.grid, "field 'mGrid'");
    target.mGrid = finder.castView(view, R.id.grid, "field 'mGrid'");
  }

  @Override public void reset(T target) {
    target.mLayoutHorizontal = null;
    target.mHorizontaScrollView = null;
    target.mGrid = null;
  }
}
