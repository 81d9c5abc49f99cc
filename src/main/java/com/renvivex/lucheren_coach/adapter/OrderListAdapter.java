/*
 * Binds each booking row of a coach-side list to the student's avatar, name, subject and a
 * practice-state label, and lets the coach call the student or change that state. A tap on the
 * phone button opens a confirm dialog that places the call. A tap anywhere on the row opens a
 * radio popup under the right-hand layout. Choosing a radio rewrites the row label, updates the
 * bound bean and then posts the new state through changeCarState, whose reply is only logged.
 * States are 1 for practising, 2 for waiting and 3 for finished, both in convert and in the popup.
 */
package com.renvivex.lucheren_coach.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.OrderListBean;
import com.renvivex.lucheren_coach.util.CircleImageView;
import com.renvivex.lucheren_coach.util.MyApplication;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends QuickAdapter<OrderListBean> {

    public OrderListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OrderListBean item) {
        CircleImageView ivHeader = helper.getView(R.id.img_header);
        TextView tvName = helper.getView(R.id.text_name);
        TextView tvSubject = helper.getView(R.id.text_subject);
        TextView tvState = helper.getView(R.id.text_state);
        LinearLayout layoutRight = helper.getView(R.id.layout_right);
        ImageButton btnPhone = helper.getView(R.id.btn_phone);
        // The row's root view, not a child, is taken so that the whole row is the tap target for
        // the state popup.
        ViewGroup layoutWhole = (ViewGroup) helper.getView();

        ImageLoader.getInstance().displayImage(item.getImgUrl(), ivHeader,
                MyApplication.options_user);
        tvName.setText(item.getName());
        tvSubject.setText(item.getSubject());

        // Only states 1 to 3 set the label; any other value leaves the text and colour that the
        // recycled row view last showed.
        switch (item.getState()) {
            case 1:
                tvState.setText("正在练车");
                tvState.setTextColor(context.getResources().getColor(R.color.green_text));
                break;
            case 2:
                tvState.setText("等待练车");
                tvState.setTextColor(context.getResources().getColor(R.color.yellow_text));
                break;
            case 3:
                tvState.setText("结束练车");
                tvState.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
        }
        // Listeners are built anew on each bind so they hold this position's bean rather than one
        // from an earlier use of the recycled view.
        layoutWhole.setOnClickListener(new MyClickListener(item, layoutRight, tvState));
        btnPhone.setOnClickListener(new MyClickListener2(item));
    }

    class MyClickListener2 implements View.OnClickListener {
        OrderListBean mBean;

        public MyClickListener2(OrderListBean mBean) {
            this.mBean = mBean;
        }

        @Override
        public void onClick(View v) {
            // The dialog asks before dialing the bean's phone number; cancelling only dismisses
            // it.
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setMessage("是否拨打学员电话?");
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL places the call at once instead of opening the dialer,
                            // which Android allows only with the CALL_PHONE permission; the number
                            // is appended as it is to the tel: scheme.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                                    mBean.getPhone()));
                            context.startActivity(intent);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Opens the state popup for one row, keeping the row's bean, the layout the popup drops under,
     * and the label it rewrites.
     */
    class MyClickListener implements View.OnClickListener {
        OrderListBean mBean;
        LinearLayout layout;
        int state;
        TextView stateText;

        public MyClickListener(OrderListBean mBean, LinearLayout layout, TextView text) {
            this.mBean = mBean;
            this.layout = layout;
            state = mBean.getState();
            stateText = text;
        }

        @Override
        public void onClick(View v) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.popup_order_list, null);

            // The last argument makes the popup focusable, so it takes input while it is shown.
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            RadioGroup group = (RadioGroup) view.findViewById(R.id.pop_student_group);

            // The radios are ordered waiting, practising, finished, so state 1 selects child 1,
            // state 2 selects child 0, state 3 selects child 2, and any other state falls back to
            // child 0.
            int index = 0;
            if (mBean.getState() == 1)
                index = 1;
            else if (mBean.getState() == 2)
                index = 0;
            else if (mBean.getState() == 3)
                index = 2;

            // Pre-select the current state before listening, so opening the popup sends no request
            RadioButton button = (RadioButton) group.getChildAt(index);
            button.setChecked(true);

            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Radio 1 stands for state 2 and radio 2 for state 1, mirroring the index
                    // mapping above.
                    if (checkedId == R.id.radio_1) {
                        stateText.setText("等待练车");
                        stateText.setTextColor(context.getResources().getColor(R.color
                                .yellow_text));
                        // The label and the bean change before the request is sent, and nothing in
                        // changeCarState reverts them on any reply.
                        mBean.setState(2);
                        changeCarState(context, 2, mBean);

                    }
                    else if (checkedId == R.id.radio_2) {
                        stateText.setText("正在练车");
                        stateText.setTextColor(context.getResources().getColor(R.color
                                .green_text));
                        mBean.setState(1);
                        changeCarState(context, 1, mBean);


                    }
                    else if (checkedId == R.id.radio_3) {
                        stateText.setText("结束练车");
                        stateText.setTextColor(context.getResources().getColor(R.color
                                .text_gray));
                        mBean.setState(3);
                        changeCarState(context, 3, mBean);

                    }
                    // The popup closes after any check change, including one whose id matches none
                    // of the branches.
                    popupWindow.dismiss();
                }
            });

            // Outside-touch together with a non-null background lets a tap outside the popup
            // dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAsDropDown(layout);
        }
    }

    /**
     * Posts the student's UserId with the new state as PracticeType. The handler only logs: Code 1
     * is logged as success, and a reply without an integer Code is caught and printed. Nothing on
     * screen reacts to the result.
     */
    public void changeCarState(final Context context, int state, OrderListBean mBean) {
        RequestParams params = new RequestParams();
        params.put("UserId", mBean.getUserId());
        params.put("PracticeType", state);
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.CHANGE_CAR_STATE, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        KLog.json("debug", response.toString());
                        try {
                            int code = response.getInt("Code");
                            if (code == 1) {
                                KLog.e("debug", "修改成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
