/*
 * Shows the current month's order counts in three ten-day bands for the logged-in coach.
 * onCreateView binds the list view, creates the backing list and adapter, then requests statistics
 * for today's year and month. The shape of the reply decides the outcome: a JSON array becomes
 * three rows per element, while a JSON object only shows its Reason text as a short toast.
 */
package com.renvivex.lucheren_coach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.MonthStatisticsAdapter;
import com.renvivex.lucheren_coach.bean.MonthStatisticsBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthStatisticsFragment extends Fragment {
    @InjectView(R.id.month_statistics_lv)
    ListView mMonthStatisticsLv;
    private String[] dateNum;
    private ArrayList<MonthStatisticsBean> list;
    private MonthStatisticsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed range labels; getStatistics builds its own labels and uses the month's real last
        // day in the third.
        dateNum = new String[]{"1-10号", "11-20号", "21-31号"};
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_month_statistics, container, false);
        ButterKnife.inject(this, v);
        // The list and adapter are rebuilt with each new view, so rows from an earlier view are
        // not carried over.
        list = new ArrayList<MonthStatisticsBean>();
        mAdapter = new MonthStatisticsAdapter(getActivity(), R.layout.month_statistics_lv_item);
        mMonthStatisticsLv.setAdapter(mAdapter);
        initData();
        return v;
    }

    private void initData() {
        getStatistics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void getStatistics() {
        Calendar calendar = new GregorianCalendar();
        final int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so adding 1 sends values 1 to 12; March is 2, which is
        // sent as 3.
        final int month = calendar.get(Calendar.MONTH) + 1;
        // A final reference lets the reply handler read the same calendar to find the length of
        // this month.
        final Calendar c = calendar;
        RequestParams params = new RequestParams();
        // The coach id comes from shared preferences under userId, and an empty string is sent if
        // none is stored.
        params.put("coachid", Utils.SPGetString(getActivity(), "userId", ""));
        params.put("year", year);
        params.put("month", month);
        KLog.e("debug", params.toString());
        MyHttp.getInstance(getActivity()).post(MyHttp.STATISTICS_MONTH, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug", "jsonObject :");
                try {
                    // An object reply is treated as a message: its Reason text is toasted and no
                    // rows are added, while a missing Reason is only logged by the catch.
                    Utils.ToastShort(getActivity(), response.getString("Reason"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                KLog.json("debug", response.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug", "jsonArray :");
                KLog.json("debug", response.toString());
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
                        MonthStatisticsBean bean1 = new MonthStatisticsBean();
                        MonthStatisticsBean bean2 = new MonthStatisticsBean();
                        MonthStatisticsBean bean3 = new MonthStatisticsBean();
                        // The actual maximum follows the calendar's month and year; a 30-day month
                        // gives the label 21-30号, and a leap-year February gives 21-29号.
                        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                        bean1.setDateNum("1-10号");
                        bean2.setDateNum("11-20号");
                        bean3.setDateNum("21-" + max + "号");

                        // Server keys early, mid and late fill the three bands in that order; a
                        // missing key throws and ends the loop before addAll.
                        bean1.setOrderNum(obj.getString("early"));
                        bean2.setOrderNum(obj.getString("mid"));
                        bean3.setOrderNum(obj.getString("late"));
                        // Each array element adds three rows, so an array of n objects yields 3n
                        // rows.
                        list.add(bean1);
                        list.add(bean2);
                        list.add(bean3);
                    }
                    // Rows reach the adapter only after the whole array has parsed without a JSON
                    // error.
                    mAdapter.addAll(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
