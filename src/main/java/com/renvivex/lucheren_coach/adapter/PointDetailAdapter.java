/*
 * Shows one points-history row: the change type, the score text and its time, with the score
 * coloured by sign.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.PointDetailBean;

public class PointDetailAdapter extends QuickAdapter<PointDetailBean> {

    public PointDetailAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PointDetailBean item) {
        TextView tvName = helper.getView(R.id.name);
        TextView tvMoney = helper.getView(R.id.money);
        TextView tvDate = helper.getView(R.id.date);

        tvName.setText(item.getTypeDetail());
        tvMoney.setText(item.getScore());
        tvDate.setText(item.getTime());
        // Any score text containing a minus sign, such as "-5", gets the first colour, and all
        // others, such as "10", get the second; the check is on text, so getScore must not return
        // null.
        if (item.getScore().contains("-"))
            tvMoney.setTextColor(Color.parseColor("#f1584c"));
        else
            tvMoney.setTextColor(Color.parseColor("#55f149"));

    }
}
