/*
 * Lists the students booked in one lesson slot. The caller passes "date", written like
 * yyyy年MM月dd日, and "time". initView shows both in the header and attaches the adapter. initData
 * then runs getList, which reads the date back from its TextView, so initView must come first.
 * getList converts the date to yyyy-MM-dd and posts it with the coach id and the time; on a reply
 * with Code 1, each element of its "Result" array becomes a bean added to the adapter.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.OrderListAdapter;
import com.renvivex.lucheren_coach.bean.OrderListBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderListActivity extends Activity {


    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.text_date)
    TextView mTextDate;
    @InjectView(R.id.text_time)
    TextView mTextTime;
    @InjectView(R.id.listview_order)
    ListView mListviewOrder;

    /**
     * list collects the beans of the single request made from initData, and mAdapter receives them
     * after the loop.
     */
    OrderListAdapter mAdapter;
    List<OrderListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initData() {
        list = new ArrayList<>();
        getList(OrderListActivity.this);

    }

    /**
     * The generated injector calls this from a debounced click listener on the back button, so it
     * must not be private.
     */
    @OnClick(R.id.headframe_ib)
    void back(){
        finish();
    }

    private void initView() {
        mHeadframeTitle.setText("预约列表");
        // Makes the back button visible, whatever the layout's default.
        mHeadframeIb.setVisibility(View.VISIBLE);
        Intent intent = getIntent();

        mTextDate.setText(intent.getStringExtra("date"));

        mTextTime.setText(intent.getStringExtra("time"));

        // The adapter is attached here, before getList can add rows to it.
        mAdapter = new OrderListAdapter(this, R.layout.item_order_list);
        mListviewOrder.setAdapter(mAdapter);
    }

    public void getList(final Context context) {
        RequestParams params = new RequestParams();

        params.put("CoachId",Utils.SPGetString(context, "userId", ""));
        // If the text does not match the pattern, the ParseException is only printed and the
        // initial value of date is sent.
        String date ="";
        try {
            // The reformat keeps year, month and day and only replaces the 年 and 月 separators with
            // hyphens, dropping 日. Parsing is lenient, so out-of-range fields roll over; for
            // example, a month field of 13 becomes January of the following year.
            SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy年MM月dd日" );
            Date d = sdf.parse( mTextDate.getText().toString());
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        params.put("Date",date);
        params.put("Time", mTextTime.getText().toString());
        KLog.e("debug",params.toString());
        MyHttp.getInstance(context).post(MyHttp.ORDER_ACTIVITY_LIST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug",response.toString());
                // One try covers the whole reply, so a missing or mistyped key in any element
                // stops the loop and skips addAll, leaving the list empty.
                try {
                    // Only Code 1 is handled; any other code adds no rows and shows no message.
                    int code = response.getInt("Code");
                    if(code==1){
                        JSONArray jsonArray = response.getJSONArray("Result");
                        for (int i=0 ; i < jsonArray.length() ; i++){
                            JSONObject json = jsonArray.getJSONObject(i);
                            OrderListBean bean = new OrderListBean();

                            bean.setName(json.getString("RealName"));
                            bean.setImgUrl(json.getString("UserLogo"));
                            // SubjectNum 1 to 4 selects the matching label; any other number
                            // leaves the subject unset.
                            switch (json.getInt("SubjectNum") ){
                                case 1:
                                    bean.setSubject("科目一");
                                    break;
                                case 2:
                                    bean.setSubject("科目二");
                                    break;
                                case 3:
                                    bean.setSubject("科目三");
                                    break;
                                case 4:
                                    bean.setSubject("科目四");
                                    break;
                                default:
                                    break;
                            }
                            // This key is lower-case "userid", unlike the others, and the phone
                            // number is read from "UserName".
                            bean.setUserId(json.getString("userid"));
                            bean.setState(json.getInt("PracticeType"));
                            bean.setPhone(json.getString("UserName"));
                            list.add(bean);
                        }
                        // All parsed rows reach the adapter at once, after the loop.
                        mAdapter.addAll(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
