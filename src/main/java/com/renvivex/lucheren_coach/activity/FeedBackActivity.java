/*
 * Lets a logged-in user send free-text feedback. onCreate inflates the layout and binds the views
 * through ButterKnife. submit trims the text, refuses empty input with a toast, and otherwise
 * posts it with the stored user id through MyHttp. The reply's Reason is toasted in every parsed
 * case, and the screen closes only when Code is 1, so a failed post keeps the typed text for
 * another try.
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
 * 意见反馈
 */
public class FeedBackActivity extends Activity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.feedback_etcontent)
    EditText mFeedbackEtcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must come after setContentView so the views exist; every injected field is null until
        // this call.
        ButterKnife.inject(this);
        mHeadframeTitle.setText("意见反馈");
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        finish();
    }

    @OnClick(R.id.feedback_submit)
    void submit() {
        String content = mFeedbackEtcontent.getText().toString().trim();
        // Text made only of whitespace trims to length 0 and is refused here without sending any
        // request.
        if (content.length() == 0) {
            Utils.ToastShort(this, "请输入反馈内容");
            return;
        }
        RequestParams params = new RequestParams();
        // Sends an empty id when no "userId" preference is stored.
        params.put("UserId", Utils.SPGetString(this, "userId", ""));
        params.put("Content", content);
        MyHttp.getInstance(this).post(MyHttp.FEED_BACK_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                KLog.json("debug", jsonObject.toString());
                try {
                    Utils.ToastShort(FeedBackActivity.this, jsonObject.getString("Reason"));
                    if (jsonObject.getInt("Code") == 1) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
