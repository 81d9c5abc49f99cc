/*
 * Screen with a title and a back button that offers two ways to add a student, each opening its
 * own activity. ButterKnife binds the views and the three click methods after setContentView.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;

public class AddStudentActivity extends Activity {


    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        ButterKnife.inject(this);
        // The fields are null until the inject call above has run.
        mHeadframeTitle.setText("添加学员");
        mHeadframeIb.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        finish();
    }

    @OnClick(R.id.layout_voice_1)
    void addFromContect() {
        Intent intent=new Intent(this,AddStudentContactActivity.class);
        // Sets fromStudentManager to true for the contact screen; the manual screen gets no
        // extras.
        intent.putExtra("fromStudentManager",true);
        startActivity(intent);
    }

    @OnClick(R.id.layout_voice_2)
    void addManually() {
        Intent intent=new Intent(this,AddStudentManualActivity.class);
        startActivity(intent);

    }
}
