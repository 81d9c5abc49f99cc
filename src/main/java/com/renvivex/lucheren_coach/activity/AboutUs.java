/*
 * Shows an about screen and wires its three click targets once the layout is inflated and the
 * views are injected. The back icon closes the activity. The phone row asks for confirmation in a
 * dialog before placing a call. The web row hands a fixed address to whichever app can view it.
 * The dialog is kept in a field so that its cancel handler can dismiss it.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;

public class AboutUs extends Activity {
	/* 回退button */
	@InjectView(R.id.feedback_back)
	ImageView mHeadframeIb;
	// Dialog灰色窗口
	AlertDialog mDialog;
	@InjectView(R.id.about_phone)
	RelativeLayout mAboutPhone;
	@InjectView(R.id.about_to_webview)
	RelativeLayout mAboutWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("关于我们");
		this.setContentView(R.layout.activity_about_us);
		// Injection has to follow setContentView because the views are found in the inflated
		// layout; before it, the annotated fields are still null.
		ButterKnife.inject(this);
		/* 回退button */
		mHeadframeIb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 拨打电话
		mAboutPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A new dialog is built on every click and replaces the previous one in the field.
				mDialog = new AlertDialog.Builder(AboutUs.this).create();
				mDialog.setMessage("是否拨打电话?");
				mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// ACTION_CALL dials straight away without opening the dialer, and
								// Android allows it only with the CALL_PHONE permission.
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:4000000000"));
								startActivity(intent);
							}
						});
				mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDialog.dismiss();
							}
						});
				mDialog.show();
				
			}
		});
		//跳转到网页
				mAboutWeb.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// If no installed app handles the address, startActivity throws
						// ActivityNotFoundException.
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.company.example"));
						startActivity(intent);
						
					}
				});

	}

}
