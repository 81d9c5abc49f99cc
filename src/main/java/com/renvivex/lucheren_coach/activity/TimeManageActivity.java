/*
 * Shows the time-management screen: onCreate sets the layout, binds the header views and sets the
 * title text, and the header button closes the activity through back().
 */
package com.renvivex.lucheren_coach.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;

public class TimeManageActivity extends FragmentActivity {
    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_manage);
        ButterKnife.inject(this);
        // This must follow inject, because mHeadframeTitle stays null until then.
        mHeadframeTitle.setText("时间管理");
    }

    @OnClick(R.id.headframe_ib)
    public void back() {
        finish();
    }
}
