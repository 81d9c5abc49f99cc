/*
 * Connects OrderMessageActivity to its layout. inject finds each required view in the source and
 * casts it into the header, avatar, name, date, time, subject, state and button-container fields.
 * It then attaches debounced listeners that call back(), accept() and refuse(). findRequiredView
 * fails with the quoted field or method name when the layout lacks an id, and castView casts each
 * view to its field's type. reset sets the nine fields back to null.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class OrderMessageActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.OrderMessageActivity> implements ButterKnife.Injector<T> {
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
    view = finder.findRequiredView(source, R.id.img_header, "field 'mImgHeader'");
    // A CircleImageView that initData fills from the "logo" extra.
    target.mImgHeader = finder.castView(view, R.id.img_header, "field 'mImgHeader'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'mTextDate'");
    target.mTextDate = finder.castView(view, R.id.text_date, "field 'mTextDate'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.text_subject, "field 'mTextSubject'");
    target.mTextSubject = finder.castView(view, R.id.text_subject, "field 'mTextSubject'");
    view = finder.findRequiredView(source, R.id.text_state, "field 'mTextState'");
    target.mTextState = finder.castView(view, R.id.text_state, "field 'mTextState'");
    // The container around the accept and refuse buttons; initData hides it for bookings that have
    // already been decided.
    view = finder.findRequiredView(source, R.id.layout_btns, "field 'mLayoutBtns'");
    target.mLayoutBtns = finder.castView(view, R.id.layout_btns, "field 'mLayoutBtns'");
    // The two buttons get no fields of their own; only their clicks are wired, and hiding
    // mLayoutBtns is what removes them from view.
    view = finder.findRequiredView(source, R.id.btn_accept, "method 'accept'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.accept();
        }
      });
    // refuse() ends in the same request as accept(), with a different IsAgree value.
    view = finder.findRequiredView(source, R.id.btn_refuse, "method 'refuse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.refuse();
        }
      });
  }

  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mImgHeader = null;
    target.mTextName = null;
    target.mTextDate = null;
    target.mTextTime = null;
    target.mTextSubject = null;
    target.mTextState = null;
    target.mLayoutBtns = null;
  }
}
