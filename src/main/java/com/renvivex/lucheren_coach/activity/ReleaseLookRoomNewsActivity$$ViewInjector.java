/*
 * Binds the release activity's layout views to its fields and clears them again. inject looks up
 * each of seventeen view IDs in the source, fails if any is absent, casts the view to the field's
 * declared type and stores it on the target. reset sets the same seventeen fields back to null.
 * The target must be that activity or a subclass, and its fields must not be private so that this
 * class in the same package can assign them.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class ReleaseLookRoomNewsActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.ReleaseLookRoomNewsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls finds a required view by ID and then casts it. The quoted text names the
   * field, so a missing view or a view of the wrong type reports which field failed. The lookups
   * are independent of one another, so their order does not matter.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
    // The cast target is inferred from the field's declared type, so changing a field's type here
    // needs no edit beyond the field itself.
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
    view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
    target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
    view = finder.findRequiredView(source, R.id.release_lookroom_news_tvroomname, "field 'mname'");
    target.mname = finder.castView(view, R.id.release_lookroom_news_tvroomname, "field 'mname'");
    view = finder.findRequiredView(source, R.id.release_lookroom_news_pulldown, "field 'mPulldown'");
    target.mPulldown = finder.castView(view, R.id.release_lookroom_news_pulldown, "field 'mPulldown'");
    view = finder.findRequiredView(source, R.id.release_lookroom_news_ettime, "field 'mEttime'");
    target.mEttime = finder.castView(view, R.id.release_lookroom_news_ettime, "field 'mEttime'");
    view = finder.findRequiredView(source, R.id.release_lookroom_news_etmoney, "field 'mEtmoney'");
    target.mEtmoney = finder.castView(view, R.id.release_lookroom_news_etmoney, "field 'mEtmoney'");
    view = finder.findRequiredView(source, R.id.release_lookroom_news_addstudent, "field 'mAddstudent'");
    target.mAddstudent = finder.castView(view, R.id.release_lookroom_news_addstudent, "field 'mAddstudent'");
    view = finder.findRequiredView(source, R.id.release_lookroom_news_gv, "field 'mGv'");
    target.mGv = finder.castView(view, R.id.release_lookroom_news_gv, "field 'mGv'");
    view = finder.findRequiredView(source, R.id.release_lookroom_news_btnrelease, "field 'mBtnrelease'");
    target.mBtnrelease = finder.castView(view, R.id.release_lookroom_news_btnrelease, "field 'mBtnrelease'");
    view = finder.findRequiredView(source, R.id.layout_kaochang, "field 'mLayoutKaochang'");
    target.mLayoutKaochang = finder.castView(view, R.id.layout_kaochang, "field 'mLayoutKaochang'");
    view = finder.findRequiredView(source, R.id.text_subject, "field 'mTextSubject'");
    target.mTextSubject = finder.castView(view, R.id.text_subject, "field 'mTextSubject'");
    view = finder.findRequiredView(source, R.id.layout_subject, "field 'mLayoutSubject'");
    target.mLayoutSubject = finder.castView(view, R.id.layout_subject, "field 'mLayoutSubject'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'mTextContent'");
    target.mTextContent = finder.castView(view, R.id.text_content, "field 'mTextContent'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.text_content_title, "field 'mTextContentTitle'");
    target.mTextContentTitle = finder.castView(view, R.id.text_content_title, "field 'mTextContentTitle'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'mTextMoney'");
    target.mTextMoney = finder.castView(view, R.id.text_money, "field 'mTextMoney'");
    view = finder.findRequiredView(source, R.id.layout_money, "field 'mLayoutMoney'");
    target.mLayoutMoney = finder.castView(view, R.id.layout_money, "field 'mLayoutMoney'");
  }

  /**
   * Drops every view reference set by inject, so the target no longer holds the views. After this
   * call each of these fields is null, and any code that still touches one would throw a
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mname = null;
    target.mPulldown = null;
    target.mEttime = null;
    target.mEtmoney = null;
    target.mAddstudent = null;
    target.mGv = null;
    target.mBtnrelease = null;
    target.mLayoutKaochang = null;
    target.mTextSubject = null;
    target.mLayoutSubject = null;
    target.mTextContent = null;
    target.mLayoutContent = null;
    target.mTextContentTitle = null;
    target.mTextMoney = null;
    target.mLayoutMoney = null;
  }
}
