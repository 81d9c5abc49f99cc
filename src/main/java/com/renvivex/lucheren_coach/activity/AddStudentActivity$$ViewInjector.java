/*
 * Binds the title and back-button fields of an AddStudentActivity and routes three taps to its
 * methods. inject finds each required view by id, casts the two field views, and sets listeners
 * that call back, addFromContect and addManually. reset nulls only the two fields.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class AddStudentActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.AddStudentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
    target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb' and method 'back'");
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
    // DebouncingOnClickListener collapses a quick repeat tap into a single call to target.back().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    // layout_voice_1 has no field; only its click listener is set.
    view = finder.findRequiredView(source, R.id.layout_voice_1, "method 'addFromContect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addFromContect();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_voice_2, "method 'addManually'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addManually();
        }
      });
  }

  @Override public void reset(T target) {
    target.mHeadframeTitle = null;
    target.mHeadframeIb = null;
  }
}
