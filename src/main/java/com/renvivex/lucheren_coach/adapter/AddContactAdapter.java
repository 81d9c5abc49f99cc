/*
 * Fills contact rows for picking a student, each with a section heading, name, phone, an add
 * button and, when showSubjects is set, a subject picker. The add button opens a confirm dialog:
 * with showSubjects it sends the student through addStudent, otherwise it posts the contact on
 * EventBus and opens the news release screen. The subject popup writes the chosen subject into
 * both the row's label and the bean, and addStudent later reads that label back to pick the
 * Subject number.
 */
package com.renvivex.lucheren_coach.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.MainActivity;
import com.renvivex.lucheren_coach.activity.ReleaseLookRoomNewsActivity;
import com.renvivex.lucheren_coach.bean.AddContactBean;
import com.renvivex.lucheren_coach.bean.CountChangeEvent;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddContactAdapter extends QuickAdapter<AddContactBean> {

    /**
     * When true, rows show the subject picker and confirming an add calls the server. When false,
     * the picker is hidden and the contact is posted on the event bus instead.
     */
    boolean showSubjects;

    public AddContactAdapter(Context context, int layoutResId,boolean showSubjects) {
        super(context, layoutResId);
        this.showSubjects = showSubjects;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final AddContactBean item) {
        TextView tv = helper.getView(R.id.catalog);
        TextView tvname = helper.getView(R.id.text_name);
        TextView tvphone = helper.getView(R.id.text_phone);
        TextView tv_subject = helper.getView(R.id.text_state);
        LinearLayout layout_state = helper.getView(R.id.layout_state);
        TextView tvAdd = helper.getView(R.id.text_add);
        // Both branches set background, text and listener because a reused row may still hold
        // another item's state. An added row gets a null listener, so tapping it does nothing.
        if(item.isAdded()){
            tvAdd.setBackgroundResource(R.drawable.ic_contact_gray);
            tvAdd.setText("已添加");
            tvAdd.setOnClickListener(null);
        }else{
            tvAdd.setBackgroundResource(R.drawable.ic_contact_blue);
            tvAdd.setText("添加");
            tvAdd.setOnClickListener(new MyClickListener(item,layout_state,tv_subject));
        }
        tv.setText(item.getSortLetters());
        tvname.setText(item.getName());
        tvphone.setText(item.getPhone());
        // Only states 1 to 4 set the label. Any other value leaves tv_subject unchanged.
        switch (item.getSubjectState()){
            case 1:
                tv_subject.setText("科目一");
                break;
            case 2:
                tv_subject.setText("科目二");
                break;
            case 3:
                tv_subject.setText("科目三");
                break;
            case 4:
                tv_subject.setText("科目四");
                break;
        }
        if(!showSubjects){
            layout_state.setVisibility(View.GONE);
        }
        layout_state.setOnClickListener(new MyClickListener(item,layout_state,tv_subject));
        // 同一分类中的第一项显示分类标题
        String currentStr = getStringForPosition(helper.getPosition());
        // A row is the first of its section when the first index holding the same sort string is
        // this row. With sort strings A, A, B, rows 0 and 2 show the heading and row 1 hides it.
        if (helper.getPosition() == getPositionForString(currentStr)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getSortLetters());
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the char code of the sort string's first character, so "B" gives 66. An empty sort
     * string makes charAt(0) throw.
     */
    public int getSectionForPosition(int position) {
        return data.get(position).getSortLetters().charAt(0);
    }

    public String getStringForPosition(int position) {
        return data.get(position).getSortLetters();
    }

    /**
     * Scans linearly, comparing the upper-cased first char of each sort string with section.
     * Section 66 therefore matches the first entry starting with 'b' or 'B', and the method
     * returns -1 when nothing matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 返回第一个分类字符串与给定字符串相同的条目位置，没有则返回-1
     */
    public int getPositionForString(String currentStr) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            if(sortStr.equals(currentStr)){
                return i;
            }
        }
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Takes the first character after trimming, so " abc" gives "A" and "3abc" gives "#". A
        // blank or empty str makes substring throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * Holds the row's bean and views. The clicked view's id decides the action: text_add opens the
     * confirm dialog, and any other view opens the subject popup anchored under layout.
     */
    class MyClickListener implements View.OnClickListener{
        AddContactBean item;
        LinearLayout layout;
        TextView subject;
        public MyClickListener(AddContactBean item) {
            this.item = item;
        }

        public MyClickListener(AddContactBean item,LinearLayout layout,TextView subject) {
            this.item = item;
            this.layout = layout;
            this.subject = subject;
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.text_add){
               final AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setMessage("是否添加此学员");
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // With showSubjects the request is sent and the dialog is passed along. Otherwise
                // the bean is posted before startActivity, and FLAG_ACTIVITY_CLEAR_TOP returns to
                // an existing ReleaseLookRoomNewsActivity in the back stack by finishing the
                // activities above it.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,"确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(showSubjects){
                            addStudent(context,item,subject, (AlertDialog) dialog);
                        }else {
                            EventBus.getDefault().post(item);
                            context.startActivity(new Intent(context, ReleaseLookRoomNewsActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }

                    }
                });
                dialog.show();
            }else {
                //popwindow
                View contentView = LayoutInflater.from(context).inflate(R.layout.popup_contact,null);
                final PopupWindow popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RadioGroup rg = (RadioGroup) contentView.findViewById(R.id.pop_student_group);
                // Copies the checked button's label into the row and maps its id to subject state
                // 1 to 4, so addStudent, which reads that label, sees the same choice. The popup
                // closes after any pick.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        subject.setText(rb.getText());
                        switch (checkedId){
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
                        }
                        popupWindow.dismiss();
                    }
                });
                // Preselects the child at subjectState minus 1, so state 3 checks the third child.
                // This relies on the group's first children being the subject buttons in order.
                RadioButton rb = (RadioButton) rg.getChildAt(item.getSubjectState()-1);
                rb.setChecked(true);
                // Focusable and outside-touchable with a non-null background lets a touch outside
                // the popup or the back key dismiss it.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(layout);
            }
        }
    }

    /**
     * Builds the add-student form from the stored coach id, the contact and the subject label,
     * then posts it to ADD_STUDENT. Subject comes from the label text, not the bean: "科目三" gives
     * 3, "毕业" gives 5, and any unmatched text keeps the default of 1.
     */
    public void addStudent(final Context context, final AddContactBean item, final TextView subject, final AlertDialog dialog) {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(context,"userId",""));
        params.put("Zname", item.getName());
        // replace removes every '+', not only a leading one.
        params.put("Phone", item.getPhone().replace("+",""));
        params.put("CarType",0);
        String subjectString = subject.getText().toString();
        int subjectNum = 1;
        if(subjectString.equals("科目一")) {
            subjectNum = 1;
        }else if(subjectString.equals("科目二")) {
            subjectNum = 2;
        } else if(subjectString.equals("科目三")) {
            subjectNum = 3;
        }else if(subjectString.equals("科目四")) {
            subjectNum = 4;
        }else if(subjectString.equals("毕业")) {
            subjectNum = 5;
        }
        params.put("Subject",subjectNum);
        params.put("Content", "");
        params.put("RegistrationTime","");
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.ADD_STUDENT, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        KLog.json("debug", response.toString());
                        try {
                           // Codes 1 and 2 count as success and -2 means the student already
                           // exists. Any other code, or a missing one, fails the adding.
                           if(response.getInt("Code")==1||response.getInt("Code")==2){
                               // On success, the dialog is dismissed, a CountChangeEvent(-1,-1) is
                               // posted on the default EventBus and this list is redrawn.
                               // MainActivity is then brought forward on tab 1, with the
                               // activities above it cleared.
                               dialog.dismiss();
                               Utils.ToastShort(context, "添加成功");
                               EventBus.getDefault().post(new CountChangeEvent(-1,-1));
                               notifyDataSetChanged();
                               context.startActivity(new Intent(context,MainActivity.class)
                                       .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                               .putExtra("tab",1));
                           }else if(response.getInt("Code")==-2){
                               Utils.ToastShort(context, "添加失败, 此学员已存在");
                           }else{
                               Utils.ToastShort(context, "添加失败");
                           }
                        } catch (JSONException e) {
                            // Reached when Code is absent or not readable as an int, and shows the
                            // same failure toast as an unknown code.
                            e.printStackTrace();
                            Utils.ToastShort(context, "添加失败");
                        }
                    }
                });
    }
}
