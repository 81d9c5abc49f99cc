/*
 * Changes the logged-in user's password. submit trims the old password and the new one, which is
 * typed twice, and stops with a toast if any entry is empty or the two new entries differ.
 * Otherwise it posts the user id, old password and new password through MyHttp. On a reply Code of
 * 1 the new password is saved to preferences and the screen closes; any other code only shows the
 * server's Reason.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends Activity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.modify_etold)
    EditText mModifyEtold;
    @InjectView(R.id.modify_etnew)
    EditText mModifyEtnew;
    @InjectView(R.id.modify_etnew2)
    EditText mModifyEtnew2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.inject(this);
        mHeadframeTitle.setText("修改密码");
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        finish();
    }

    @OnClick(R.id.modify_submit)
    void submit() {
        String oldPassword = mModifyEtold.getText().toString().trim();
        // Declared final because the response callback stores it in preferences after the request
        // returns.
        final String password = mModifyEtnew.getText().toString().trim();
        String password2 = mModifyEtnew2.getText().toString().trim();
        // Trimming first means a password made only of spaces counts as empty.
        if (oldPassword.length() == 0 || password.length() == 0 || password2.length() == 0) {
            Utils.ToastShort(this, "密码不能为空");
            return;
        }
        // Compared after trimming, so "abc " and "abc" count as the same.
        if (!password.equals(password2)) {
            Utils.ToastShort(this, "两次输入的密码不一致");
            return;
        }
        RequestParams params = new RequestParams();
        // Sends an empty string when no "userId" preference exists.
        params.put("UserId", Utils.SPGetString(this, "userId", ""));
        params.put("OldPassWord", oldPassword);
        params.put("PassWord", password);
        MyHttp.getInstance(this).post(MyHttp.MODIFY_PASSWORD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                KLog.json("debug", jsonObject.toString());
                try {
                    if (jsonObject.getInt("Code") == 1) {
                        // MainActivity logs in again with this preference.
                        Utils.SPutString(ModifyPasswordActivity.this, "userPassword", password);
                        Utils.ToastShort(ModifyPasswordActivity.this, jsonObject.getString("Reason"));
                        finish();
                    } else {
                        // The screen stays open with the inputs kept, so the user can correct the
                        // old password and send again.
                        Utils.ToastShort(ModifyPasswordActivity.this, jsonObject.getString("Reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
