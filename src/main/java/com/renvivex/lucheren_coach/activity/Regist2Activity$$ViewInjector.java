package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class Regist2Activity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.Regist2Activity> implements ButterKnife.Injector<T> {
  /**
   * Looks up each id under source, casts it to the field's type and stores it on target. It also
   * attaches debounced listeners that call back() and regist(), which suppress rapid repeated
   * clicks.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing under source, so
    // every id bound here must be in the activity's layout.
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
    view = finder.findRequiredView(source, R.id.regist2_etpassword, "field 'mRegist2Etpassword'");
    target.mRegist2Etpassword = finder.castView(view, R.id.regist2_etpassword, "field 'mRegist2Etpassword'");
    view = finder.findRequiredView(source, R.id.regist2_etpassword2, "field 'mRegist2Etpassword2'");
    target.mRegist2Etpassword2 = finder.castView(view, R.id.regist2_etpassword2, "field 'mRegist2Etpassword2'");
    // The regist button gets a listener but is not kept in a field, which is why reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.regist2_regist, "method 'regist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.regist();
        }
      });
  }

  /**
   * Only the four field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mRegist2Etpassword = null;
    target.mRegist2Etpassword2 = null;
  }
}
