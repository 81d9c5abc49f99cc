/*
 * Form screen where a coach enters a new student by hand and posts it to the server. onCreate sets
 * the layout, binds the views and builds two drop-down popups whose radio groups write the chosen
 * car type and training stage into text fields. Clicks on the date, car and state rows open a date
 * picker or toggle a popup. Save copies every field into the name, phone, carType, subject,
 * content and time members and checks name and phone. addStudent then turns the car and stage
 * texts into numeric codes and sends the request, and on success it posts a CountChangeEvent and
 * closes.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.CountChangeEvent;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动添加学员
 */
public class AddStudentManualActivity extends Activity implements View.OnClickListener {


    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;

    @InjectView(R.id.text_name)     //姓名
            EditText mTextName;

    @InjectView(R.id.text_phone)        //联系电话
            EditText mTextPhone;

    @InjectView(R.id.text_date)         //培训日期
            TextView mTextDate;

    @InjectView(R.id.text_car)          //培训车型
            TextView mTextCar;

    @InjectView(R.id.layout_car)
    LinearLayout mLayoutCar;

    @InjectView(R.id.text_state)        //当前状态
            TextView mTextState;

    @InjectView(R.id.layout_state)
    LinearLayout mLayoutState;

    @InjectView(R.id.text_note)     //备注
            EditText mTextNote;

    @InjectView(R.id.btn_save)
    Button mBtnSave;

    /**
     * Both popups are built once in initPopup and reused on every click. Clicking either row
     * closes the other popup.
     */
    PopupWindow popupCar, popupState;
    RadioGroup groupCar, groupState;


