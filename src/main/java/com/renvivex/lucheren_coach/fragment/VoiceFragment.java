/*
 * Shows three tappable layouts, each of which opens a different activity through an intent built
 * from the host activity. The views and their click handlers are bound in onCreateView and
 * released in onDestroyView.
 */
package com.renvivex.lucheren_coach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.OrderRoomActivity;
import com.renvivex.lucheren_coach.activity.ReleaseLookRoomNewsActivity;
import com.renvivex.lucheren_coach.activity.VoiceFragmnetActivity;

/**
 * desc:语音招教练
 */

public class VoiceFragment extends Fragment {


    @InjectView(R.id.layout_voice_1)
    LinearLayout mLayoutVoice1;
    @InjectView(R.id.layout_voice_2)
    LinearLayout mLayoutVoice2;
    @InjectView(R.id.layout_voice_3)
    LinearLayout mLayoutVoice3;


    public VoiceFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_voice, null);
        // Binding here also installs the click listeners that call the three startIntent methods.
        ButterKnife.inject(this, v);
        return v;
    }

    //语音招教练
    @OnClick(R.id.layout_voice_1)
    void startIntent(){
    	// getActivity() supplies the intent's context, so the fragment has to be attached when the
    	// click arrives.
    	startActivity(new Intent(getActivity(), VoiceFragmnetActivity.class));

    }
	//发布看房信
	@OnClick(R.id.layout_voice_2)
	void startIntent2(){
		startActivity(new Intent(getActivity(), ReleaseLookRoomNewsActivity.class));

	}

	//预约班级
	@OnClick(R.id.layout_voice_3)
	void startIntent3(){

		startActivity(new Intent(getActivity(), OrderRoomActivity.class));

	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three layout fields once the view is torn down.
        ButterKnife.reset(this);
    }
}
