/*
 * Binds order rows with a student's head image loaded from its URI, the real name, a subject label
 * decoded from a code and the start–stop time text. The isFromStatistics flag is stored but not
 * read by convert.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.OrderDetailsBean;
import com.renvivex.lucheren_coach.util.CircleImageView;
import com.renvivex.lucheren_coach.util.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderDtailsAdapter extends QuickAdapter<OrderDetailsBean> {
	boolean isFromStatistics;
	public OrderDtailsAdapter(Context context, int layoutResId,boolean isFromStatistics) {
		super(context, layoutResId);
		this.isFromStatistics = isFromStatistics;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, OrderDetailsBean item) {
		CircleImageView civHead = helper.getView(R.id.mine_civ);
		TextView tvStudentName = helper.getView(R.id.order_details_item_studentname);
		TextView tvSubjectNum = helper.getView(R.id.order_details_item_subjectnum);
		TextView tvTimes = helper.getView(R.id.order_details_item_times);
		
		
		
		
			
		ImageLoader.getInstance().displayImage(item.getUserLogo(), civHead, MyApplication.options_user); 
		tvStudentName.setText(item.getRealName());
		
		//科目
		String subjectNum = item.getSubjectNum();
		// Codes "1", "2" and "3" give 科目一 to 科目三, and any other value, an empty string included,
		// falls through to 科目四. A null subjectNum throws NullPointerException at the first equals
		// call.
		if (subjectNum.equals("1")||subjectNum ==  "1") {
			tvSubjectNum.setText("科目一");
		}else if (subjectNum.equals("2")||subjectNum ==  "2") {
			tvSubjectNum.setText("科目二");
		}else if (subjectNum.equals("3")||subjectNum ==  "3") {
			tvSubjectNum.setText("科目三");
		}else {
			tvSubjectNum.setText("科目四");
		}
		
		// Shown as the item returns it, with no formatting applied.
		tvTimes.setText(item.getStartStopDate());
	}

}
