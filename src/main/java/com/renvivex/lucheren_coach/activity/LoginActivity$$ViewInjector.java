/*
 * Binds the five login-screen views into the matching fields of a LoginActivity, and clears those
 * fields again. ButterKnife.inject(this) in the activity's onCreate runs this, so the layout must
 * already be set by then.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class LoginActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.LoginActivity> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up by id in the source, then cast to the field's declared type. If the
     * layout lacks an id, findRequiredView fails and its message carries the quoted field name.
     * Renaming an id or a field means updating both the id and the string.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_et1, "field 'mLoginEt1'");
        target.mLoginEt1 = finder.castView(view, R.id.login_et1, "field 'mLoginEt1'");
        view = finder.findRequiredView(source, R.id.login_et2, "field 'mLoginEt2'");
        target.mLoginEt2 = finder.castView(view, R.id.login_et2, "field 'mLoginEt2'");
        view = finder.findRequiredView(source, R.id.login_forgetpw, "field 'mLoginForgetpw'");
        target.mLoginForgetpw = finder.castView(view, R.id.login_forgetpw, "field 'mLoginForgetpw'");
        view = finder.findRequiredView(source, R.id.login_login, "field 'mLoginLogin'");
        target.mLoginLogin = finder.castView(view, R.id.login_login, "field 'mLoginLogin'");
        view = finder.findRequiredView(source, R.id.login_delete, "field 'mLoginDelete'");
        target.mLoginDelete = finder.castView(view, R.id.login_delete, "field 'mLoginDelete'");
    }

    /**
     * Nulls every bound field so the target stops holding references to the views.
     */
    @Override public void reset(T target) {
        target.mLoginEt1 = null;
        target.mLoginEt2 = null;
        target.mLoginForgetpw = null;
        target.mLoginLogin = null;
        target.mLoginDelete = null;
    }
}
