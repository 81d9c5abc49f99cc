/*
 * Runs the first sign-up step: the user enters a mobile number, requests a verification code,
 * types it in and ticks the agreement box before moving on to Regist2Activity with the number.
 * getCode posts the number and, on a success reply, stores the returned code and the number it was
 * sent to; the register click compares the typed code and number against those fields. A 60-second
 * CountDownTimer keeps the request button disabled while it runs, and the agreement checkbox
 * enables or disables the register button. Views are bound in onCreate before any listener is
 * attached.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Regist1Activity extends Activity implements View.OnClickListener {


    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.headframe_btn)
    Button mHeadframeBtn;
    @InjectView(R.id.headframe_layout)
    LinearLayout mHeadframeLayout;
    @InjectView(R.id.headframe_gray_line)
    TextView mHeadframeGrayLine;
    @InjectView(R.id.regist_etmobile)
    EditText mRegistEtmobile;
    @InjectView(R.id.regist_etcode)
    EditText mRegistEtcode;
    @InjectView(R.id.regist_gaincode)
    TextView mRegistGaincode;
    @InjectView(R.id.regist_user_agreement)
    CheckBox mRegistUserAgreement;
    @InjectView(R.id.regist_tv_useragreement)
    TextView mRegistTvUseragreement;
    @InjectView(R.id.regist_regist)
    Button mRegistRegist;
    private long clickGainCodeTime = 0;
    private long currentTime;
    /**
     * Holds the last code the server returned; it stays 0 and codeMobile stays null until a
     * request succeeds, so before that the register check fails for any input, because a trimmed
     * string never equals null.
     */
    private int code;
    private String codeMobile;
    /**
     * Only the timer from the latest request click is kept here, and that is the one onDestroy
     * cancels.
     */
    private MyCount myCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist1);
        // Must come after setContentView so the ids can be found, and before bindListener, which
        // dereferences the injected fields.
        ButterKnife.inject(this);
        initDate();
        bindListener();
    }

    private void bindListener() {
        mHeadframeIb.setOnClickListener(this);
        mRegistRegist.setOnClickListener(this);
        mRegistGaincode.setOnClickListener(this);
        // The register button's enabled state follows the checkbox: checking it turns the
        // agreement text blue and enables the button, unchecking turns the text gray and disables
        // it.
        mRegistUserAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRegistTvUseragreement.setTextColor(getResources().getColor(R.color.globalframe_rb_blue));
                    mRegistRegist.setEnabled(true);
                } else {
                    mRegistTvUseragreement.setTextColor(getResources().getColor(R.color.globalframe_rb_gray));
                    mRegistRegist.setEnabled(false);

                }

            }
        });
    }

    private void initDate() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headframe_ib:
                finish();
                break;
            case R.id.regist_gaincode:
                // Only a non-blank number starts a request; its format is not otherwise checked.
                if (!TextUtils.isEmpty(mRegistEtmobile.getText().toString().trim())) {
                    clickGainCodeTime = System.currentTimeMillis();
                    getCode();
                    // 60000 ms at 1000 ms ticks counts down from about 60s to 1s, then onFinish
                    // restores the button. The timer starts whether or not the request later
                    // succeeds.
                    myCount = new MyCount(60000, 1000);
                    myCount.start();
                } else {
                    Utils.ToastShort(this, "请输入手机号");
                }
                break;
            case R.id.regist_regist:
                currentTime = System.currentTimeMillis();
                // Checks run in order: empty code, then code or number mismatch, then the
                // agreement box; the first two show a toast and return.
                if (mRegistEtcode.getText().toString().trim().length() == 0) {
                    Utils.ToastShort(this, "请输入验证码");
                    return;
                }
                // The stored code is compared as its decimal string, e.g. 4821 becomes "4821".
                // Editing the number after requesting a code also fails here, because codeMobile
                // keeps the number the code was sent for.
                if (!mRegistEtcode.getText().toString().trim().equals(String.valueOf(code))
                        || !mRegistEtmobile.getText().toString().trim().equals(codeMobile)) {
                    Utils.ToastShort(this, "验证码错误, 请重新获取");
                    return;
                }
                // When the box is unchecked the click ends without any message.
                if (mRegistUserAgreement.isChecked()) {
                    String mobile = mRegistEtmobile.getText().toString().trim();
                    Intent intent = new Intent(this, Regist2Activity.class);
                    // Regist2Activity receives the trimmed number under the key username.
                    intent.putExtra("username", mobile);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * An inner class so its callbacks can reach the activity's views and resources; CountDownTimer
     * delivers onTick and onFinish on the thread that created it, here the UI thread.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45678 ms left shows "45s".
            mRegistGaincode.setText(millisUntilFinished / 1000 + "s");
            mRegistGaincode.setTextColor(getResources().getColor(R.color.regist_hintcolor));
            mRegistGaincode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mRegistGaincode.setText("获取验证码");
            mRegistGaincode.setEnabled(true);
            mRegistGaincode.setTextColor(getResources().getColor(R.color.regist_gaincodecolor));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myCount stays null until the first code request, hence the check; cancelling stops
        // callbacks that would otherwise touch the views of a destroyed activity.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    public void getCode() {
        // The number is read once into a final local so the reply is paired with the number
        // actually sent, even if the field is edited before the response arrives.
        final String mobile = mRegistEtmobile.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("Mobile", mobile);
        // The post is asynchronous: the reply is handled later in onSuccess, and any other outcome
        // gets the handler's default behaviour.
        MyHttp.getInstance(this).post(MyHttp.GET_CODE, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                KLog.e("debug", "jsonObject :");
                KLog.json("debug", jsonObject.toString());
                try {
                    // A Code of 1 marks success and stores Result as the expected code; any other
                    // value leaves code and codeMobile unchanged. Both branches toast the server's
                    // Reason text.
                    if (jsonObject.getInt("Code") == 1) {
                        code = jsonObject.getInt("Result");
                        codeMobile = mobile;
                        Utils.ToastShort(Regist1Activity.this, jsonObject.getString("Reason"));
                    } else {
                        Utils.ToastShort(Regist1Activity.this, jsonObject.getString("Reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
