package com.renvivex.lucheren_coach.fragment;

/**
 * 助教语音: VoiceGridFragment for the coach's own VoicType 1 prompts, without the fixed prompts; the
 * add cell opens the add-voice screen with type "left", which answers 274.
 */
public class LightGridFragment extends VoiceGridFragment {

    public LightGridFragment() {
        num = new String[0];
        voicType = 1;
        addType = "left";
        addedResult = 274;
    }
}
