// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the audio pipeline's listener.
package com.evrovan.speech.audio.listener;

public interface AudioDataListener {
    void onAudioDataReceived(int sn, short[] rawData);

    void onAudioBegin();

    void onAudioEnd();

    void onAudioPause();

    void onAudioResume();

    void onAudioError(int errorCode, String errMsg);
}
