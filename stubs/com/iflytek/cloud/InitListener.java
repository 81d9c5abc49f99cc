// Stand-in for the speech SDK's InitListener, written for this app: the type of the second
// parameter of SpeechSynthesizer.createSynthesizer. The app always passes null.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
