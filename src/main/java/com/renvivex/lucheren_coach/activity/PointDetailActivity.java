/*
 * Shows the user's current points and the record of point changes. onCreate reads the current
 * score from the intent, attaches an empty PointDetailAdapter and calls getScoreRecord once. That
 * request posts the stored user id, turns each Result entry into a PointDetailBean with type,
 * score and time, and appends them to the adapter. A Code other than 1 shows the server's Reason
 * instead.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.PointDetailAdapter;
import com.renvivex.lucheren_coach.bean.PointDetailBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细
 */
public class PointDetailActivity extends Activity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.point_current)
    TextView mPointCurrent;
    @InjectView(R.id.point_listview)
    ListView mPointListview;

    PointDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_detail);
        ButterKnife.inject(this);
        mHeadframeTitle.setText("积分明细");
        // A missing extra yields null, which is replaced by "0" so the label shows a number rather
        // than the text "null".
        String currentScore = getIntent().getStringExtra("currentScore");
        if (currentScore == null) {
            currentScore = "0";
        }
        mPointCurrent.setText("当前积分: " + currentScore);
        mAdapter = new PointDetailAdapter(this, R.layout.item_point_detail);
        mPointListview.setAdapter(mAdapter);
        // Called only here and not in onResume, so the record loads once each time the screen is
        // created.
        getScoreRecord();
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        finish();
    }

    private void getScoreRecord() {
        RequestParams params = new RequestParams();
        params.put("UserId", Utils.SPGetString(this, "userId", ""));
        MyHttp.getInstance(this).post(MyHttp.GET_SCORERECORD_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                KLog.json("debug", jsonObject.toString());
                try {
                    if (jsonObject.getInt("Code") == 1) {
                        JSONArray array = jsonObject.getJSONArray("Result");
                        // The list is filled completely before the single addAll, so a
                        // JSONException partway through adds none of the entries.
                        List<PointDetailBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            PointDetailBean bean = new PointDetailBean();
                            bean.setTypeDetail(object.getString("TypeDetail"));
                            bean.setScore(object.getString("Score"));
                            bean.setTime(object.getString("Time"));
                            list.add(bean);
                        }
                        // Appends without clearing, which relies on the adapter starting empty and
                        // this request running only once per screen.
                        mAdapter.addAll(list);
                    } else {
                        Utils.ToastShort(PointDetailActivity.this, jsonObject.getString("Reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
