/*
 * Coach login screen. A tap on the login button first checks the network, then posts the trimmed
 * phone and password to MyHttp.USER_LOGIN. The response shape decides the outcome. A JSON array
 * means success: the user's profile is saved to preferences, a push alias is registered and
 * MainActivity opens. A JSON object only shows its Reason text. Toasts raised from a worker thread
 * go through the main-thread handler, and alias registration is retried through a second handler.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.network.HttpUtils;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.Calendar;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * These fields are filled by the generated injector during ButterKnife.inject. They stay null
     * until onCreate has run that call.
     */
    @InjectView(R.id.login_et1)
    EditText mLoginEt1;
    @InjectView(R.id.login_et2)
    EditText mLoginEt2;
    @InjectView(R.id.login_forgetpw)
    TextView mLoginForgetpw;
    @InjectView(R.id.login_login)
    Button mLoginLogin;
    @InjectView(R.id.login_delete)
    ImageButton mLoginDelete;
    /**
     * Holds the settings intent built in the no-network dialog. The login-success path uses its
     * own local intent instead.
     */
    private Intent intent;
    /**
     * Written by the JSON-object success callback and read by the handler's case 3. The request
     * must therefore set it before message 3 is sent.
     */
    private String reason;
    /**
     * Built while the activity is constructed on the main thread, so its messages run there.
     * Background code uses it to show toasts: 1 and 2 show fixed success and failure texts, and 3
     * shows the server's Reason.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LoginActivity.this, reason, Toast.LENGTH_LONG).show();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.inject, otherwise the required views are
        // missing and injection fails.
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        initDate();
        bindListener();
    }

    /**
     * Only these three views get this activity as their listener, and onClick switches on their
     * ids.
     */
    private void bindListener() {

        mLoginLogin.setOnClickListener(this);
        mLoginForgetpw.setOnClickListener(this);
        mLoginDelete.setOnClickListener(this);
    }

    private void initDate() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login_delete:
                // The delete button clears only the password field.
                mLoginEt2.setText("");
                break;
            case R.id.login_login:

                // With no network, the login request is never sent. A dialog offers the system
                // settings screen instead.
                if (!HttpUtils.checkNetworkAvailable(LoginActivity.this)) {//当前无可用网络，跳转至网络设置界面

                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setMessage("当前无可用网络，是否进行网络设置...");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转至系统的网络设置界面
                            intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    getUserLoginInfo();
                }
                break;
            case R.id.login_forgetpw:
                Intent intent1 = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent1);
                break;
        }


    }

    /**
     * 登陆
     */
    private void getUserLoginInfo() {
        // The progress dialog is created on every tap but shown only once both inputs pass the
        // checks below.
        final android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(this);
        progressDialog.setMessage("正在登陆中...");
        // Both inputs are trimmed, so an entry of only spaces counts as empty and gets the same
        // toast.
        final String name = mLoginEt1.getText().toString().trim();
        final String password = mLoginEt2.getText().toString().trim();
        System.out.println(name + "----------->");
        if (name.equals("") || name == "") {
            Toast.makeText(this, "手机号或密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (password.equals("") || password == "") {
            Toast.makeText(this, "手机号或密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // From here the dialog stays up until one of the callbacks cancels it.
            progressDialog.show();
            Log.e("login_debug", "-------------");
            RequestParams params = new RequestParams();
            params.put("UserName", name);
            params.put("PassWord", password);
            params.put("Type", 2);
            Log.e("UserName", name);


            // The request runs asynchronously, and which callback fires depends on the response
            // body. Only the JSONArray branch completes a login.
            MyHttp.getInstance(LoginActivity.this).post(MyHttp.USER_LOGIN, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    KLog.json(response.toString());
                    try {
                        reason = response.getString("Reason");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Waits 1.5 s off the main thread, then cancels the dialog and sends message
                    // 3. The handler then shows Reason as a toast on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                                progressDialog.cancel();
                                handler.sendEmptyMessage(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    //点击输入框清除初始文本
                    mLoginEt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mLoginEt1.setText("");
                        }
                    });
                    mLoginEt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginEt2.setText("");
                        }
                    });
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    progressDialog.cancel();
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    KLog.json(response.toString() + "response  responseresponseresponseresponse");
                    try {
                        JSONObject jsonObject = response.getJSONObject(0);
                        KLog.e("debug", "jsonArray :");
                        KLog.json("debug", response.toString());
                        // isLogin is set before the profile fields are read. A missing field sets
                        // it back to false in the catch block.
                        Utils.SPPutBoolean(LoginActivity.this, "isLogin", true);
                        Toast.makeText(LoginActivity.this, "登录成功(^_^)", Toast.LENGTH_LONG).show();

                        Utils.SPutString(LoginActivity.this, "userId", jsonObject.getString("UserId"));
                        Utils.SPutString(LoginActivity.this, "userName", jsonObject.getString("UserName"));
                        Utils.SPutString(LoginActivity.this, "realName", jsonObject.getString("RealName"));
                        Utils.SPutString(LoginActivity.this, "nickName", jsonObject.getString("NickName"));
                        Utils.SPutString(LoginActivity.this, "idCarNumber", jsonObject.getString("IDCardNumber"));
                        Utils.SPutString(LoginActivity.this, "userSex", jsonObject.getString("UserSex"));
                        Utils.SPutString(LoginActivity.this, "userAddress", jsonObject.getString("UserAddress"));
                        Utils.SPutString(LoginActivity.this, "userLogo", jsonObject.getString("UserLogo"));
                        Utils.SPutString(LoginActivity.this, "schoolName", jsonObject.getString("SchoolName"));

                        Utils.SPPutBoolean(LoginActivity.this, "isLogin", true);
                        //保存登录驾校id
                        Utils.SPutString(LoginActivity.this, "schoolId", jsonObject.getString("DrivingSchoolId"));
                        Utils.SPutString(LoginActivity.this, "coachId", jsonObject.getString("CoachId"));
                        Utils.SPutString(LoginActivity.this, "SchoolUrl", jsonObject.getString("SchoolProfiles"));

                        boolean shareEnable = false;
                        // "Success" controls sharing: only the value 2 enables it. For example, 2
                        // stores true, while 1 or 0 store false.
                        int shareTag = jsonObject.getInt("Success");
                        if (shareTag == 2) {
                            shareEnable = true;
                        }
                        Utils.SPPutBoolean(LoginActivity.this, "shareEnable", shareEnable);
                        // The password is stored as typed, after trimming, next to the profile.
                        Utils.SPutString(LoginActivity.this, "userPassword", password);

                        // The push alias is the login name. It is registered asynchronously
                        // through mHandler, so navigation does not wait for it.
                        setAlias(name);

                        progressDialog.cancel();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // SINGLE_TOP reuses MainActivity if it is already on top. finish() then
                        // removes the login screen from the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.SPPutBoolean(LoginActivity.this, "isLogin", false);
                        progressDialog.cancel();
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        }
    }

    /**
     * Handles the outcome of JPushInterface.setAlias. Code 0 is success and 6002 schedules a
     * retry; any other code is only logged.
     */
    TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    KLog.e("alias", "别名设置成功");
                    break;
                case 6002:
                    KLog.e("alias", "别名设置失败， 60秒后重试");
                    // The retry posts message 12 with the same alias one minute later, which calls
                    // setAlias again. Repeated 6002 results keep retrying every minute.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(12, alias), DateUtils.MINUTE_IN_MILLIS);
                    break;
                default:
                    KLog.e("alias", "别名设置失败， errorCode = " + code);
                    break;
            }
        }

    };

    /**
     * Routes all alias registration, first attempt and retries alike, through message 12 whose obj
     * is the alias string.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 12:// 设置别名
                    // The application context is used so the callback chain does not depend on
                    // this activity's context.
                    JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * Posts rather than calling setAlias directly, so the first attempt and retries share one
     * path.
     */
    private void setAlias(String name) {

        mHandler.sendMessage(mHandler.obtainMessage(12, name));

    }

    /**
     * Abstract listener that passes a click on to onNoDoubleClick only if more than 5000 ms have
     * passed since the last accepted click.
     */
    public abstract class NoDoubleClickListenner implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 5000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // lastClickTime starts at 0, so the first click always passes. For example, clicks at
            // t, t+3000 and t+6000 fire at t and t+6000 only.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        /**
         * Does nothing by default. Subclasses override it to receive the filtered clicks.
         */
        public void onNoDoubleClick(View v) {
        }
    }

}
