/*
 * Shows the bookings of the coach whose id is saved under "userId" in a pull-to-refresh list
 * loaded from the server. onCreate injects the views, initView reads the "fromStatistics" extra,
 * initDate builds the adapter with that flag and starts the first load, and bindClistener makes
 * the back button finish. An array reply is parsed into beans, filtered by the optional day range
 * and handed to the adapter, while an object reply only shows its "Reason". Parsed replies and
 * failures post to mHandler, which ends the refresh indicator. A RESULT_OK return from a row's
 * detail screen reloads the list.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.OrderDtailsAdapter;
import com.renvivex.lucheren_coach.bean.OrderDetailsBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the coach's bookings with pull-to-refresh. When started with a "fromStatistics" extra, the
 * list is view-only: the header row and line are hidden and rows do not open details. With
 * "fromDay" and "toDay" extras (yyyy-MM-dd) it lists only the bookings of those days.
 */
public class OrderDetailsActivity extends Activity implements PullToRefreshBase.OnRefreshListener<ListView> {


    /**
     * Filled by ButterKnife.inject in onCreate through the generated injector, which assigns these
     * fields directly, so they stay package-private and are null until inject runs.
     */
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
    /**
     * The pull-to-refresh wrapper; the ListView inside it, kept in mCheckTodayOrderLv, is what
     * receives the adapter and the item clicks.
     */
    @InjectView(R.id.check_today_order_lv)
    PullToRefreshListView mListView;
    @InjectView(R.id.check_today_order_studentnum)
    TextView mStudentNum;
    @InjectView(R.id.check_today_order_layout)
    LinearLayout mCheckTodayOrderLayout;
    @InjectView(R.id.check_today_order_line)
    TextView mCheckTodayOrderLine;

