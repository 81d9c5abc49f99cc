/*
 * Binds the three layout views an OrderFragment needs: each is looked up by id in the inflated
 * view, cast to its field's type and assigned, and reset nulls them again. ButterKnife.inject and
 * ButterKnife.reset in OrderFragment run these two methods.
 */
package com.renvivex.lucheren_coach.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class OrderFragment$$ViewInjector<T extends OrderFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with the quoted field name when its id is absent from source, so
   * the layout must contain all three ids.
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
