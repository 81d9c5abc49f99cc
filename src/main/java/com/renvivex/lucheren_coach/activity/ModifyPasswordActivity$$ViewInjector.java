/*
 * Looks up ModifyPasswordActivity's header and three password inputs in the source and stores each
 * in its field. It attaches debounced listeners that call back() on the header button and submit()
 * on the submit view. A missing id makes findRequiredView fail with the quoted field or method
 * name. reset drops all five field references.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class ModifyPasswordActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.ModifyPasswordActivity> implements ButterKnife.Injector<T> {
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
    view = finder.findRequiredView(source, R.id.modify_etold, "field 'mModifyEtold'");
    target.mModifyEtold = finder.castView(view, R.id.modify_etold, "field 'mModifyEtold'");
    view = finder.findRequiredView(source, R.id.modify_etnew, "field 'mModifyEtnew'");
    target.mModifyEtnew = finder.castView(view, R.id.modify_etnew, "field 'mModifyEtnew'");
    // The second new-password box, which submit compares with mModifyEtnew.
    view = finder.findRequiredView(source, R.id.modify_etnew2, "field 'mModifyEtnew2'");
    target.mModifyEtnew2 = finder.castView(view, R.id.modify_etnew2, "field 'mModifyEtnew2'");
    // Only a click listener is set here; submit has no field, so reset has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.modify_submit, "method 'submit'");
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
    target.mModifyEtold = null;
    target.mModifyEtnew = null;
    target.mModifyEtnew2 = null;
  }
}
