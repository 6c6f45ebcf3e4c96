// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the echo-cancelling processor's listener.
package com.evrovan.speech.aec.listener;

public interface AecListener {
    void onError(int errorCode);

    void onAecAudioDataReceived(int sn, short[] rawData);

    void onVoiceEnded();
}
