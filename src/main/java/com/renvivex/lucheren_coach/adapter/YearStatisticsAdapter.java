/*
 * Lists one row per month of a yearly statistics view, showing that month's people count and a
 * button that opens OrderDetailsActivity for a date range over that month.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.OrderDetailsActivity;
import com.renvivex.lucheren_coach.bean.YearStatisticsBean;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class YearStatisticsAdapter extends QuickAdapter<YearStatisticsBean> {

    public YearStatisticsAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, YearStatisticsBean item) {

        TextView tvOderNum = helper.getView(R.id.year_statistics_item_ordernum);
        TextView tvMonthNum = helper.getView(R.id.year_statistics_item_monthnum);
        Button btnCheck = helper.getView(R.id.year_statistics_item_btn);

        // Concatenation turns the count into a String before it reaches setText.
        tvOderNum.setText(item.getPeoples()+"");
        tvMonthNum.setText(item.getMonth()+"月份");
        btnCheck.setOnClickListener(new MyListener(item));
    }

    class MyListener implements View.OnClickListener {
        YearStatisticsBean item;

        public MyListener(YearStatisticsBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The detail screen lists the bookings of the row's month of this year, the year
            // counted here.
            Intent intent = new Intent(context, OrderDetailsActivity.class);
            // The flag and the two day strings are the extras the details screen receives.
            intent.putExtra("fromStatistics", true);
            // getMonth is parsed as an integer and zero-padded, so month "3" in year Y gives the
            // prefix "Y-03-"; a non-numeric month throws NumberFormatException.
            String month = String.format("%d-%02d-", new GregorianCalendar().get(Calendar.YEAR), Integer.parseInt(item.getMonth()));
            intent.putExtra("fromDay", month + "01");
            // The end day is the fixed string 31, so month "3" yields the range "Y-03-01" to
            // "Y-03-31".
            intent.putExtra("toDay", month + "31");
            context.startActivity(intent);
        }
    }
}
