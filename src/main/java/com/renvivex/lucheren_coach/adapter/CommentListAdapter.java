/*
 * Binds comment rows by putting name, content and date into text views and loading the commenter's
 * image from its URI into a circular view through the shared ImageLoader.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.CommentBean;
import com.renvivex.lucheren_coach.util.CircleImageView;
import com.renvivex.lucheren_coach.util.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentListAdapter extends QuickAdapter<CommentBean> {
	public CommentListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, CommentBean item) {
		TextView name = helper.getView(R.id.name);
		TextView content = helper.getView(R.id.content);
		TextView date = helper.getView(R.id.date);
		CircleImageView header = helper.getView(R.id.img);
		name.setText(item.getName());
		content.setText(item.getContent());
		date.setText(item.getDate());
		// Uses MyApplication.options_user, the same display options the other student-image rows
		// in this package pass.
		ImageLoader.getInstance().displayImage(item.getImgURI(),
				header, MyApplication.options_user); 

	}
}
