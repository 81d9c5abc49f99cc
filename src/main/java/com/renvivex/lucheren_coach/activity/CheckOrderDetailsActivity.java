/*
 * Lists the students booked into one time slot, read from a single POST keyed by the day and the
 * slot id from the intent. initDate attaches an empty adapter to the list inside the
 * pull-to-refresh view. getUserList then fills it from the array reply and shows how many students
 * came back. Every row carries the same enable flag, taken from the intent extra that
 * CheckOrderActivity sets for each slot.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.CheckOrderDetailsAdapter;
import com.renvivex.lucheren_coach.bean.CheckOrderDetailsBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrderDetailsActivity extends Activity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.check_today_order_lv)
    PullToRefreshListView mListView;

    @InjectView(R.id.check_today_order_studentnum)
    TextView mCheckTodayOrderStudentnum;

    /**
     * The ListView inside mListView. The adapter goes on this inner view, not on the
     * pull-to-refresh wrapper.
     */
    ListView mCheckTodayOrderLv;
    private ArrayList<CheckOrderDetailsBean> list;

    private CheckOrderDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_today_order);
        ButterKnife.inject(this);
        initDate();
        bindListener();
    }

    private void bindListener() {
        mHeadframeIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOrderDetailsActivity.this.finish();
            }
        });
    }

    private void initDate() {
        mHeadframeTitle.setText("查看预约");
        list = new ArrayList<>();
        adapter = new CheckOrderDetailsAdapter(this, R.layout.check_order_details_lv_item);
        mCheckTodayOrderLv = mListView.getRefreshableView();
        // The adapter is attached while still empty, and rows appear later when the reply calls
        // addAll.
        mCheckTodayOrderLv.setAdapter(adapter);
        getUserList();
    }

    public void getUserList() {
        RequestParams params = new RequestParams();
        params.put("CoachDate", getIntent().getStringExtra("date"));
        // Without a CoachBookingsDateId extra, the request asks for slot id 1.
        params.put("CoachBookingsDateId", getIntent().getIntExtra("CoachBookingsDateId", 1));
        KLog.e("debug", params.toString());
        MyHttp.getInstance(this).post(MyHttp.GET_USER_LIST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug", "jsonObject :");
                // An object reply is only logged, and the list and count stay unchanged.
                KLog.json("debug", response.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug", "jsonArray :");
                KLog.json("debug", response.toString());
                // The count is the array length and is set before parsing, so it still counts
                // every entry even if a later entry fails to parse.
                mCheckTodayOrderStudentnum.setText(response.length() + "");
                try {
                    for (int i = 0; i < response.length(); i++) {
                        CheckOrderDetailsBean bean = new CheckOrderDetailsBean();
                        JSONObject jsonObject = response.getJSONObject(i);
                        bean.setStudentBookingsId(jsonObject.getInt("StudentBookingsId"));
                        bean.setStudentName(jsonObject.getString("RealName"));
                        bean.setHeadImg(jsonObject.getString("UserLogo"));
                        // Subject numbers 1 to 4 map to the four subject labels, and any other
                        // value leaves the bean's subject unset.
                        switch (jsonObject.getInt("SubjectNum")) {
                            case 1:
                                bean.setSubjectNum("科目一");
                                break;
                            case 2:
                                bean.setSubjectNum("科目二");
                                break;
                            case 3:
                                bean.setSubjectNum("科目三");
                                break;
                            case 4:
                                bean.setSubjectNum("科目四");
                                break;
                            default:
                                break;
                        }
                        bean.setIsAgree(jsonObject.getInt("IsAgree"));
                        // The flag is read from the intent for each row, so all rows share the
                        // slot's enabled state.
                        bean.setEnable(getIntent().getBooleanExtra("enable", true));
                        list.add(bean);
                    }
                    // addAll runs only after the whole array has parsed. A JSONException on any
                    // entry jumps past it, so nothing is shown, even for entries already added to
                    // list.
                    adapter.addAll(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
