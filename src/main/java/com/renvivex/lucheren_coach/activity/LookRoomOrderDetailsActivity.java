/*
 * Booking detail screen for one exam-hall session, keyed by the ExaminationId extra. onCreate
 * starts two independent requests. One fills the hall name, date and price. The other loads the
 * students into the grid and gathers their practice ids and payment state. The cancel button stays
 * active only if every loaded student has paid. Confirming then posts the collected ids to cancel
 * the booking and closes the screen on code "1".
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.LookRoomOrderDetailsAdapter;
import com.renvivex.lucheren_coach.bean.OrderRoomBean;
import com.renvivex.lucheren_coach.bean.Student;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看合场 页面 （订单详情）
 */
public class LookRoomOrderDetailsActivity extends Activity implements View.OnClickListener {

	@InjectView(R.id.headframe_ib)
	ImageButton mHeadframeIb;//返回
	@InjectView(R.id.headframe_title)
	TextView mHeadframeTitle;//头标题
	@InjectView(R.id.lookroom_order_details_tvroom_name)
	TextView mLookroomOrderDetailsTvroomName;//考场名称
	@InjectView(R.id.lookroom_order_details_time)
	TextView mLookroomOrderDetailsTime;//时间
	@InjectView(R.id.lookroom_order_details_money)
	TextView mLookroomOrderDetailsMoney;//价格
	@InjectView(R.id.lookroom_order_details_gv)
	GridView mLookroomOrderDetailsGv;//GridView
	@InjectView(R.id.lookroom_order_details_btncancel)
	Button mLookroomOrderDetailsBtncancel;//取消合场

	/**
	 * Read from the launching intent. It is sent both as ExaminationId and, when cancelling, as
	 * Rc_PracticeCoachId.
	 */
	String ExaminationId;
	LookRoomOrderDetailsAdapter adapter;
	OrderRoomBean roomBean;
	private ArrayList<Student> list;
	/**
	 * Starts true and becomes false once any student has IsPay other than 1. With no students it
	 * stays true.
	 */
	private boolean ispay = true;
	/**
	 * Comma-joined practice ids with a trailing comma, for example "a,b,". The cancel step strips
	 * that last comma.
	 */
	private String PracticeIds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookroom_order_details);
		ButterKnife.inject(this);
		// init must run before getallStudent, which adds to the list, and initData must run before
		// both requests, which send ExaminationId.
		init();
		initData();
		//绑定点击事件
		initListener();
		getSubDetail();
		getallStudent();
	}

	private void initListener() {
		mHeadframeIb.setOnClickListener(this);
		mLookroomOrderDetailsBtncancel.setOnClickListener(this);
	}

	private void initData(){
		ExaminationId = getIntent().getStringExtra("ExaminationId");
	}
	private void init() {
		mHeadframeTitle.setText("合场预约详情");
		list = new ArrayList<Student>();
	}

	public void getSubDetail(){
		RequestParams params = new RequestParams();
		params.put("ExaminationId",ExaminationId);
		// Only the first element of Result is shown. An empty or missing Result leaves the three
		// text fields unchanged.
		MyHttp.getInstance(LookRoomOrderDetailsActivity.this).post(MyHttp.Get_PracticeCoachDetail, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				KLog.json("debug",response.toString());
                try{
                    // A missing or non-object first element throws and is caught below, so the
                    // header values stay blank.
                    JSONObject object = (JSONObject) response.getJSONArray("Result").get(0);
                    mLookroomOrderDetailsTvroomName.setText(object.getString("ExaminationName"));
                    mLookroomOrderDetailsTime.setText( object.getString("PracticeDate"));
                    mLookroomOrderDetailsMoney.setText(object.getString("PracticePrice"));
                }catch (JSONException e){
                    e.printStackTrace();
                }
			}
		});
	}

	public void getallStudent(){
		RequestParams params = new RequestParams();
		params.put("ExaminationId",ExaminationId);
		// Each loaded student is added to the list and to PracticeIds. A second call would
		// therefore duplicate both.
		MyHttp.getInstance(LookRoomOrderDetailsActivity.this).post(MyHttp.Get_PracticeUserByExaminationId, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				KLog.json("debug", response.toString());
                try{
                    JSONArray jsonArray = response.getJSONArray("Result");
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        Student student = new Student();
                        student.setPracticeId(object.getString("PracticeId"));
                        student.setRealName(object.getString("RealName"));
                        student.setUserName(object.getString("UserName"));
                        student.setUserLogo(object.getString("UserLogo"));
                        // IsPay is read as an int. Only the value 1 counts as paid for the cancel
                        // check.
                        int isp = object.getInt("IsPay");
                        student.setIsPay(isp);

                        PracticeIds+=object.getString("PracticeId")+",";
                        if(isp!=1){
                            ispay=false;
                        }
                        list.add(student);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // Runs even after a parse error. Students read before the failing entry are still
                // shown, and the button state reflects only those students.
                setCancelButtonBG();
                adapter = new LookRoomOrderDetailsAdapter(LookRoomOrderDetailsActivity.this, R.layout.lookroom_order_details_gv_item,true);
                adapter.addAll(list);
                mLookroomOrderDetailsGv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * With any unpaid student, the click listener is removed so the cancel dialog cannot open.
	 */
	public void setCancelButtonBG(){
		if(ispay){
			mLookroomOrderDetailsBtncancel.setBackgroundResource(R.drawable.blue_btn_bg);
		}else{
			mLookroomOrderDetailsBtncancel.setBackgroundResource(R.drawable.gray_btn_bg_img);
			mLookroomOrderDetailsBtncancel.setOnClickListener(null);
		}
	}
	/**
	 * Sends the ids of every loaded student in one request. Only code "1" shows a toast and closes
	 * the screen; any other code gives no feedback.
	 */
	public void cancel(){
		RequestParams params = new RequestParams();
        String pids = "";
        // Strips the trailing comma, so "a,b," becomes "a,b". If no students were loaded, an empty
        // string is sent.
        if(PracticeIds.length()!=0){
            pids=PracticeIds.substring(0,PracticeIds.length()-1);
        }
		params.put("Rc_PracticeCoachId",ExaminationId);
		params.put("PracticeIds",pids);
		MyHttp.getInstance(LookRoomOrderDetailsActivity.this).post(MyHttp.Get_DeleteRc_PracticeUser, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				KLog.json("debug",response.toString());
                try{
                    String code = response.getString("Code");
                    if("1".equals(code)){
                        Toast.makeText(LookRoomOrderDetailsActivity.this,"取消成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Only the back button and the cancel button have this listener, so the default branch is
		// the cancel button.
		switch (v.getId()) {
		case R.id.headframe_ib:
			finish();
			break;
			default:
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setMessage("是否取消合场?");
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// Nothing is sent unless the user confirms, and "否" only dismisses the dialog.
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancel();
					}
				});
				dialog.show();
		}
	}
}
