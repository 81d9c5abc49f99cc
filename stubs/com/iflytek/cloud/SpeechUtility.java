// Stand-in for the speech SDK's SpeechUtility, written for this app: the SDK registration call.
// SpeechSynthesizer speaks with the device's own text-to-speech engine, so the app id is not used.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
