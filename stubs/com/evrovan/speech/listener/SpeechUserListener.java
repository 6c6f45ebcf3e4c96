// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the recognition listener the engine's user implements.
package com.evrovan.speech.listener;

import com.evrovan.speech.entity.SpeechError;
import com.evrovan.speech.entity.SpeechSemResult;

public interface SpeechUserListener {
    void onResult(SpeechSemResult result);

    void onPartResult(SpeechSemResult result);

    void onError(SpeechError error);

    void onEndOfSpeech();

    void onVolumeChanged(double volumePercent);

    void onRawBufferReceived(short[] buffer);

    void onAudioRecordReleased();

    void onReadyForSpeech();

    boolean onWakeUpSuccess(String keyWord);
}
