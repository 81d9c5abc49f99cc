/*
 * Fills each exam-room order row with room name, price and date, and opens
 * LookRoomOrderDetailsActivity when the coach-id view is tapped.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.LookRoomOrderDetailsActivity;
import com.renvivex.lucheren_coach.bean.OrderRoomBean;

/**
 * 此类描述的是：  订单适配器
 */
public class OrderRoomAdapter extends QuickAdapter<OrderRoomBean> {
    /**
     * Kept for the click listener, which starts the details activity from it.
     */
    private Context context;

    public OrderRoomAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OrderRoomBean item) {
        TextView roomName = helper.getView(R.id.roomname);
        TextView price = helper.getView(R.id.price);
        TextView date = helper.getView(R.id.date);
        TextView PracticeCoachId = helper.getView(R.id.PracticeCoachId);

        roomName.setText(item.getExaminationName());
        price.setText(item.getPracticePrice());
        date.setText(item.getPracticeDate());
        // The id travels in the view's tag so that one listener class serves every row. onClick
        // reads it back and sends it under the ExaminationId key, so a row whose id is null would
        // fail at toString.
        PracticeCoachId.setTag(item.getRc_PracticeCoachId());
        PracticeCoachId.setOnClickListener(new GoToOrderDetails());
    }


    class GoToOrderDetails implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, LookRoomOrderDetailsActivity.class);
            intent.putExtra("ExaminationId", v.getTag().toString());
            context.startActivity(intent);
        }
    }

}
