/*
 * Second registration step: takes the username passed in by the previous screen, has the user type
 * a password twice, and posts both to the registration endpoint. onCreate must run
 * ButterKnife.inject before setting the title, because mHeadframeTitle is null until then. regist
 * checks the input locally before sending. The server's Reason text is shown for every parsed
 * reply, and only Code 1 goes back to LoginActivity and closes this screen.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.content.Intent;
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
 * 注册第二步: 设置密码
 */
public class Regist2Activity extends Activity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.regist2_etpassword)
    EditText mRegist2Etpassword;
    @InjectView(R.id.regist2_etpassword2)
    EditText mRegist2Etpassword2;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist2);
        ButterKnife.inject(this);
        mHeadframeTitle.setText("注册");
        // username is null if the launching Intent has no "username" extra. Nothing here checks it
        // before regist sends it.
        username = getIntent().getStringExtra("username");
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        finish();
    }

    @OnClick(R.id.regist2_regist)
    void regist() {
        // Both fields are trimmed, so leading and trailing spaces are not sent, and a password of
        // only spaces counts as empty.
        String password = mRegist2Etpassword.getText().toString().trim();
        String password2 = mRegist2Etpassword2.getText().toString().trim();
        if (password.length() == 0 || password2.length() == 0) {
            Utils.ToastShort(this, "密码不能为空");
            return;
        }
        // The comparison runs on the trimmed text, so "abc" and " abc " match.
        if (!password.equals(password2)) {
            Utils.ToastShort(this, "两次输入的密码不一致");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("UserName", username);
        params.put("PassWord", password);
        // Every registration from this screen sends Type 2.
        params.put("Type", 2);
        // The reply arrives later on this handler. Only the JSONObject success callback is
        // overridden, so a failed request shows the user nothing from here.
        MyHttp.getInstance(this).post(MyHttp.REGIST_USER, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                KLog.json("debug", jsonObject.toString());
                try {
                    // Reason is read before Code. A reply without Reason throws at this point, and
                    // the screen stays open.
                    Utils.ToastShort(Regist2Activity.this, jsonObject.getString("Reason"));
                    if (jsonObject.getInt("Code") == 1) {
                        Intent intent = new Intent(Regist2Activity.this, LoginActivity.class);
                        // With CLEAR_TOP, if a LoginActivity is already in the task, the
                        // activities above it are finished. Because SINGLE_TOP is not set, that
                        // LoginActivity is recreated rather than stacked again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
