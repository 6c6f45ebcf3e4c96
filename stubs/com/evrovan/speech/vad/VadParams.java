// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the voice-activity settings (kept, unused).
package com.evrovan.speech.vad;

public class VadParams {
    static float dbPower;
    static double maxBeginWaitTime;
    static double maxEndWaitTime;

    public static void setDbPower(float value) {
        dbPower = value;
    }

    public static void setMaxBeginWaitTime(double seconds) {
        maxBeginWaitTime = seconds;
    }

    public static void setMaxEndWaitTime(double seconds) {
        maxEndWaitTime = seconds;
    }
}
