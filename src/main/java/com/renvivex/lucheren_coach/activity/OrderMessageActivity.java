/*
 * Shows one student booking and lets the coach answer it. initData reads the booking from the
 * intent extras: it keeps orderId for the request, loads the avatar, fills in name, date and time,
 * maps the subject and state codes to labels, and hides the buttons once the booking is decided.
 * accept and refuse both go through acceptReject, which posts orderId with IsAgree. Only a reply
 * Code of 1 sets the result and closes the screen.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.util.CircleImageView;
import com.renvivex.lucheren_coach.util.MyApplication;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约详情: one booking passed in by OrderDetailsActivity. A pending booking can be accepted or
 * refused; on success the screen returns RESULT_OK so the list reloads.
 */
public class OrderMessageActivity extends Activity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.img_header)
    CircleImageView mImgHeader;
    @InjectView(R.id.text_name)
    TextView mTextName;
    @InjectView(R.id.text_date)
    TextView mTextDate;
    @InjectView(R.id.text_time)
    TextView mTextTime;
    @InjectView(R.id.text_subject)
    TextView mTextSubject;
    @InjectView(R.id.text_state)
    TextView mTextState;
    @InjectView(R.id.layout_btns)
    LinearLayout mLayoutBtns;

    /**
     * Set from the extras in initData and sent as StudentBookingsId; getInt returns 0 when the
     * extra is absent.
     */
    int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_message);
        ButterKnife.inject(this);
        mHeadframeTitle.setText("预约详情");
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getInt("orderId");
        ImageLoader.getInstance().displayImage(bundle.getString("logo"), mImgHeader, MyApplication.options_user);
        mTextName.setText(bundle.getString("name"));
        mTextDate.setText(bundle.getString("date"));
        mTextTime.setText(bundle.getString("time"));
        String subject = bundle.getString("subject");
        // Putting the constant first keeps a null subject from throwing. Any value other than "1",
        // "2" or "3", null included, falls through to the last label.
        if ("1".equals(subject)) {
            mTextSubject.setText("科目一");
        } else if ("2".equals(subject)) {
            mTextSubject.setText("科目二");
        } else if ("3".equals(subject)) {
            mTextSubject.setText("科目三");
        } else {
            mTextSubject.setText("科目四");
        }
        String isagree = bundle.getString("isagree");
        // "1" means accepted and "2" refused, the same values acceptReject sends as IsAgree. Any
        // other value, null included, counts as pending and leaves the buttons visible.
        if ("1".equals(isagree)) {
            mTextState.setText("已接受");
            mLayoutBtns.setVisibility(View.GONE);
        } else if ("2".equals(isagree)) {
            mTextState.setText("已拒绝");
            mLayoutBtns.setVisibility(View.GONE);
        } else {
            mTextState.setText("待确认");
        }
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_accept)
    void accept() {
        acceptReject(1);
    }

    @OnClick(R.id.btn_refuse)
    void refuse() {
        acceptReject(2);
    }

    /**
     * IsAgree 1 accepts the booking, 2 refuses it.
     */
    private void acceptReject(final int isAgree) {
        RequestParams params = new RequestParams();
        params.put("StudentBookingsId", orderId);
        params.put("IsAgree", isAgree);
        MyHttp.getInstance(this).post(MyHttp.ACCEPT_REJECT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    if (response.getInt("Code") == 1) {
                        // Set before finish so that the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        // isAgree is final so this callback can use it to pick the toast: 1 shows
                        // the accepted label, and any other value shows the refused label.
                        Utils.ToastShort(OrderMessageActivity.this, isAgree == 1 ? "已接受" : "已拒绝");
                        finish();
                    } else {
                        // On failure the screen stays open with its buttons, so the coach can try
                        // again.
                        Utils.ToastShort(OrderMessageActivity.this, response.getString("Reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
