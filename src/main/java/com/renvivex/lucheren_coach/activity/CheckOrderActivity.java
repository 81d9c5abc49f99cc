/*
 * Shows the booked time slots of one day for a coach and lets a slot be opened for its details.
 * onCreate injects the views, then initDate reads the intent extras, turns the displayed date into
 * a year-and-day number, and sends one POST whose array reply becomes CheckOrderBean rows. Each
 * row is marked enabled or not by comparing that day, and the slot's starting hour, with the
 * current clock. Tapping a row passes the slot id and that flag to CheckOrderDetailsActivity, and
 * leaving always reports RESULT_OK to the caller.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.CheckOrderAdapter;
import com.renvivex.lucheren_coach.bean.CheckOrderBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrderActivity extends Activity {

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
    @InjectView(R.id.check_order_headtime)
    TextView mCheckOrderHeadtime;
    @InjectView(R.id.check_order_lv)
    ListView mCheckOrderLv;

    private String[] studentNum;

    private ArrayList<CheckOrderBean> list;

    CheckOrderAdapter adapter;

    /**
     * Year * 1000 + day of year of the date shown in the header. It stays 0 if that text fails to
     * parse.
     */
    int passDay;
    /**
     * Starts from the "enable" extra but is overwritten for each row while parsing, so after a
     * reply it holds the flag of the last row computed.
     */
    boolean isable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_order);
        ButterKnife.inject(this);
        initDate();
        bindListener();
    }

    private void bindListener() {
        mHeadframeIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOrderActivity.this.finish();
            }
        });
    }

    private void initDate() {
        mHeadframeTitle.setText("查看预约");
        mCheckOrderHeadtime.setText(CheckOrderActivity.this.getIntent().getStringExtra("dateString"));
        String datetime = CheckOrderActivity.this.getIntent().getStringExtra("dateString");
        // The pattern must match the "dateString" extra. Only the year and the day of the year of
        // the parsed result are kept.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date date = sdf.parse(datetime);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            // DAY_OF_YEAR is at most 366, so multiplying the year by 1000 orders the number by
            // year first, then day, and plain integer comparison decides past, today or future.
            passDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        isable = CheckOrderActivity.this.getIntent().getBooleanExtra("enable", true);
        list = new ArrayList<>();
        adapter = new CheckOrderAdapter(this, R.layout.check_order_lv_item);
        // The request goes out only after passDay is set, because the reply handler compares
        // against it.
        getTimeInfo();
        mCheckOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CheckOrderActivity.this, CheckOrderDetailsActivity.class);
                intent.putExtra("date", CheckOrderActivity.this.getIntent().getStringExtra("date"));
                // position indexes list directly, since the adapter was filled from list in the
                // same order. The row's own enable flag is forwarded, not the activity's.
                intent.putExtra("CoachBookingsDateId", list.get(position).getCoachBookingsDateId());
                intent.putExtra("enable", list.get(position).isEnable());
                startActivity(intent);
            }
        });

    }

    private void getTimeInfo() {
        // The "date" extra, not "dateString", is what the server receives as CoachDate.
        final String dateTime = getIntent().getStringExtra("date");
        RequestParams params = new RequestParams();
        params.put("CoachDate", dateTime);
        MyHttp.getInstance(this).post(MyHttp.GET_ORDERED_TIME, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // An object reply, rather than an array, is treated as a message: its Reason text
                // is toasted and no rows are added.
                super.onSuccess(statusCode, headers, response);
                try {
                    Utils.ToastShort(CheckOrderActivity.this, response.getString("Reason"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json(response.toString());
                Calendar calendar = new GregorianCalendar();
                // Current hour (0–23), and today's number in the same year*1000+day form as
                // passDay.
                int nowTime = calendar.get(Calendar.HOUR_OF_DAY);
                int nowDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String[] startTime = jsonObject.getString("StartStopDate").split(":");
                        int length = startTime.length;
                        // Only the piece before the first ':' of StartStopDate is used, parsed as
                        // the slot's starting hour.
                        int beginTime = Integer.parseInt(startTime[0]);
                        int endTime = Integer.parseInt(startTime[length - 1]);

                        // A day before today disables every slot, and a later day enables all. For
                        // today, a slot starting at or before the current hour is disabled: at
                        // hour 14, a slot starting at 14 is off and one at 15 is on. If the header
                        // date failed to parse, passDay is 0, which is below nowDay, so all rows
                        // come out disabled.
                        if (passDay < nowDay) {
                            isable = false;
                        } else if (passDay == nowDay) {
                            if (beginTime <= nowTime) {
                                isable = false;
                            } else {
                                isable = true;
                            }
                        } else {
                            isable = true;
                        }

                        // A row whose fields fail to read is skipped by the catch below, and the
                        // remaining rows are still added.
                        list.add(new CheckOrderBean(jsonObject.getInt("CoachBookingsDateId"), jsonObject.getString("StartStopDate"),
                                jsonObject.getString("CountNum"), jsonObject.getString("SubjectNum"), isable));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                KLog.e("debug", list.toString());

                mCheckOrderLv.setAdapter(adapter);
                adapter.addAll(list);

            }
        });
    }

    @Override
    public void finish() {
        // Setting the result here covers the header back button and any other path that calls
        // finish, such as the default system back handling.
        setResult(RESULT_OK);
        super.finish();
    }
}
