/*
 * Binds time-slot grid cells showing a time, a subject and a count, then styles each cell by its
 * enabled flag: gray backgrounds and text when disabled, blue backgrounds with black and blue text
 * when enabled. Both branches set the same six properties, so any cell ends fully styled for its
 * own state.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.OrderGridBean;

public class OrderGridAdapter extends QuickAdapter<OrderGridBean> {
	public OrderGridAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, OrderGridBean item) {
		TextView time = helper.getView(R.id.text_time);
		TextView left = helper.getView(R.id.text_left);
		TextView right = helper.getView(R.id.text_right);
		TextView subject = helper.getView(R.id.text_class);
		TextView count = helper.getView(R.id.text_count);
		LinearLayout layout = helper.getView(R.id.layout_whole);
		
		
		time.setText(item.getTime());
		subject.setText(item.getSubject());
		// Concatenating with an empty string yields a String, so setText shows the count as text.
		count.setText(item.getCount()+"");
		
		//不可选时设置灰色背景及文字
		if (!item.isEnable()) {
			// The left and right labels carry no item data here; only their color follows the
			// state.
			layout.setBackgroundResource(R.drawable.shape_grid_bg_gray);
			time.setBackgroundResource(R.drawable.shape_grid_top_gray);
			subject.setTextColor(context.getResources().getColor(R.color.text_gray));
			left.setTextColor(context.getResources().getColor(R.color.text_gray));
			right.setTextColor(context.getResources().getColor(R.color.text_gray));
			count.setTextColor(context.getResources().getColor(R.color.text_gray));
			
		} else {
			// An enabled cell gets the layout's look back: a reused cell may still be gray.
			layout.setBackgroundResource(R.drawable.shape_grid_bg_blue);
			time.setBackgroundResource(R.drawable.shape_grid_top_blue);
			subject.setTextColor(context.getResources().getColor(R.color.black));
			left.setTextColor(context.getResources().getColor(R.color.black));
			right.setTextColor(context.getResources().getColor(R.color.black));
			// In the enabled state only the count is blue, while the subject and the side labels
			// turn black.
			count.setTextColor(context.getResources().getColor(R.color.common_blue));
		}
		
	}

}