    /**
     * Both are recreated in initDate and emptied at the start of every load; list gathers the rows
     * that pass the day filter before they reach the adapter in one addAll.
     */
    private OrderDtailsAdapter adapter;
    private ArrayList<OrderDetailsBean> list;
    /**
     * Set only in initView, which must therefore run before initDate uses it.
     */
    ListView mCheckTodayOrderLv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_today_order);
        // inject must follow setContentView because it searches the inflated layout; initView then
        // sets fromStatistics and mCheckTodayOrderLv, which initDate reads.
        ButterKnife.inject(this);
        initView();
        initDate();
        bindClistener();
    }

    /**
     * False unless initView found the "fromStatistics" extra; only the presence of the key counts,
     * not its value.
     */
    boolean fromStatistics;

    private void initView() {
        if (getIntent().hasExtra("fromStatistics")) {
            mCheckTodayOrderLayout.setVisibility(View.GONE);
            mCheckTodayOrderLine.setVisibility(View.GONE);
            fromStatistics = true;
        }
        //初始化页面ui
        mCheckTodayOrderLv = mListView.getRefreshableView();
        mListView.setOnRefreshListener(this);
        // Only a pull down from the top of the list triggers onRefresh; pulling up at the end does
        // nothing.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mHeadframeTitle.setText("预约列表");
    }

    private void bindClistener() {
        mHeadframeIb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDate() {
        list = new ArrayList<OrderDetailsBean>();
        adapter = new OrderDtailsAdapter(this, R.layout.check_today_order_lv_item, fromStatistics);
        // The request starts before setAdapter, but its reply is delivered later on the main
        // thread, so the adapter is attached by the time rows are added.
        getCoachDateAcceptInfo();
        mCheckTodayOrderLv.setAdapter(adapter);
        // In the view-only mode no click listener is set, so tapping a row does nothing.
        if (!fromStatistics) {
            mCheckTodayOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(OrderDetailsActivity.this, OrderMessageActivity.class);
                    Bundle bundle = new Bundle();
                    // The item is taken from the list's own adapter rather than the field, so the
                    // position is resolved against exactly what the list shows.
                    OrderDetailsBean bean = (OrderDetailsBean) parent.getAdapter().getItem(position);
                    bundle.putInt("orderId", bean.getStudentBookingsId());
                    bundle.putString("logo", bean.getUserLogo());//头像
                    bundle.putString("name", bean.getRealName());//名字
                    bundle.putString("date", bean.getCoachDay());//上课日期
                    bundle.putString("time", bean.getStartStopDate());//上课时间
                    bundle.putString("subject", bean.getSubjectNum());//科目
                    bundle.putString("isagree", bean.getIsAgree());//状态

                    intent.putExtras(bundle);
                    // 0x111 is matched in onActivityResult, so only this detail screen's result
                    // can trigger a reload.
                    startActivityForResult(intent, 0x111);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the list as it is.
        if (requestCode == 0x111 && resultCode == RESULT_OK) {
            getCoachDateAcceptInfo();
        }
    }

    /**
     * 获得上课安排信息
     */
    private void getCoachDateAcceptInfo() {
        // Both are emptied before the request is sent, so the old rows are gone while the reply is
        // awaited.
        list.clear();
        adapter.clear();
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(this, "userId", ""));
        System.out.println("OrderDetailsActivity.getCoachDateAcceptInfo");
        MyHttp.getInstance(this).post(MyHttp.GET_COACH_DATE_ACCEPT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Utils.ToastShort(OrderDetailsActivity.this, response.getString("Reason"));
                    // The object reply shows its "Reason" and ends the refresh indicator half a
                    // second later.
                    mHandler.sendEmptyMessageDelayed(0, 500);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json(response.toString());
                // The count shown is the length of the whole reply, taken before the day filter
                // below, so it can exceed the number of rows listed.
                mStudentNum.setText(response.length() + "");
                Log.e("length", response.length() + "");
                // This reply replaces the rows, even when another load (a pull during the first one)
                // answered before it.
                list.clear();
                adapter.clear();
                // Each element has its own try, so an element with a missing or mistyped key is
                // skipped and the rest are still read.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        OrderDetailsBean bean = new OrderDetailsBean();
                        bean.setCoachDay(jsonObject.getString("CoachDay"));
                        bean.setIsAgree(jsonObject.getString("IsAgree"));
                        bean.setRealName(jsonObject.getString("RealName"));
                        bean.setStartStopDate(jsonObject.getString("StartStopDate"));
                        bean.setStudentBookingsId(jsonObject.getInt("StudentBookingsId"));
                        bean.setSubjectNum(jsonObject.getString("SubjectNum"));
                        bean.setUserLogo(jsonObject.getString("UserLogo"));
                        // Opened from a statistics row: only the bookings from fromDay to toDay.
                        String day = bean.getCoachDay().substring(0, 10);
                        // Zero-padded yyyy-MM-dd strings sort in calendar order, so plain string
                        // comparison works. A day equal to fromDay or toDay passes, since only
                        // days strictly before fromDay or after toDay are skipped. Without a
                        // "fromDay" extra every row is kept.
                        if (getIntent().hasExtra("fromDay") && (day.compareTo(getIntent().getStringExtra("fromDay")) < 0
                                || day.compareTo(getIntent().getStringExtra("toDay")) > 0)) {
                            continue;
                        }
                        list.add(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // All rows that passed the filter reach the adapter in one call after the loop.
                adapter.addAll(list);
                mHandler.sendEmptyMessage(0);
            }

            // A network error or a non-2xx reply also ends the pull-to-refresh indicator.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stamps the loading header with the current date and time as its last-updated label
        // before the reload.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        refreshView.getLoadingLayoutProxy().setPullLabel("下一页...");
        refreshView.getLoadingLayoutProxy().setRefreshingLabel("放开以加载...");
        list.clear();
        getCoachDateAcceptInfo();
    }

    //结束下拉刷新
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mListView.onRefreshComplete();
        }
    };

    @Override
    public void finish() {
        // Every finish, including the back button's, reports RESULT_OK, so a screen that started
        // this one for a result always sees success.
        setResult(RESULT_OK);
        super.finish();

    }
}
