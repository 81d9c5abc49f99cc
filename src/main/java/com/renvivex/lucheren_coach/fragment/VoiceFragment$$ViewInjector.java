/*
 * Binds VoiceFragment's three layouts by id and wires each to its own click method, so a tap on a
 * layout calls the matching startIntent method on the fragment. Each view is required, so a
 * missing id makes inject throw. reset nulls the fields but leaves the listeners on the views.
 */
package com.renvivex.lucheren_coach.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class VoiceFragment$$ViewInjector<T extends VoiceFragment>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_voice_1, "field 'mLayoutVoice1' and method 'startIntent'");
    target.mLayoutVoice1 = finder.castView(view, R.id.layout_voice_1, "field 'mLayoutVoice1'");
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a rapid
    // second tap does not start a second activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startIntent();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_voice_2, "field 'mLayoutVoice2' and method 'startIntent2'");
    target.mLayoutVoice2 = finder.castView(view, R.id.layout_voice_2, "field 'mLayoutVoice2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startIntent2();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_voice_3, "field 'mLayoutVoice3' and method 'startIntent3'");
    target.mLayoutVoice3 = finder.castView(view, R.id.layout_voice_3, "field 'mLayoutVoice3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startIntent3();
        }
      });
  }

  @Override public void reset(T target) {
    target.mLayoutVoice1 = null;
    target.mLayoutVoice2 = null;
    target.mLayoutVoice3 = null;
  }
}
