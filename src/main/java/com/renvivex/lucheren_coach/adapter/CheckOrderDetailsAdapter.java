/*
 * Shows a coach's booking requests as rows with a head image, the student's name, the subject and
 * an action button styled from the item's isAgree value. Clicking the button opens a confirmation
 * dialog. On confirm, acceptReject posts the booking id and the new state to MyHttp.ACCEPT_REJECT.
 * Only when the reply's Code is 1 does it restyle that same button and write the state back into
 * the item. The item is the state convert and the listener share: convert reads isAgree on each
 * bind, and the listener reads it on each click, so a row accepted a moment ago opens the cancel
 * dialog next.
 */
package com.renvivex.lucheren_coach.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.CheckOrderDetailsBean;
import com.renvivex.lucheren_coach.util.CircleImageView;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrderDetailsAdapter extends QuickAdapter<CheckOrderDetailsBean> {
	/**
	 * Set on each click just before the dialog is shown; the negative-button handlers read it when
	 * they run to cancel the dialog.
	 */
	AlertDialog mDialog;

	public CheckOrderDetailsAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, CheckOrderDetailsBean item) {
		CircleImageView civHeadImage = helper.getView(R.id.check_order_details_item_mine_civ);
		TextView tvStudentName = helper.getView(R.id.check_order_details_item_name);
		TextView tvSubjectNum = helper.getView(R.id.check_order_details_item_subject);
		TextView btn = helper.getView(R.id.check_order_details_item_btn);

		// Always the bundled head image, which replaces whatever a reused row showed before.
		civHeadImage.setImageResource(R.drawable.headimage);
		tvStudentName.setText(item.getStudentName());
		tvSubjectNum.setText(item.getSubjectNum());
		System.out.println("" + item.getIsAgree());
		// Disabled items hide the button and bind no new listener, so nothing else on the button
		// is restyled on this path.
		if (!item.isEnable()) {
			btn.setVisibility(View.GONE);
		}else{
			btn.setVisibility(View.VISIBLE);
			// isAgree 0 offers accept, 1 offers cancel, and 2 shows the refused label with the
			// button disabled. A reused row's button may still be disabled, so 0 and 1 enable it.
			switch (item.getIsAgree()) {
			case 0:
				btn.setBackgroundResource(R.drawable.comfirm_order_img);
				btn.setText("确定预约");
				btn.setTextColor(context.getResources().getColor(R.color.white));
				btn.setEnabled(true);
				break;
			case 1:
				btn.setBackgroundResource(R.drawable.cancel_order_img);
				btn.setText("取消预约");
				btn.setTextColor(context.getResources().getColor(R.color.black));
				btn.setEnabled(true);
				break;
			case 2:
				btn.setBackgroundResource(R.drawable.cancel_order_img);
				btn.setText("已拒绝");
				btn.setTextColor(context.getResources().getColor(
						R.color.globalframe_rb_gray));
				//已经拒绝设置不可点击
				btn.setEnabled(false);
				break;
			
			}
			
			
			// A new listener on every bind ties the button to this row's item, replacing the one a
			// reused view still carried.
			btn.setOnClickListener(new MyListener(item, btn));

		}	
	}

	/**
	 * Reads isAgree at click time, not at bind time: 0 asks whether to agree and sends 1, 1 asks
	 * whether to cancel and sends 2, and any other value, 2 included, opens nothing.
	 */
	class MyListener implements View.OnClickListener {

		CheckOrderDetailsBean item;
		TextView btn;

		public MyListener(CheckOrderDetailsBean item, TextView button) {
			super();
			this.item = item;
			this.btn = button;
		}

		@Override
		public void onClick(View v) {
			switch (item.getIsAgree()) {
			case 0:
				mDialog = new AlertDialog.Builder(context).create();
				mDialog.setMessage("是否同意预约?");
				mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button sends a request; negative just cancels the
						// dialog, so the item and button stay unchanged.
						acceptReject(item, 1, btn);
					}
				});

				mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.cancel();
					}
				});
				mDialog.show();

				
				break;
			case 1:
				mDialog = new AlertDialog.Builder(context).create();
				mDialog.setMessage("是否取消预约?");
				mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling sends IsAgree 2, the same value convert renders as refused.
						acceptReject(item,2, btn);
					}
				});

				mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.cancel();
					}
				});
				mDialog.show();

				break;
			}
			
			
			
		}

	}
	/**
	 * Posts the booking id and new state, then restyles the button and updates the item only when
	 * the reply's Code is 1. After a refusal the item stores 2, so a later click matches no case
	 * and a rebound row shows the refused state.
	 */
	private void acceptReject(final CheckOrderDetailsBean item,final  int isAgree
			, final TextView btn) {
		// Both values go out as POST parameters through the shared MyHttp instance for this
		// context.
		RequestParams params = new RequestParams();
		params.put("StudentBookingsId", item.getStudentBookingsId());

		params.put("IsAgree", isAgree);

		MyHttp.getInstance(context).post(MyHttp.ACCEPT_REJECT, params, new JsonHttpResponseHandler() {
			// Handles replies whose body is a JSON object. A Code other than 1 changes nothing,
			// and a missing or non-integer Code throws JSONException, which is only printed.
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if (response.getInt("Code") == 1) {
						// Accepted: the button becomes the cancel action and the item stores 1, so
						// the next click opens the cancel dialog.
						if (isAgree ==1) {
							btn.setBackgroundResource(R.drawable.cancel_order_img);
							btn.setText("取消预约");
							Utils.ToastShort(context, "已同意");
							btn.setTextColor(context.getResources().getColor(
									R.color.globalframe_rb_gray));
							item.setIsAgree(1);
						}else if (isAgree==2) {
							btn.setBackgroundResource(R.drawable.cancel_order_img);
							btn.setText("已拒绝");
							Utils.ToastShort(context, "已拒绝");
							btn.setTextColor(context.getResources().getColor(
									R.color.globalframe_rb_gray));
							item.setIsAgree(2);
						}
						
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A JSON array body is only logged; the item and button stay as they were.
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				KLog.json(response.toString());
			}
		});
	}
}
