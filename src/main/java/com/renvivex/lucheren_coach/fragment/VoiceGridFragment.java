/*
 * Shows a grid of spoken driving-test prompts for the coach and reads a tapped prompt aloud
 * through the iFlytek cloud synthesizer. onCreateView runs initView, which builds the fixed
 * prompts from num and voice_moni_array into listStable. It then runs initData, which seeds
 * listAll with those prompts and calls getList. The server reply appends the coach's own prompts
 * and one empty LightBean, and only then is listAll handed to the adapter. The last cell opens
 * AddVoiceActivity, and a matching result reloads the grid through initData.
 */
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

import com.iflytek.cloud.SpeechConstant;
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

public class VoiceGridFragment extends Fragment {

    /**
     * Prompts parsed from the latest server reply, plus the trailing placeholder when the reply
     * has Code 1.
     */
    List<LightBean> list;
    /**
     * Fixed prompts built by initView, one for each entry of num.
     */
    List<LightBean> listStable;
    /**
     * The list shown in the grid. It holds listStable, then the server prompts, then the
     * placeholder, so a grid position indexes this list directly.
     */
    List<LightBean> listAll;
    @InjectView(R.id.gridview_grid)
    GridView mGridviewGrid;
    /**
     * Created in initView. initData empties it, and getList's callbacks refill it from listAll.
     */
    LightGridAdapter mAdapter;
    /**
     * initView reads every entry of this array and the same index of voice_moni_array, which needs
     * at least as many entries.
     */
    String num[] = {"考试准备", "起步", "路口直行", "变更车道", "公共汽车站", "学校", "直线行驶", "左转", "右转", "加减档", "会车", "超车",
            "减速", "限速", "人行横道", "人行横道-有人", "隧道", "调头", "靠边停车"};
    /**
     * Null until the first playVoice. It is replaced on every call and is read by the click
     * handler, onHiddenChanged and onDetach.
     */
    SpeechSynthesizer mTts;
    /**
     * -1 matches no grid position, so the first tap on a prompt never takes the stop branch.
     */
    int playingPosition = -1;
    /**
     * VoicType of the coach's own prompts, the add screen's type and the result code it answers
     * with; LightGridFragment sets its own.
     */
    int voicType = 2;
    String addType = "right";
    int addedResult = 547;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
        listStable = new ArrayList<>();
        listAll = new ArrayList<>();
        // Sets up the iFlytek SpeechUtility before playVoice creates any synthesizer.
        SpeechUtility.createUtility(getContext(), "appid=YOUR_APP_ID");
        getResources().getStringArray(R.array.voice_moni_array);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root view.
        View rootView = inflater.inflate(R.layout.fragment_light_grid, null);
        ButterKnife.inject(this, rootView);
        // initView has to run first because it creates mAdapter and fills listStable, and initData
        // uses both.
        initView();
        initData();
        initListener();
        return rootView;
    }

    /**
     * Resets listAll to the fixed prompts and refetches the coach's prompts. list is cleared
     * because getList appends to it. The adapter stays empty until the request's callback adds
     * listAll.
     */
    private void initData() {
        listAll.clear();
        list.clear();
        listAll.addAll(listStable);
        mAdapter.clear();
        getList(getContext());
    }

    private void initListener() {
        mGridviewGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the empty LightBean appended in getList's callbacks, so it acts
                // as the add button. For example, 19 fixed prompts plus 3 from the server give 23
                // cells, and position 22 opens AddVoiceActivity.
                if (position == parent.getCount() - 1) {
                    Intent intent = new Intent(getActivity(), AddVoiceActivity.class);
                    intent.putExtra("type", addType);
                    // 546 is checked again in onActivityResult, together with addedResult.
                    startActivityForResult(intent, 546);
                } else {
                    // Tapping the cell that is still speaking stops it. While playingPosition is
                    // -1, the && stops before mTts is read, and mTts may still be null at that
                    // point.
                    if (playingPosition == position && mTts.isSpeaking()) {
                        mTts.stopSpeaking();
                    } else {
                        // Any other tap, or a tap on the same cell after speech has ended, speaks
                        // that prompt's content and highlights the cell.
                        playVoice(listAll.get(position).getContent());
                        playingPosition = position;
                        mAdapter.setSelection(position);
                    }
                }
            }
        });
    }

    private void initView() {
        String[] content = getResources().getStringArray(R.array.voice_moni_array);
        int imgId;
        mAdapter = new LightGridAdapter(getContext(), R.layout.item_light_grid);
        mAdapter.useDefentType(true);
        // The adapter is attached empty. Items reach it only from getList's callbacks.
        mGridviewGrid.setAdapter(mAdapter);
        // Each fixed prompt gets drawable "ic_voice_" plus i+1, so i=0 uses ic_voice_1 and i=18
        // uses ic_voice_19. getIdentifier returns 0 when no such drawable exists. A recreated view
        // runs this again, so the fixed prompts are built anew.
        listStable.clear();
        for (int i = 0; i < num.length; i++) {
            LightBean bean = new LightBean();
            bean.setTitle(num[i]);
            bean.setContent(content[i]);
            imgId = getContext().getResources().getIdentifier("ic_voice_" + (i + 1), "drawable", getContext().getPackageName());
            bean.setImgId(imgId);
            bean.setVoiceBean(true);
            listStable.add(bean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("VoiceGridFragment.onActivityResult");
        // The list is refreshed only when the add screen reports addedResult.
        if (requestCode == 546 && resultCode == addedResult) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Through the injector's reset this nulls mGridviewGrid, so the fragment holds no
        // reference to the destroyed view.
        ButterKnife.reset(this);
    }

    /**
     * Each call creates a fresh synthesizer, stores it in mTts and starts cloud synthesis of text.
     * Nothing in the grid changes when speech ends, because mSynListener only prints.
     */
    public void playVoice(String text) {
        //1.创建SpeechSynthesizer对象, 第二个参数： 本地合成时传 InitListener
        mTts = SpeechSynthesizer.createSynthesizer(getContext(), null);
//2.合成参数设置
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan"); //设置发音人
        mTts.setParameter(SpeechConstant.SPEED, "50");//设置语速
        mTts.setParameter(SpeechConstant.VOLUME, "80");//设置音量
        //设置在线
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        //设置合成音频保存路径
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, "./sdcard/iflytek.pcm");
//3.开始合成
        mTts.startSpeaking(text, mSynListener);
    }

    /**
     * Logging-only callbacks. onCompleted prints true when synthesis finished without a
     * SpeechError.
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            System.out.println("缓冲进度回调  " + percent);
        }

        public void onCompleted(SpeechError error) {
            System.out.println(error == null);
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        public void onSpeakBegin() {
            System.out.println("LightGridFragment.onSpeakBegin");
        }

        public void onSpeakPaused() {
            System.out.println("LightGridFragment.onSpeakPaused");
        }
        @Override
        public void onSpeakProgress(int percent, int beg, int end) {
            System.out.println("percent = [" + percent + "], beginPos = [" + beg + "], endPos = [" + end + "]");
        }
        @Override
        public void onSpeakResumed() {

        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers a fragment that is hidden before anything was played.
        if (hidden && mTts != null) {
            mTts.stopSpeaking();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the synthesizer most recently created by playVoice.
        if (mTts != null) {
            mTts.destroy();
        }
    }

    /**
     * Requests this coach's voice list, with Schedule 3 and voicType.
     */
    public void getList(Context context) {
        RequestParams params = new RequestParams();
        // The coach id is read through Utils.SPGetString under the key userId, with "" as the
        // default.
        params.put("CoachId", Utils.SPGetString(context, "userId", ""));
        params.put("Schedule", 3);
        params.put("VoicType", voicType);
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.GET_VOICE_LIGHT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    // With Code 1, each entry of Result becomes a LightBean, read from the keys
                    // VoiceId, Tittle, Content, Schedule and CreateTime. Both branches end with
                    // exactly one empty LightBean at the end of listAll, which is the cell the
                    // click handler treats as add.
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
                        // Appended to list before the addAll below, so it lands after every server
                        // prompt in listAll.
                        list.add(new LightBean());
                        listAll.addAll(list);
                        mAdapter.addAll(listAll);
                    } else {
                        listAll.add(new LightBean());
                        mAdapter.addAll(listAll);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Forwards a text failure to the JSONObject overload with a null body, so it too
                // shows the fixed prompts and the placeholder.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Without the prompts the fixed ones are shown, followed by the add placeholder.
                listAll.add(new LightBean());
                mAdapter.addAll(listAll);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                // A failure carrying a JSON array adds nothing to listAll or to the adapter.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
}
