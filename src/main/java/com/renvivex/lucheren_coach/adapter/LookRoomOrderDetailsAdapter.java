/*
 * Binds a grid of students with a head image loaded from its URI, the real name and one of two
 * badge images. showTags is fixed when the adapter is built. It picks between badges that follow
 * the payment state and a delete dot that replaces them.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.Student;
import com.renvivex.lucheren_coach.util.CircleImageView;
import com.renvivex.lucheren_coach.util.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LookRoomOrderDetailsAdapter extends QuickAdapter<Student> {
	boolean showTags;
	public LookRoomOrderDetailsAdapter(Context context, int layoutResId,boolean showTags) {
		super(context, layoutResId);
		this.showTags =showTags;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, Student item) {
		CircleImageView civ = helper.getView(R.id.gv_item_civ);
		ImageView img1 = helper.getView(R.id.gv_item_img_nopay);
		ImageView img2 = helper.getView(R.id.gv_item_img_payed);
		TextView tvname = helper.getView(R.id.gv_item_tvname);
		
		
		ImageLoader.getInstance().displayImage(item.getUserLogo(), civ, MyApplication.options_user); 
		// IsPay 1 shows img1 and any other value shows img2, so exactly one of them is visible.
		if (item.getIsPay()==1) {
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.GONE);
		}else {
			img1.setVisibility(View.GONE);
			img2.setVisibility(View.VISIBLE);
		}
		// Without tags the payment result is overridden: img1 is reused to show the delete dot and
		// img2 is hidden. Since showTags never changes, every row in such an adapter looks this
		// way.
		if (!showTags) {
			img1.setVisibility(View.VISIBLE);
			img1.setImageResource(R.drawable.ic_delete_dot);
			img2.setVisibility(View.GONE);
		}
		tvname.setText(item.getRealName());
	}

}
