// Stand-in for the speech SDK's SpeechError, written for this app: the error SpeechSynthesizer
// reports to SynthesizerListener.onCompleted when the text could not be spoken.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }
}
