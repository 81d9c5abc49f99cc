/*
 * Binds ForgetPasswordActivity's header, phone, code and new-password fields from the source and
 * attaches debounced click listeners. The header button calls back(), the get-code view calls
 * gainCode(), and the submit view calls submit(). Each findRequiredView fails when its id is
 * missing and names the field or method in the message. reset clears the six bound fields so the
 * activity no longer holds the views.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class ForgetPasswordActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.ForgetPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.forget_etmobile, "field 'mForgetEtmobile'");
    target.mForgetEtmobile = finder.castView(view, R.id.forget_etmobile, "field 'mForgetEtmobile'");
    // This view is stored in mForgetGaincode, which the countdown timer later relabels and
    // disables, and it is also the trigger for gainCode().
    view = finder.findRequiredView(source, R.id.forget_gaincode, "field 'mForgetGaincode' and method 'gainCode'");
    target.mForgetGaincode = finder.castView(view, R.id.forget_gaincode, "field 'mForgetGaincode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gainCode();
        }
      });
    view = finder.findRequiredView(source, R.id.forget_etcode, "field 'mForgetEtcode'");
    target.mForgetEtcode = finder.castView(view, R.id.forget_etcode, "field 'mForgetEtcode'");
    view = finder.findRequiredView(source, R.id.forget_etpassword, "field 'mForgetEtpassword'");
    target.mForgetEtpassword = finder.castView(view, R.id.forget_etpassword, "field 'mForgetEtpassword'");
    // Submit is bound only for its click, so reset has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.forget_submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mForgetEtmobile = null;
    target.mForgetGaincode = null;
    target.mForgetEtcode = null;
    target.mForgetEtpassword = null;
  }
}
