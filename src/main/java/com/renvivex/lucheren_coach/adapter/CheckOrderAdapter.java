/*
 * Binds order-check rows, each showing a time range, a student count, a subject label and a status
 * image. The image is chosen first from the count, then overridden when the item is disabled.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.CheckOrderBean;

public class CheckOrderAdapter extends QuickAdapter<CheckOrderBean> {

	public CheckOrderAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, CheckOrderBean item) {
		TextView tvTime = helper.getView(R.id.check_order_item_time);
		TextView tvStudentNum = helper.getView(R.id.check_order_item_studentnum);
		TextView tvSubject = helper.getView(R.id.check_order_item_subject);
		ImageView ivGrayPass = helper.getView(R.id.check_order_item_img_gray);
		ImageView ivOrdered = helper.getView(R.id.check_order_item_img_orange);
		// A count of "0" shows the gray image, and any other count shows the orange one (set again,
		// as a reused row may still hold the overdue drawable).
		if (item.getCountNum().equals("0")) {
			ivOrdered.setVisibility(View.GONE);
			ivGrayPass.setVisibility(View.VISIBLE);
		} else {
			ivOrdered.setVisibility(View.VISIBLE);
			ivGrayPass.setVisibility(View.GONE);
			ivOrdered.setImageResource(R.drawable.shape_dot_orange);
		}
		// Checked after the count, so a disabled item always ends with the overdue gray image,
		// whatever its count.
		if(!item.isEnable()){
			ivGrayPass.setVisibility(View.GONE);
			ivOrdered.setVisibility(View.VISIBLE);
			ivOrdered.setImageResource(R.drawable.over_due_gray_img);
		}
		
		tvTime.setText(item.getStartStopDate());
		// Subject "1" to "3" map to their labels. Any other value, "4" or unexpected text alike,
		// shows 科目四.
		if (item.getSubjectNum().equals("1") || item.getSubjectNum() == "1" ) {
			tvSubject.setText("科目一");
		} else if (item.getSubjectNum().equals("2") || item.getSubjectNum() == "2") {
			tvSubject.setText("科目二");
		} else if (item.getSubjectNum().equals("3") || item.getSubjectNum() == "3") {
			tvSubject.setText("科目三");
		} else {
			tvSubject.setText("科目四");
		}

		// Shows the count string as is, the same value that chose the image above.
		tvStudentNum.setText(item.getCountNum());
	}

}
