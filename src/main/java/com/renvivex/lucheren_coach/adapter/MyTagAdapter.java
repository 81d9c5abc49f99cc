/*
 * Supplies the views for a TagFlowLayout, showing each string as a TextView inflated from
 * tv_tag_text. mFlowLayout is stored but never read here.
 */
package com.renvivex.lucheren_coach.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class MyTagAdapter extends TagAdapter<String> {
	LayoutInflater mInflater;
	TagFlowLayout mFlowLayout;

	public MyTagAdapter(List<String> datas, LayoutInflater mInflater, TagFlowLayout mFlowLayout) {
		super(datas);
		this.mInflater = mInflater;
		this.mFlowLayout = mFlowLayout;
	}

	@Override
	public View getView(FlowLayout parent, int position, String tagText) {
		// Inflating with a null parent means the root's layout attributes in tv_tag_text are not
		// applied to the returned view.
		TextView tv = (TextView) mInflater.inflate(R.layout.tv_tag_text,null);
		tv.setText(tagText);
		return tv;
	}

}
