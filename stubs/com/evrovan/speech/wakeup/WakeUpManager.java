// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the wake-word spotter. It has no keyword model here, so it never initialises nor wakes.
package com.evrovan.speech.wakeup;

import android.content.Context;

public class WakeUpManager {
    private static WakeUpManager instance;
    private boolean awake;

    public static synchronized WakeUpManager getInstance(Context context) {
        if (instance == null) {
            instance = new WakeUpManager();
        }
        return instance;
    }

    public void setLevel(int level) {
    }

    public boolean initKWS() {
        return false;
    }

    public boolean isAwake() {
        return awake;
    }

    public void setIsAwake(boolean awake) {
        this.awake = awake;
    }

    public void releaseKWS() {
    }

    public boolean startRecognize(int sn, short[] data) {
        return false;
    }

    public String getKeyWord() {
        return "";
    }

    public short[] getPreVoiceData() {
        return new short[0];
    }
}
