package com.renvivex.lucheren_coach.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.AddVoiceActivity;
import com.renvivex.lucheren_coach.adapter.LightGridAdapter;
import com.renvivex.lucheren_coach.bean.LightBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 助教语音: the coach's own prompts (VoicType 1), then one empty cell that opens the add-voice
 * screen with type "left".
 */
public class LightGridFragment extends Fragment {

    /**
     * Grid positions index into this list; its last bean is the add cell.
     */
    List<LightBean> list;
    @InjectView(R.id.gridview_grid)
    GridView mGridviewGrid;
    LightGridAdapter mAdapter;
    SpeechSynthesizer mTts;
    int playingPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
        SpeechUtility.createUtility(getContext(), "appid=YOUR_APP_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_light_grid, null);
        ButterKnife.inject(this, rootView);
        mAdapter = new LightGridAdapter(getContext(), R.layout.item_light_grid);
        mAdapter.useDefentType(true);
        mGridviewGrid.setAdapter(mAdapter);
        initData();
        initListener();
        return rootView;
    }

    private void initData() {
        list.clear();
        mAdapter.clear();
        getList(getContext());
    }

    private void initListener() {
        mGridviewGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == parent.getCount() - 1) {
                    Intent intent = new Intent(getActivity(), AddVoiceActivity.class);
                    intent.putExtra("type", "left");
                    // AddVoiceActivity answers 274 for "left".
                    startActivityForResult(intent, 273);
                } else {
                    if (playingPosition == position && mTts.isSpeaking()) {
                        mTts.stopSpeaking();
                    } else {
                        playVoice(list.get(position).getContent());
                        playingPosition = position;
                        mAdapter.setSelection(position);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("LightGridFragment.onActivityResult");
        if (requestCode == 273 && resultCode == 274) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void playVoice(String str) {
        mTts = SpeechSynthesizer.createSynthesizer(getContext(), null);
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "50");
        mTts.setParameter("volume", "80");
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_audio_path", "./sdcard/iflytek.pcm");
        mTts.startSpeaking(str, mSynListener);
    }

    private SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            System.out.println(error == null);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onSpeakBegin() {
            System.out.println("LightGridFragment.onSpeakBegin");
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakProgress(int percent, int beg, int end) {

        }

        @Override
        public void onSpeakResumed() {

        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && mTts != null) {
            mTts.stopSpeaking();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mTts != null) {
            mTts.destroy();
        }
    }

    /**
     * Requests this coach's VoicType 1 prompts with Schedule 3.
     */
    public void getList(Context context) {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(context, "userId", ""));
        params.put("Schedule", 3);
        params.put("VoicType", 1);
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.GET_VOICE_LIGHT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    if (response.getInt("Code") == 1) {
                        JSONArray dataArr = response.getJSONArray("Result");
                        for (int i = 0; i < dataArr.length(); i++) {
                            JSONObject obj = dataArr.getJSONObject(i);
                            LightBean bean = new LightBean();
                            bean.setId(obj.getInt("VoiceId"));
                            bean.setTitle(obj.getString("Tittle"));
                            bean.setContent(obj.getString("Content"));
                            bean.setSubject(obj.getInt("Schedule"));
                            bean.setCreateTime(obj.getString("CreateTime"));
                            bean.setVoiceBean(true);
                            list.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The trailing add cell.
                list.add(new LightBean());
                mAdapter.addAll(list);
            }
        });
    }
}
