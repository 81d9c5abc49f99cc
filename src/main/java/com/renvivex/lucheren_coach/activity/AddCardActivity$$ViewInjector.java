/*
 * Binds the views of an AddCardActivity instance to its fields and releases them again. inject
 * looks up each of the thirteen ids in the given source through the finder, casts each view to the
 * declared type of its field and assigns it. reset sets the same thirteen fields back to null.
 * inject needs the layout to be in place already, since every lookup is required, and reset lets
 * the target stop holding the views.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class AddCardActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.AddCardActivity> implements ButterKnife.Injector<T> {
  /**
   * Each call carries a description naming the field, so a missing id or a view of the wrong type
   * fails with that field named.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
    view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
    target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
    view = finder.findRequiredView(source, R.id.headframe_layout, "field 'mHeadframeLayout'");
    target.mHeadframeLayout = finder.castView(view, R.id.headframe_layout, "field 'mHeadframeLayout'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_school, "field 'mTextSchool'");
    target.mTextSchool = finder.castView(view, R.id.text_school, "field 'mTextSchool'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'mTextAddress'");
    target.mTextAddress = finder.castView(view, R.id.text_address, "field 'mTextAddress'");
    // layout_flow is cast to the TagFlowLayout type of mLayoutFlow, whose selected positions the
    // card screen reads later.
    view = finder.findRequiredView(source, R.id.layout_flow, "field 'mLayoutFlow'");
    target.mLayoutFlow = finder.castView(view, R.id.layout_flow, "field 'mLayoutFlow'");
    view = finder.findRequiredView(source, R.id.text_introduce, "field 'mTextIntroduce'");
    target.mTextIntroduce = finder.castView(view, R.id.text_introduce, "field 'mTextIntroduce'");
    view = finder.findRequiredView(source, R.id.btn_add_card, "field 'mBtnAddCard'");
    target.mBtnAddCard = finder.castView(view, R.id.btn_add_card, "field 'mBtnAddCard'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'mTextMoney'");
    target.mTextMoney = finder.castView(view, R.id.text_money, "field 'mTextMoney'");
    view = finder.findRequiredView(source, R.id.img_img, "field 'mImgImg'");
    target.mImgImg = finder.castView(view, R.id.img_img, "field 'mImgImg'");
    view = finder.findRequiredView(source, R.id.layout_photo, "field 'mLayoutPhoto'");
    target.mLayoutPhoto = finder.castView(view, R.id.layout_photo, "field 'mLayoutPhoto'");
    view = finder.findRequiredView(source, R.id.btn_muban, "field 'mBtnMuban'");
    target.mBtnMuban = finder.castView(view, R.id.btn_muban, "field 'mBtnMuban'");
  }

  /**
   * Only the target's references are dropped; the views and anything set on them stay as they are.
   */
  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mHeadframeLayout = null;
    target.mTextTitle = null;
    target.mTextSchool = null;
    target.mTextAddress = null;
    target.mLayoutFlow = null;
    target.mTextIntroduce = null;
    target.mBtnAddCard = null;
    target.mTextMoney = null;
    target.mImgImg = null;
    target.mLayoutPhoto = null;
    target.mBtnMuban = null;
  }
}
