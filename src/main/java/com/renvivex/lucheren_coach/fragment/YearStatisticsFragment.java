/*
 * Lists per-month people counts for the current calendar year, for the coach stored under userId.
 * onCreateView binds the ListView and runs initView, which creates a fresh list and adapter and
 * immediately posts the coach id and year to STATISTICS_YEAR. A JSON array reply is parsed into
 * YearStatisticsBean items and added to the adapter. A JSON object reply only shows its Reason as
 * a short toast and leaves the list empty.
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
import com.renvivex.lucheren_coach.adapter.YearStatisticsAdapter;
import com.renvivex.lucheren_coach.bean.YearStatisticsBean;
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

public class YearStatisticsFragment extends Fragment {
    private String[] monthNum;
    @InjectView(R.id.year_statistics_lv)
    ListView mYearStatisticsLv;
    private ArrayList<YearStatisticsBean> list;
    private YearStatisticsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        monthNum = new String[]{"1月份", "2月份", "3月份", "4月份", "5月份", "6月份", "7月份", "8月份", "9月份", "10月份", "11月份", "12月份"};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_statistics, container, false);
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Both the list and the adapter are new each time the view is created, so a recreated view
        // starts empty and does not show earlier results twice.
        list = new ArrayList<>();
        mAdapter = new YearStatisticsAdapter(getActivity(),R.layout.year_statistics_lv_item);
        mYearStatisticsLv.setAdapter(mAdapter);
        getStatistics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    public void getStatistics(){
        // The year comes from the device clock in the default time zone and is sent as an int, for
        // example 2024 rather than a formatted string.
        Calendar calendar = new GregorianCalendar();
        int year = calendar.get(Calendar.YEAR);
        RequestParams params = new RequestParams();
        // The id is read through Utils.SPGetString under the key userId, with "" as the default,
        // and sent as coachid.
        params.put("coachid", Utils.SPGetString(getActivity(), "userId", ""));
        params.put("year", year);
        KLog.e("debug", params.toString());
        MyHttp.getInstance(getActivity()).post(MyHttp.STATISTICS_YEAR, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug","jsonObject :");
                try {
                    Utils.ToastShort(getActivity(), response.getString("Reason"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                KLog.json("debug", response.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug","jsonArray :");
                KLog.json("debug", response.toString());
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        YearStatisticsBean bean = new YearStatisticsBean();
                        bean.setMonth(object.getString("month"));
                        bean.setPeoples(object.getInt("peoples"));
                        list.add(bean);
                    }
                    mAdapter.addAll(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
