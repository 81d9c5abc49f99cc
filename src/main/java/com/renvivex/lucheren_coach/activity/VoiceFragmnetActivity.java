/*
 * Shows a screen with a back button and two radio buttons that switch between a light grid
 * fragment and a voice grid fragment inside layout_frame. onCreate sets the layout, binds the
 * views, shows the light grid and only then installs the listeners, so the first showFragment call
 * comes from initView and not from a check change. Both fragments stay added once shown, and
 * switching only hides one and shows the other, so each keeps its own state.
 */
package com.renvivex.lucheren_coach.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.fragment.LightGridFragment;
import com.renvivex.lucheren_coach.fragment.VoiceGridFragment;

public class VoiceFragmnetActivity extends FragmentActivity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.radio_left)
    RadioButton mRadioLeft;
    @InjectView(R.id.radio_right)
    RadioButton mRadioRight;
    @InjectView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @InjectView(R.id.layout_frame)
    FrameLayout mLayoutFrame;
    /**
     * Created once per activity instance; after a recreation showFragment takes the restored ones
     * in their place. Index 0 is the light grid shown for radio_left, index 1 the voice grid shown
     * for any other checked button.
     */
    Fragment[] mFragments=new Fragment[]{new LightGridFragment(),new VoiceGridFragment()};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_fragmnets);
        // Must follow setContentView because the ids are looked up in the inflated layout.
        // initView and initListener read the bound fields, so they come after it.
        ButterKnife.inject(this);
        initView();
        initListener();
    }

    private void initListener() {
        mHeadframeIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than radio_left lands on index 1, including the -1 a RadioGroup
                // reports when its check is cleared.
                if (checkedId==R.id.radio_left){
                    showFragment(0);
                }else {
                    showFragment(1);
                }
            }
        });
    }

    private void initView() {
        showFragment(0);
    }

    /**
     * Runs one transaction that adds each fragment under its index as tag if it is not yet added,
     * then shows index and hides the rest. Looking up the tag first reuses a fragment the manager
     * restored, instead of adding a second copy on top. For example, showFragment(1) on a fresh
     * start adds "0" and "1", hides 0 and shows 1.
     */
    private void showFragment(int index){
        FragmentManager manager=getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        for (int i=0;i<mFragments.length;i++){
            Fragment restored=manager.findFragmentByTag(String.valueOf(i));
            if (restored!=null){
                mFragments[i]=restored;
            }
            // Prevents re-adding a fragment each time the user switches tabs.
            if (!mFragments[i].isAdded()){
                transaction.add(R.id.layout_frame,mFragments[i],String.valueOf(i));
            }
            if (i==index){
                transaction.show(mFragments[i]);
            }else{
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }
}
