/*
 * Binds the share-card screen's views to the activity's fields and wires two click handlers.
 * inject looks up each view id in the source, casts it to the field's type and stores it on the
 * target. The back arrow and the share layout also get a ButterKnife debouncing listener, which
 * calls target.back() and target.share() respectively. reset sets every bound field back to null
 * so the activity stops holding those views. inject must run after the activity's layout is set,
 * because every lookup is a required one.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class ShareCardActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.ShareCardActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if its id is absent
   * from the source, so a layout missing any of these ids stops injection at that lookup. The
   * quoted text is used only in that message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'back'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.img_header, "field 'mImgHeader'");
    target.mImgHeader = finder.castView(view, R.id.img_header, "field 'mImgHeader'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.ratingBar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_tag, "field 'mTextTag'");
    target.mTextTag = finder.castView(view, R.id.text_tag, "field 'mTextTag'");
    view = finder.findRequiredView(source, R.id.text_tag1, "field 'mTextTag1'");
    target.mTextTag1 = finder.castView(view, R.id.text_tag1, "field 'mTextTag1'");
    view = finder.findRequiredView(source, R.id.text_tag2, "field 'mTextTag2'");
    target.mTextTag2 = finder.castView(view, R.id.text_tag2, "field 'mTextTag2'");
    view = finder.findRequiredView(source, R.id.text_tag3, "field 'mTextTag3'");
    target.mTextTag3 = finder.castView(view, R.id.text_tag3, "field 'mTextTag3'");
    view = finder.findRequiredView(source, R.id.text_tag4, "field 'mTextTag4'");
    target.mTextTag4 = finder.castView(view, R.id.text_tag4, "field 'mTextTag4'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'mTextType'");
    target.mTextType = finder.castView(view, R.id.text_type, "field 'mTextType'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'mTextAddress'");
    target.mTextAddress = finder.castView(view, R.id.text_address, "field 'mTextAddress'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'mTextMoney'");
    target.mTextMoney = finder.castView(view, R.id.text_money, "field 'mTextMoney'");
    view = finder.findRequiredView(source, R.id.text_introduce, "field 'mTextIntroduce'");
    target.mTextIntroduce = finder.castView(view, R.id.text_introduce, "field 'mTextIntroduce'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'share'");
    target.mLayoutShare = finder.castView(view, R.id.layout_share, "field 'mLayoutShare'");
    // Same pattern as the back arrow: a click on the share layout calls share(), which opens the
    // share panel.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.text_age, "field 'mTextAge'");
    target.mTextAge = finder.castView(view, R.id.text_age, "field 'mTextAge'");
    view = finder.findRequiredView(source, R.id.text_school, "field 'mTextSchool'");
    target.mTextSchool = finder.castView(view, R.id.text_school, "field 'mTextSchool'");
  }

  /**
   * Clears exactly the sixteen fields assigned in inject, so any field added to inject needs a
   * matching line here.
   */
  @Override public void reset(T target) {
    target.mImgBack = null;
    target.mImgHeader = null;
    target.mRatingBar = null;
    target.mTextName = null;
    target.mTextTag = null;
    target.mTextTag1 = null;
    target.mTextTag2 = null;
    target.mTextTag3 = null;
    target.mTextTag4 = null;
    target.mTextType = null;
    target.mTextAddress = null;
    target.mTextMoney = null;
    target.mTextIntroduce = null;
    target.mLayoutShare = null;
    target.mTextAge = null;
    target.mTextSchool = null;
  }
}
