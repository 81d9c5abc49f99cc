/*
 * Screen where a coach writes a titled voice message, previews it with the iFlytek speech
 * synthesizer and posts it to the server. The type extra read in onCreate, either left or right,
 * picks the VoicType code that is sent and the result code returned on success. Title and content
 * are checked both before saving and before previewing, and save copies them into the members that
 * addVoice sends. During playback mSynListener drives a progress dialog, and onDestroy stops the
 * synthesizer.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVoiceActivity extends Activity {


    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;

    @InjectView(R.id.headframe_btn)
    Button mHeadframeBtn;

    @InjectView(R.id.text_title)
    EditText mTextTitle;

    @InjectView(R.id.text_content)
    EditText mTextContent;

    @InjectView(R.id.btn_listen)
    Button mBtnListen;

    String activityType;

    private String title, content;

    ProgressDialog mDialog;

    SpeechSynthesizer mTts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_voice);
        ButterKnife.inject(this);
        // Read before any click. addVoice calls equals on this value, so the launching intent must
        // carry a type extra.
        activityType = getIntent().getStringExtra("type");
        initView();
        // The speech utility must be initialised with the app id before playVoice creates a
        // synthesizer.
        SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APP_ID");
    }

    private void initView() {
        mDialog = new ProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops speech still playing, so its callbacks no longer reach this screen or its dialog.
        if (mTts != null) {
            mTts.destroy();
        }
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        // Returns 274, the same code a successful save returns for the left type, even though
        // nothing was saved.
        setResult(274);
        finish();
    }

    @OnClick(R.id.headframe_btn)
    void save() {
        // Copied into members because addVoice reads title and content from them rather than
        // taking them as arguments.
        title = mTextTitle.getText().toString();
        content = mTextContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Utils.ToastShort(AddVoiceActivity.this, "标题不能为空");
        } else if (TextUtils.isEmpty(content)) {
            Utils.ToastShort(AddVoiceActivity.this, "内容不能为空");
        } else {
            addVoice(this);
        }
    }

    @OnClick(R.id.btn_listen)
    void listen() {
        // Checks content first and then title, the reverse of save's order. Both must be non-empty
        // before anything plays.
        if (TextUtils.isEmpty(mTextContent.getText().toString())) {
            Utils.ToastShort(AddVoiceActivity.this, "内容不能为空");
        } else if (TextUtils.isEmpty(mTextTitle.getText().toString())) {
            Utils.ToastShort(AddVoiceActivity.this, "标题不能为空");
        } else {
            // Title and content are spoken as one text joined by " ,". For example, title A and
            // content B are spoken as "A ,B".
            playVoice(mTextTitle.getText().toString() + " ," + mTextContent.getText().toString());
        }
    }


    //当语音引擎将语音合成到缓冲区合成数据返回的回调接口
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null
        public void onCompleted(SpeechError error) {
            // Runs at the end of a session whether or not there was an error, so the dialog closes
            // either way.
            mDialog.dismiss();
        }

        //缓冲进度回调
        //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // Buffer progress arrives many times during a session. The isShowing check shows the
            // dialog once instead of calling show on every update.
            if (!mDialog.isShowing()) {
                mDialog.setIndeterminate(true);
                mDialog.setMessage("正在播放语音");
                mDialog.show();
            }
        }

        //开始播放
        public void onSpeakBegin() {
            System.out.println("LightGridFragment.onSpeakBegin");
        }

        //暂停播放
        public void onSpeakPaused() {
            System.out.println("LightGridFragment.onSpeakPaused");
        }

        //播放进度回调,percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            mDialog.setProgress(percent);
        }

        //恢复播放
        public void onSpeakResumed() {
        }

        //会话事件回调接口
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
        }
    };

    /**
     * 语音播放
     *
     * @param text
     */
    public void playVoice(String text) {
        // Each preview creates a synthesizer and stores it in mTts, which is what onDestroy
        // destroys.
        mTts = SpeechSynthesizer.createSynthesizer(this, null);
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");//设置发音人
        mTts.setParameter(SpeechConstant.SPEED, "50");//设置语速
        mTts.setParameter(SpeechConstant.VOLUME, "80");//设置音量,范围0~100
        // Uses the cloud engine, so synthesis is carried out by the online service.
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        //设置合成音频保存路径
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, "./sdcard/iflytek.pcm");
        mTts.startSpeaking(text, mSynListener);
    }

    public void addVoice(final Context context) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("CoachId", Utils.SPGetString(context, "userId", ""));
        requestParams.put("Schedule", 3);
        requestParams.put("Tittle", title);
        requestParams.put("Content", content);
        // A type other than left or right sends no VoicType field at all.
        if (activityType.equals("left")) {    //1、助教语音
            requestParams.put("VoicType", 1);
        } else if (activityType.equals("right")) {  //2、教练语音
            requestParams.put("VoicType", 2);
        }
        KLog.e("debug", requestParams.toString());
        MyHttp.getInstance(context).post(MyHttp.ADD_VOICE, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    // Only Code 1 closes the screen. Any other code, or a missing Code key, leaves
                    // it open with no message.
                    if (response.getInt("Code")==1) {
                        // Returns result code 274 for left and 547 for any other type, so right
                        // returns 547.
                        int resultCode = activityType.equals("left") ? 274 : 547;
                        setResult(resultCode);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
