/*
 * Binds the five views of AddVoiceActivity and wires three of them to its methods: the header
 * image button to back, the header button to save and the listen button to listen. Each listener
 * calls the method on the same target passed to inject.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvivex.lucheren_coach.R;

public class AddVoiceActivity$$ViewInjector<T extends AddVoiceActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb' and method 'back'");
        target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread has run, so a rapid double tap calls the method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.headframe_btn, "field 'mHeadframeBtn' and method 'save'");
        target.mHeadframeBtn = finder.castView(view, R.id.headframe_btn, "field 'mHeadframeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.save();
            }
        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = finder.findRequiredView(source, R.id.text_content, "field 'mTextContent'");
        target.mTextContent = finder.castView(view, R.id.text_content, "field 'mTextContent'");
        view = finder.findRequiredView(source, R.id.btn_listen, "field 'mBtnListen' and method 'listen'");
        target.mBtnListen = finder.castView(view, R.id.btn_listen, "field 'mBtnListen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.listen();
            }
        });
    }

    /**
     * Clears the five fields set by inject. The three click listeners stay attached and keep
     * calling the target's methods.
     */
    @Override public void reset(T target) {
        target.mHeadframeIb = null;
        target.mHeadframeBtn = null;
        target.mTextTitle = null;
        target.mTextContent = null;
        target.mBtnListen = null;
    }
}
