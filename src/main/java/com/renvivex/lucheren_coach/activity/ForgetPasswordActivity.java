/*
 * Resets a forgotten password through phone verification in two steps. gainCode requests an SMS
 * code through getCode and starts a 60-second MyCount timer that disables and relabels the
 * get-code view. getCode stores the server's Result in code when the reply's Code is 1. submit
 * then checks that all three inputs are filled and that the typed code equals the stored one, and
 * only then posts mobile, new password and code. A Code of 1 in that reply closes the screen, and
 * onDestroy cancels the timer so its ticks stop touching the views of a destroyed activity.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
 * 忘记密码
 */
public class ForgetPasswordActivity extends Activity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.forget_etmobile)
    EditText mForgetEtmobile;
    @InjectView(R.id.forget_gaincode)
    TextView mForgetGaincode;
    @InjectView(R.id.forget_etcode)
    EditText mForgetEtcode;
    @InjectView(R.id.forget_etpassword)
    EditText mForgetEtpassword;
    /**
     * Holds the last code returned by getCode. It stays 0 until a successful reply arrives, and
     * submit compares the user's input with its decimal text.
     */
    private int code;
    /**
     * Kept as a field so onDestroy can cancel a countdown that is still running.
     */
    private MyCount myCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.inject(this);
        mHeadframeTitle.setText("忘记密码");
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        finish();
    }

    @OnClick(R.id.forget_gaincode)
    void gainCode() {
        // The request is sent only for a non-blank phone number; the number's format is not
        // checked.
        if (!TextUtils.isEmpty(mForgetEtmobile.getText().toString().trim())) {
            getCode();
            // Runs 60000 ms in 1000 ms steps, so the label counts down whole seconds for about a
            // minute. Once ticking starts, the view is disabled, so another tap cannot start a
            // second timer while this one runs.
            myCount = new MyCount(60000, 1000);
            myCount.start();
        } else {
            Utils.ToastShort(this, "请输入手机号");
        }
    }

    @OnClick(R.id.forget_submit)
    void submit() {
        String mobile = mForgetEtmobile.getText().toString().trim();
        String inputCode = mForgetEtcode.getText().toString().trim();
        String password = mForgetEtpassword.getText().toString().trim();
        if (mobile.length() == 0) {
            Utils.ToastShort(this, "请输入手机号");
            return;
        }
        if (inputCode.length() == 0) {
            Utils.ToastShort(this, "请输入验证码");
            return;
        }
        if (password.length() == 0) {
            Utils.ToastShort(this, "请输入新密码");
            return;
        }
        // Exact string match against the stored number's decimal text, e.g. a stored 4821 accepts
        // only "4821"; padding or any other formatting fails.
        if (!inputCode.equals(String.valueOf(code))) {
            Utils.ToastShort(this, "验证码错误, 请重新获取");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("UserName", mobile);
        params.put("PassWord", password);
        params.put("Code", inputCode);
        MyHttp.getInstance(this).post(MyHttp.RTV_PASSWORD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                KLog.json("debug", jsonObject.toString());
                try {
                    Utils.ToastShort(ForgetPasswordActivity.this, jsonObject.getString("Reason"));
                    if (jsonObject.getInt("Code") == 1) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 42700 ms left shows "42s".
            mForgetGaincode.setText(millisUntilFinished / 1000 + "s");
            mForgetGaincode.setTextColor(getResources().getColor(R.color.regist_hintcolor));
            // Disabling on every tick keeps the view unclickable until onFinish enables it again.
            mForgetGaincode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mForgetGaincode.setText("获取验证码");
            mForgetGaincode.setEnabled(true);
            mForgetGaincode.setTextColor(getResources().getColor(R.color.regist_gaincodecolor));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when gainCode was never used on this screen.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    public void getCode() {
        RequestParams params = new RequestParams();
        params.put("Mobile", mForgetEtmobile.getText().toString().trim());
        MyHttp.getInstance(this).post(MyHttp.GET_CODE_MODIDY, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                KLog.json("debug", jsonObject.toString());
                try {
                    // Result is read only on success, so a failed request leaves the previously
                    // stored code in place.
                    if (jsonObject.getInt("Code") == 1) {
                        code = jsonObject.getInt("Result");
                    }
                    Utils.ToastShort(ForgetPasswordActivity.this, jsonObject.getString("Reason"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