    /**
     * A snapshot of the form taken on each Save click. addStudent reads these members, so it must
     * run after onClick has filled them.
     */
    private String name, phone, carType, subject, content, time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_manually);
        // Views must be bound before initView and initListener run, because initPopup reads
        // mTextState and mTextCar and initListener attaches listeners to the bound views.
        ButterKnife.inject(this);
        initView();
        initListener();
    }

    private void initListener() {
        mTextDate.setOnClickListener(this);
        mLayoutCar.setOnClickListener(this);
        mLayoutState.setOnClickListener(this);

        mHeadframeIb.setOnClickListener(this);

        mBtnSave.setOnClickListener(this);

    }

    private void initView() {
        initPopup();
    }



    private void initPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popStudent = inflater.inflate(R.layout.popup_student_layout, null);
        popupState = new PopupWindow(popStudent, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        groupState = (RadioGroup) popStudent.findViewById(R.id.pop_student_group);
        groupState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's label becomes the state text. addStudent compares this text
                // against 科目一 to 毕业, so the radio labels and those strings must match exactly.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                mTextState.setText(radioButton.getText());
                popupState.dismiss();
            }
        });

        // Pre-checks the radio button that matches the current state text, and a text that matches
        // none of the five leaves the group unchecked. Checking here also fires the listener set
        // above, which rewrites mTextState with that button's label.
        if(mTextState.getText().toString().equals("科目一")){
            groupState.check(R.id.radio_1);
        } else if(mTextState.getText().toString().equals("科目二")){
            groupState.check(R.id.radio_2);
        } else if(mTextState.getText().toString().equals("科目三")){
            groupState.check(R.id.radio_3);
        } else if(mTextState.getText().toString().equals("科目四")){
            groupState.check(R.id.radio_4);
        } else if(mTextState.getText().toString().equals("毕业")){
            groupState.check(R.id.radio_5);
        }


        // A tap outside closes the popup. The empty BitmapDrawable gives the popup the background
        // that outside-touch handling relies on.
        popupState.setTouchable(true);
        popupState.setOutsideTouchable(true);
        popupState.setBackgroundDrawable(new BitmapDrawable());


        View popCar = inflater.inflate(R.layout.popup_car, null);
        popupCar = new PopupWindow(popCar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        groupCar = (RadioGroup) popCar.findViewById(R.id.pop_car_group);
        groupCar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                mTextCar.setText(radioButton.getText());
                popupCar.dismiss();
            }
        });

        // Only C1 and C2 have buttons here, so any other car text leaves the group unchecked.
        if(mTextCar.getText().toString().equals("C1")){
            groupCar.check(R.id.radio_1);
        } else if(mTextCar.getText().toString().equals("C2")){
            groupCar.check(R.id.radio_2);
        }

        popupCar.setTouchable(true);
        popupCar.setOutsideTouchable(true);
        popupCar.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headframe_ib:
                finish();
                break;
            case R.id.text_date:
                // The picker opens on today's date. Calendar months are zero-based, so onDateSet
                // adds one before writing the text.
                GregorianCalendar calendar = new GregorianCalendar();
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        monthOfYear = monthOfYear + 1;
                        // For example, picking the fourth month arrives as monthOfYear 3, becomes
                        // 4 and is written as 4月. addStudent later passes this text to
                        // Utils.formatDate.
                        mTextDate.setText(year + "年" + monthOfYear + "月" + dayOfMonth + "日");
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                dialog.show();
                break;
            case R.id.layout_car:
                // Closes the other popup first so that at most one is open. A second click on the
                // same row closes its popup instead of opening it again.
                if (popupState.isShowing()) {
                    popupState.dismiss();
                }
                if (popupCar.isShowing()) {
                    popupCar.dismiss();
                } else {
                    popupCar.showAsDropDown(mTextCar);
                }
                break;
            case R.id.layout_state:
                if (popupCar.isShowing()) {
                    popupCar.dismiss();
                }
                if (popupState.isShowing()) {
                    popupState.dismiss();
                } else {
                    popupState.showAsDropDown(mTextState);
                }
                break;
            case R.id.btn_save:

                // Car, state, note and date are read without checks, so they may be empty or hold
                // whatever the layout starts with. Only name and phone are validated.
                name = mTextName.getText().toString();
                phone = mTextPhone.getText().toString();
                carType = mTextCar.getText().toString();
                subject = mTextState.getText().toString();
                content = mTextNote.getText().toString();
                time = mTextDate.getText().toString();
                // The checks run in order and stop at the first failure, showing one toast: empty
                // name, then empty phone, then a phone that Utils.isPhoneNumber rejects.
                if (TextUtils.isEmpty(name)) {
                    Utils.ToastShort(this, "请输入姓名");
                } else if (TextUtils.isEmpty(phone)) {
                    Utils.ToastShort(this, "请输入电话号码");
                } else if (!Utils.isPhoneNumber(phone)) {
                    Utils.ToastShort(this, "电话号码格式不正确");
                } else {
                    addStudent(this);
                }
                break;
        }
    }

    /**
     * Builds the request from the members filled in onClick and posts it asynchronously. The coach
     * id comes from the saved userId preference and defaults to empty.
     */
    public void addStudent(final Context context) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("CoachId", Utils.SPGetString(context, "userId", ""));
        requestParams.put("Zname", name);
        requestParams.put("Phone", phone);
        // Any car text other than C1, including an empty one, is sent as 2.
        int car = carType.equals("C1") ? 1 : 2;
        requestParams.put("CarType", car);
        // The stage text maps 科目一 to 科目四 onto 1 to 4 and 毕业 onto 5. Any text that matches none
        // keeps the default 1, so an empty state field sends Subject 1.
        int state = 1;
        if (subject.equals("科目一")) {
            state = 1;
        } else if (subject.equals("科目二")) {
            state = 2;
        } else if (subject.equals("科目三")) {
            state = 3;
        } else if (subject.equals("科目四")) {
            state = 4;
        } else if (subject.equals("毕业")) {
            state = 5;
        }
        requestParams.put("Subject", state);
        requestParams.put("Content", content);
        requestParams.put("RegistrationTime", Utils.formatDate(time, null, null));
        KLog.e("debug", requestParams.toString());
        MyHttp.getInstance(context).post(MyHttp.ADD_STUDENT, requestParams, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    // Codes 1 and 2 both count as added, and -2 means the student already exists.
                    // Any other code, or a missing Code key that raises JSONException, leaves the
                    // screen open with no message.
                    if(response.getInt("Code")==1||response.getInt("Code")==2){
                        Utils.ToastShort(AddStudentManualActivity.this, "添加成功");
                        // Notifies EventBus subscribers of CountChangeEvent before this screen
                        // closes.
                        EventBus.getDefault().post(new CountChangeEvent(-1,-1));
                        finish();
                    } else if(response.getInt("Code")==-2) {
                        Utils.ToastShort(AddStudentManualActivity.this,"添加失败, 此学员已存在");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
