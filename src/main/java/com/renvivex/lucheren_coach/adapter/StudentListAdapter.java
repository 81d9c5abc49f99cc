/*
 * Binds student rows with avatar, name, an optional tag, a phone button and, unless the row came
 * from a consultation request, a drop button. One listener class serves both buttons and branches
 * on the clicked view's id. The phone path confirms and then calls the student, and the drop path
 * opens a radio popup of subjects 1 to 5. Picking a subject sets it on the bean and posts it
 * through changeSubject. Only a reply with Code 1 closes the popup, shows a toast, posts a
 * CountChangeEvent and refreshes the list.
 */
package com.renvivex.lucheren_coach.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.CountChangeEvent;
import com.renvivex.lucheren_coach.bean.StudentListBean;
import com.renvivex.lucheren_coach.util.CircleImageView;
import com.renvivex.lucheren_coach.util.MyApplication;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentListAdapter extends QuickAdapter<StudentListBean> {


    public StudentListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, StudentListBean item) {
        CircleImageView ivHeader = helper.getView(R.id.img_header);
        TextView tvName = helper.getView(R.id.text_name);
        TextView tvTag = helper.getView(R.id.text_tag);
        ImageButton btnDrop = helper.getView(R.id.btn_drop);
        ImageButton btnPhone = helper.getView(R.id.btn_phone);


        ImageLoader.getInstance().displayImage(item.getHeadUrl(), ivHeader,
                MyApplication.options_user);
        tvName.setText(item.getName());
        tvTag.setText(item.getTag());
        // Built with the one-argument constructor, so dropDown stays null; the phone id takes the
        // dialog branch, which never uses it.
        btnPhone.setOnClickListener(new MyClickListener(item));

        // An empty or null tag hides the label so it takes no space in the row.
        if (TextUtils.isEmpty(item.getTag()))
            tvTag.setVisibility(View.GONE);
        else
            tvTag.setVisibility(View.VISIBLE);

        //判断是否来自咨询的请求标识
        if (item.isTypeZixun()) {
            btnDrop.setVisibility(View.GONE);
        } else {
            // Only the two-argument constructor gives the popup an anchor to drop under.
            btnDrop.setOnClickListener(new MyClickListener(item, btnDrop));
        }


    }

    class MyClickListener implements View.OnClickListener {
        StudentListBean item;
        ImageButton dropDown;

        public MyClickListener(StudentListBean item) {
            this.item = item;
        }

        public MyClickListener(StudentListBean item, ImageButton drop) {
            this.item = item;
            dropDown = drop;
        }

        @Override
        public void onClick(View v) {
            Log.d("tag", "onClick() called with: v = [" + v + "]");

            // Any view other than btn_phone is treated as the drop button.
            if (v.getId() == R.id.btn_phone) {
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
                                // ACTION_CALL places the call at once and requires the CALL_PHONE
                                // permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                                        item.getPhone()));
                                context.startActivity(intent);
                            }
                        });
                dialog.show();
            } else {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.popup_student_layout, null);

                // Focusability is not passed here; it is set separately below, before the popup is
                // shown.
                final PopupWindow popupWindow = new PopupWindow(view,ViewGroup.LayoutParams
                        .WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                RadioGroup group = (RadioGroup) view.findViewById(R.id.pop_student_group);
                // Subject states 1 to 5 map to children 0 to 4, so state 3 checks child 2. This
                // runs before the listener is attached, so it sends no request.
                RadioButton button = (RadioButton) group.getChildAt(item.getSubjectState() - 1);
                button.setChecked(true);
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each radio id sets the matching subject number, from radio_1 giving 1
                        // through radio_5 giving 5; an unmatched id leaves the state as it was.
                        switch (checkedId) {
                            case R.id.radio_1:
                                item.setSubjectState(1);
                                break;
                            case R.id.radio_2:
                                item.setSubjectState(2);
                                break;
                            case R.id.radio_3:
                                item.setSubjectState(3);
                                break;
                            case R.id.radio_4:
                                item.setSubjectState(4);
                                break;
                            case R.id.radio_5:
                                item.setSubjectState(5);
                                break;
                        }
                        // Sent after every check change, with the bean already updated; the popup
                        // stays open until the server answers with Code 1.
                        changeSubject(context, item, popupWindow);
                    }
                });
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // The negative x offset shifts the popup left of the drop button by the x50
                // dimension.
                popupWindow.showAsDropDown(dropDown, -context.getResources().getDimensionPixelSize
                        (R.dimen.x50), 0);
            }
        }
    }


    //更改学员科目
    public void changeSubject(final Context context, StudentListBean item, final PopupWindow popupWindow) {
        RequestParams params = new RequestParams();
        params.put("Id", item.getId());
        params.put("Subject", item.getSubjectState());
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.CHANGE_STUDENT_LIST_STATE, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        KLog.json("debug", response.toString());
                        try {
                            int code = response.getInt("Code");
                            if (code == 1) {
                                popupWindow.dismiss();
                                Utils.ToastShort(context, "修改成功");
                                // Notifies EventBus subscribers with a CountChangeEvent built from
                                // -1 for both values, then redraws the rows so the changed subject
                                // shows.
                                EventBus.getDefault().post(new CountChangeEvent(-1, -1));
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A reply without an integer Code is printed and leaves the popup
                            // open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
