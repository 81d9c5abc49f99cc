/*
 * Lists order counts for day ranges, one row per range, each with a button that opens
 * OrderDetailsActivity for that range. The range becomes a pair of dates in the current month.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.OrderDetailsActivity;
import com.renvivex.lucheren_coach.bean.MonthStatisticsBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MonthStatisticsAdapter extends QuickAdapter<MonthStatisticsBean> {

	public MonthStatisticsAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, MonthStatisticsBean item) {
		TextView tvOderNum = helper.getView(R.id.month_statistics_item_ordernum);
		TextView tvMonthNum = helper.getView(R.id.month_statistics_item_monthnum);
		Button btnCheck = helper.getView(R.id.month_statistics_item_btn);
		// Concatenating with an empty string yields a String, so setText shows the value as text.
		tvOderNum.setText(item.getOrderNum() + "");
		tvMonthNum.setText(item.getDateNum() + "");

		btnCheck.setOnClickListener(new MyListener(item));
	}

	/**
	 * Opens order details flagged as coming from statistics, for the row's days of this month, e.g.
	 * 11-20号 gives fromDay yyyy-MM-11 and toDay yyyy-MM-20.
	 */
	class MyListener implements View.OnClickListener {
		MonthStatisticsBean item;

		public MyListener(MonthStatisticsBean item) {
			super();
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, OrderDetailsActivity.class);
			intent.putExtra("fromStatistics", true);
			// The year and month come from the device clock at click time, not from the row, so a
			// row always maps to the current month.
			String month = new SimpleDateFormat("yyyy-MM-").format(new Date());
			// After 号 is removed, the range must be two integers joined by one hyphen. A value
			// without a hyphen throws ArrayIndexOutOfBoundsException, and a part that isn't a
			// number throws NumberFormatException; neither is caught here.
			String[] days = item.getDateNum().replace("号", "").split("-");
			// %02d pads single-digit days, so 1-10号 gives yyyy-MM-01 and yyyy-MM-10.
			intent.putExtra("fromDay", month + String.format("%02d", Integer.parseInt(days[0])));
			intent.putExtra("toDay", month + String.format("%02d", Integer.parseInt(days[1])));
			context.startActivity(intent);
		}

	}
}
