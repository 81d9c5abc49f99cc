/*
 * Binds the three views an AboutUs screen needs to its fields, and clears them again. inject looks
 * up each view by id in the source, casts it to the field's type and assigns it. reset nulls the
 * same three fields so the screen stops referring to those views.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class AboutUs$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.AboutUs> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field when the id is absent from the source, so
    // a field is never left silently null.
    view = finder.findRequiredView(source, R.id.feedback_back, "field 'mHeadframeIb'");
    target.mHeadframeIb = finder.castView(view, R.id.feedback_back, "field 'mHeadframeIb'");
    view = finder.findRequiredView(source, R.id.about_phone, "field 'mAboutPhone'");
    target.mAboutPhone = finder.castView(view, R.id.about_phone, "field 'mAboutPhone'");
    view = finder.findRequiredView(source, R.id.about_to_webview, "field 'mAboutWeb'");
    target.mAboutWeb = finder.castView(view, R.id.about_to_webview, "field 'mAboutWeb'");
  }

  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mAboutPhone = null;
    target.mAboutWeb = null;
  }
}
