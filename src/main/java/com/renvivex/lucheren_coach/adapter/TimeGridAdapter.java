/*
 * Renders one cell of a time-slot grid: the slot time and subject, plus a look and a state label
 * chosen from the item's out-of-date and enabled flags. Gray shapes and gray text mark expired or
 * closed slots. Blue shapes with black text and a green label mark open ones. Each branch sets the
 * same six properties, so a recycled cell never keeps a previous slot's look.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.TimeGridBean;

public class TimeGridAdapter extends QuickAdapter<TimeGridBean> {

    public TimeGridAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TimeGridBean item) {
        TextView tvTime = helper.getView(R.id.text_time);
        TextView tvLeft = helper.getView(R.id.text_left);
        TextView tvSubject = helper.getView(R.id.text_class);
        TextView tvState = helper.getView(R.id.text_state);
        LinearLayout layoutWhole = helper.getView(R.id.layout_whole);

        // Time and subject are written for every cell, whatever its state.
        tvTime.setText(item.getTime());
        tvSubject.setText(item.getSubject());

        // Out-of-date takes precedence over disabled; both render gray and differ only in the
        // state label. Enabled, current slots get the layout's open look back (a reused cell may
        // still be gray). tvLeft is recolored but its text is never set.
        if (item.isOutOfDate()) {
            layoutWhole.setBackgroundResource(R.drawable.shape_grid_bg_gray);
            tvTime.setBackgroundResource(R.drawable.shape_grid_top_gray);
            tvSubject.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvLeft.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvState.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvState.setText("过期");
        } else if (!item.isEnable()) {
            layoutWhole.setBackgroundResource(R.drawable.shape_grid_bg_gray);
            tvTime.setBackgroundResource(R.drawable.shape_grid_top_gray);
            tvSubject.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvLeft.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvState.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvState.setText("关闭");
        } else {
            layoutWhole.setBackgroundResource(R.drawable.shape_grid_bg_blue);
            tvTime.setBackgroundResource(R.drawable.shape_grid_top_blue);
            tvSubject.setTextColor(context.getResources().getColor(R.color.black));
            tvLeft.setTextColor(context.getResources().getColor(R.color.black));
            tvState.setTextColor(context.getResources().getColor(R.color.green_text));
            tvState.setText("开启");
        }

    }
}
