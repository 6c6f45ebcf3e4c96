// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the callback a recognition worker reports to.
package com.evrovan.speech.listener;

import com.evrovan.speech.entity.SpeechError;
import com.evrovan.speech.entity.SpeechSemResult;

public interface AsrResultCallback {
    void onProcessAsrResult(SpeechSemResult result);

    void onProcessAsrPartResult(SpeechSemResult result);

    void onProcessError(SpeechError error);
}
