// Stand-in for the speech SDK's SpeechSynthesizer, written for this app: hands the text to the
// device's own text-to-speech engine (android.speech.tts.TextToSpeech) and reports begin, progress
// and completion to the SynthesizerListener on the main thread. There is one synthesizer per
// process; a new text replaces the one being spoken.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

public class SpeechSynthesizer {
    private static final int EVENT_START = 0;
    private static final int EVENT_RANGE = 1;
    private static final int EVENT_DONE = 2;
    private static final int EVENT_ERROR = 3;

    private static SpeechSynthesizer sSynthesizer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> mParams = new HashMap<>();
    private TextToSpeech mTts;
    /** True once the engine has reported whether it could start. */
    private boolean mEngineReady;
    /** True while the text waits for the engine to start. */
    private boolean mPending;
    private String mText;
    private SynthesizerListener mListener;
    /** The utterance whose callbacks go to mListener; null when nothing is spoken. */
    private String mUtteranceId;
    private int mUtteranceCount;

    /** Returns the synthesizer of this process, making it on the first call or after destroy(). */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (sSynthesizer == null) {
            sSynthesizer = new SpeechSynthesizer(context.getApplicationContext());
        }
        return sSynthesizer;
    }

    private SpeechSynthesizer(Context context) {
        mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onEngineInit(status);
                    }
                });
            }
        });
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                report(utteranceId, EVENT_START, 0, 0);
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                report(utteranceId, EVENT_RANGE, start, end);
            }

            @Override
            public void onDone(String utteranceId) {
                report(utteranceId, EVENT_DONE, 0, 0);
            }

            @Override
            public void onError(String utteranceId) {
                report(utteranceId, EVENT_ERROR, 0, 0);
            }
        });
    }

    public void setParameter(String key, String value) {
        mParams.put(key, value);
    }

    /** Speed and volume are 0~100; speed 50 is the engine's normal rate. */
    public void startSpeaking(String text, SynthesizerListener listener) {
        mText = text;
        mListener = listener;
        mUtteranceId = "utterance" + (++mUtteranceCount);
        mPending = false;
        if (mTts.speak(mText, TextToSpeech.QUEUE_FLUSH, applyParams(), mUtteranceId) != TextToSpeech.SUCCESS) {
            // Before the engine has started, speak fails; the text then waits for onEngineInit.
            if (mEngineReady) {
                fail();
            } else {
                mPending = true;
            }
        }
    }

    public boolean isSpeaking() {
        return mUtteranceId != null;
    }

    public void stopSpeaking() {
        mUtteranceId = null;
        mPending = false;
        mTts.stop();
    }

    public void destroy() {
        stopSpeaking();
        mTts.shutdown();
        if (sSynthesizer == this) {
            sSynthesizer = null;
        }
    }

    private Bundle applyParams() {
        String speed = mParams.get(SpeechConstant.SPEED);
        if (speed != null) {
            mTts.setSpeechRate(Integer.parseInt(speed) / 50f);
        }
        Bundle params = new Bundle();
        String volume = mParams.get(SpeechConstant.VOLUME);
        if (volume != null) {
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(volume) / 100f);
        }
        return params;
    }

    private void onEngineInit(int status) {
        mEngineReady = true;
        if (!mPending) {
            return;
        }
        mPending = false;
        if (status != TextToSpeech.SUCCESS
                || mTts.speak(mText, TextToSpeech.QUEUE_FLUSH, applyParams(), mUtteranceId) != TextToSpeech.SUCCESS) {
            fail();
        }
    }

    private void fail() {
        mUtteranceId = null;
        mListener.onCompleted(new SpeechError("语音合成失败"));
    }

    /** Engine callbacks come on another thread; they are handled on the main thread. */
    private void report(final String utteranceId, final int event, final int begin, final int end) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!utteranceId.equals(mUtteranceId)) {
                    return;
                }
                int length = mText.length();
                switch (event) {
                    case EVENT_START:
                        mListener.onSpeakBegin();
                        // The engine takes the whole text at once.
                        mListener.onBufferProgress(100, 0, length, null);
                        mListener.onSpeakProgress(0, 0, 0);
                        break;
                    case EVENT_RANGE:
                        mListener.onSpeakProgress(length == 0 ? 100 : end * 100 / length, begin, end);
                        break;
                    case EVENT_DONE:
                        mUtteranceId = null;
                        mListener.onSpeakProgress(100, 0, length);
                        mListener.onCompleted(null);
                        break;
                    case EVENT_ERROR:
                        fail();
                        break;
                }
            }
        });
    }
}
