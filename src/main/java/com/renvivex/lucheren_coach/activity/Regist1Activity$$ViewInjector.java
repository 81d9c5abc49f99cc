/*
 * Binds the eleven widgets of Regist1Activity's layout to the activity's fields, and clears them
 * again. inject looks up each id in source through the finder, which treats a missing view as an
 * error, and then casts it to the field's declared type. reset nulls the same fields so the views
 * can be released. inject must run before any code reads these fields.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

/**
 * T is generic so the same injector also serves subclasses of Regist1Activity; the fields are
 * assigned directly, so they cannot be private.
 */
public class Regist1Activity$$ViewInjector<T extends Regist1Activity> implements ButterKnife.Injector<T> {
  /**
   * source is the object whose view hierarchy is searched, which for an activity is the activity
   * itself; each quoted string only names the field in the error raised when a lookup or cast
   * fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair reuses the local view: find by id, then cast to the field's type, so a layout
    // element of the wrong type fails during injection rather than at first use.
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
    view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
    target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
    view = finder.findRequiredView(source, R.id.headframe_btn, "field 'mHeadframeBtn'");
    target.mHeadframeBtn = finder.castView(view, R.id.headframe_btn, "field 'mHeadframeBtn'");
    view = finder.findRequiredView(source, R.id.headframe_layout, "field 'mHeadframeLayout'");
    target.mHeadframeLayout = finder.castView(view, R.id.headframe_layout, "field 'mHeadframeLayout'");
    view = finder.findRequiredView(source, R.id.headframe_gray_line, "field 'mHeadframeGrayLine'");
    target.mHeadframeGrayLine = finder.castView(view, R.id.headframe_gray_line, "field 'mHeadframeGrayLine'");
    view = finder.findRequiredView(source, R.id.regist_etmobile, "field 'mRegistEtmobile'");
    target.mRegistEtmobile = finder.castView(view, R.id.regist_etmobile, "field 'mRegistEtmobile'");
    view = finder.findRequiredView(source, R.id.regist_etcode, "field 'mRegistEtcode'");
    target.mRegistEtcode = finder.castView(view, R.id.regist_etcode, "field 'mRegistEtcode'");
    view = finder.findRequiredView(source, R.id.regist_gaincode, "field 'mRegistGaincode'");
    target.mRegistGaincode = finder.castView(view, R.id.regist_gaincode, "field 'mRegistGaincode'");
    view = finder.findRequiredView(source, R.id.regist_user_agreement, "field 'mRegistUserAgreement'");
    target.mRegistUserAgreement = finder.castView(view, R.id.regist_user_agreement, "field 'mRegistUserAgreement'");
    view = finder.findRequiredView(source, R.id.regist_tv_useragreement, "field 'mRegistTvUseragreement'");
    target.mRegistTvUseragreement = finder.castView(view, R.id.regist_tv_useragreement, "field 'mRegistTvUseragreement'");
    view = finder.findRequiredView(source, R.id.regist_regist, "field 'mRegistRegist'");
    target.mRegistRegist = finder.castView(view, R.id.regist_regist, "field 'mRegistRegist'");
  }

  /**
   * Nulls exactly the fields inject set; after this, reading any of them throws
   * NullPointerException until inject runs again.
   */
  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mHeadframeBtn = null;
    target.mHeadframeLayout = null;
    target.mHeadframeGrayLine = null;
    target.mRegistEtmobile = null;
    target.mRegistEtcode = null;
    target.mRegistGaincode = null;
    target.mRegistUserAgreement = null;
    target.mRegistTvUseragreement = null;
    target.mRegistRegist = null;
  }
}
