// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the voice-activity settings (ignored).
package com.evrovan.speech.vad;

public class VadParams {
    public static void setDbPower(float value) {
    }

    public static void setMaxBeginWaitTime(double seconds) {
    }

    public static void setMaxEndWaitTime(double seconds) {
    }
}
