/*
 * Shows per-month booking counts from the server next to the current quarter's month range. A
 * request carrying the coach id and today's date returns one entry per month, and the reply fills
 * the month labels, the counts and a running total. Only after an array reply arrives does
 * initView write the year, the quarter range and the total, and draw the counts as a pie with one
 * slice per entry. A reply in object form only toasts its Reason. A button opens
 * OrderDetailsActivity with fromStatistics set.
 */
package com.renvivex.lucheren_coach.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.OrderDetailsActivity;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import lecho.lib.hellocharts.model.PieChartData;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuarterStasticsFragment extends Fragment {
    @InjectView(R.id.statistics_quarter_year_txt)
    TextView mYearTxt;
    @InjectView(R.id.statistics_quarter_month_txt)
    TextView mMonthTxt;
    @InjectView(R.id.statistics_quarter_num)
    TextView mNum;
    @InjectView(R.id.statistics_quarter_chart)
    PieChart mChart;
    private PieChartData data;
    /**
     * Number of entries in the last reply; set just before initView runs.
     */
    int quarterCount;
    /**
     * Sum of peoples over all reply entries; only initData resets it.
     */
    int totalPeopleCount = 0;
    /**
     * Legend labels, index-aligned with yValues: the entry at index i is labelled xValues[i].
     */
    ArrayList<String> xValues;
    ArrayList<Entry> yValues;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quarter_stastics, container, false);
        ButterKnife.inject(this, view);
        // Runs after injection because the reply's handler writes to the bound views.
        initData();
        return view;
    }

    private void initData() {
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        totalPeopleCount = 0;
        getStatistics();
    }

    private void initView() {
        Calendar calendar = new GregorianCalendar();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12; e.g. May gives 4+1 = 5, which is
        // shown as 4-6.
        int month = calendar.get(Calendar.MONTH) +1;
        mYearTxt.setText(year + "");
        if (month <= 3) mMonthTxt.setText("1-3");
        else if (month <= 6 && month > 3) mMonthTxt.setText("4-6");
        else if (month <= 9 && month > 6) mMonthTxt.setText("7-9");
        else if (month > 9) mMonthTxt.setText("10-12");

        mNum.setText(totalPeopleCount+"");


        // The chart data is built from the lists that the reply filled.
        PieData mPieData = getPieData(quarterCount, 100);
        showChart(mChart, mPieData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @OnClick(R.id.statistics_quarter_btn)
    public void click(){
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        intent.putExtra("fromStatistics",true);
        getActivity().startActivity(intent);
    }


    /**
     * 将当前结果集显示在图表上
     *
     * @param pieChart
     * @param pieData
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        // Zero radii with the hole enabled draw a solid pie with no transparent ring.
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(0f);
        //添加描述
        pieChart.setDescription("");
        pieChart.highlightValues(null);
        pieChart.setDrawHoleEnabled(true);

        //设置旋转角度
        pieChart.setRotationAngle(90);
        pieChart.setRotationEnabled(true);
        //设置为不可触摸
        pieChart.setTouchEnabled(false);

        // 数据连接 更新绘制
        pieChart.setData(pieData);

        Legend mLegend = pieChart.getLegend();

        // 设置显示类型
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setTextSize(14f);
        //设置距离图表右边的距离
        mLegend.setXOffset(getResources().getDimensionPixelSize(R.dimen.x80));
        //设置条目直接的距离
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        // Slice labels are off, so month names appear only in the legend; the white counts from
        // getPieData stay on the slices.
        pieChart.setDrawSliceText(false);
        // Animates both axes over 1000 ms each after setData.
        pieChart.animateXY(1000, 1000);
    }



    /**
     * 设置扇区颜色 显示文本 及位置
     *
     * @param count
     * @param range
     * @return
     */
    private PieData getPieData(int count, float range) {

        // Uses yValues directly, so the counts must already be filled when this is called.
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        // 饼图的各个区块间距
        pieDataSet.setSliceSpace(0);

        // 区块各项文本显示
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The cast truncates, so a value of 12.0 shows as 12人.
                int v = (int) value;
                return v+"人";
            }
        });



        // 添加一些颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(59, 163, 206));
        colors.add(Color.rgb(97, 86, 225));
        colors.add(Color.rgb(229, 202, 102));
        colors.add(Color.rgb(57, 135, 200));
        pieDataSet.setColors(colors);

        // Converts 5 dp to pixels: at densityDpi 480 this is 5 × 3 = 15.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        // xValues supplies the legend label for each slice, by index.
        PieData pieData = new PieData(xValues, pieDataSet);
        //显示区域文字 颜色
        pieData.setValueTextColor(Color.WHITE);
        //显示区域文字 大小
        pieData.setValueTextSize(14f);
        return pieData;
    }





    public void getStatistics(){
        Calendar calendar = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Sends today's date as yyyy-MM-dd, along with the coach id read from userId, which is
        // empty when none is stored.
        String time = sdf.format(calendar.getTime());

        RequestParams params = new RequestParams();
        params.put("coachid", Utils.SPGetString(getActivity(), "userId", ""));
        params.put("date", time);
        KLog.e("debug",params.toString());
        MyHttp.getInstance(getActivity()).post(MyHttp.STATISTICS_QUARTER, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug", "jsonObject :");
                KLog.json("debug",response.toString());
                try {
                    // An object reply is only toasted; the chart is not drawn.
                    Utils.ToastShort(getActivity(),response.getString("Reason"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug", "jsonArray :");
                KLog.json("debug",response.toString());
                // The view is gone (the user left before the reply came): there is nothing to show.
                if (mNum == null) {
                    return;
                }
                try {
                    // Each Entry's x index i pairs its count with the label added at the same
                    // index. E.g. months 4, 5 and 6 with 3, 5 and 2 people give a total of 10 and
                    // three slices.
                    for(int i =0;i<response.length();i++){
                        JSONObject object = response.getJSONObject(i);
                        int num = object.getInt("peoples");
                        // Adds to whatever total earlier replies left; only initData sets it back
                        // to zero.
                        totalPeopleCount+= num;
                        xValues.add(object.getString("month")+" 月份");
                        yValues.add(new Entry(num,i));
                    }
                    quarterCount = response.length();
                    // initView needs the lists and the total complete, so it runs once, after the
                    // loop.
                    initView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
