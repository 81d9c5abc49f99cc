/*
 * Binds a grid of cells, each with a title and, for voice items, an image, and marks at most one
 * cell, chosen by position, with a gray background. setSelection stores that position and redraws
 * every cell. The start value -1 matches no position, so no cell is marked until it is called.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.LightBean;

public class LightGridAdapter extends QuickAdapter<LightBean> {

	public LightGridAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	int selectedPosition = -1;

	public void setSelection(int flag) {
		selectedPosition = flag;
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseAdapterHelper helper, LightBean item) {
		// 判断是普通还是控照片
		if (helper.getPosition() != getCount() - 1 || !useDeffentType) {
			ImageView imageView = helper.getView(R.id.img_image);
			TextView textView = helper.getView(R.id.text_title);
			View view = helper.getView();

			// Only voice items set the image, and an imgId of 0 falls back to the add icon. Other
			// items keep whatever image the reused view held.
			if (item.isVoiceBean()) {

				if (item.getImgId() != 0) {
					imageView.setImageResource(item.getImgId());
				} else {
					imageView.setImageResource(R.drawable.ic_voice_add);
				}
			}
			textView.setText(item.getTitle());

			// 改变背景颜色
			if (helper.getPosition() == selectedPosition) {
				view.setBackgroundColor(context.getResources().getColor(R.color.common_bg_gray));
			} else {
				view.setBackgroundColor(Color.WHITE);
			}
		}
	}

	/**
	 * 返回item实例
	 */
	@Override
	protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
		return super.getAdapterHelper(position, convertView, parent);
	}
}
