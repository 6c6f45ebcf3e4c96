// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the semantic-result listener the engine's user implements.
package com.evrovan.speech.listener;

import com.evrovan.speech.entity.SemResult;
import com.evrovan.speech.entity.SpeechError;

public interface SemUserListener {
    void onSemResult(SemResult result);

    void onSemError(SpeechError error);
}
