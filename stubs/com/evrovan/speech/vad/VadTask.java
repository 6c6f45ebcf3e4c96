// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the voice-activity task (inert: its run() returns at once).
package com.evrovan.speech.vad;

import com.evrovan.speech.main.SogouAsrSemEngine;

public class VadTask implements Runnable {
    public VadTask(SogouAsrSemEngine engine, int sampleRate, boolean externalAudio) {
    }

    @Override
    public void run() {
    }

    public boolean isThreadRunning() {
        return false;
    }

    public void release() {
    }

    public void setWakeUpMode() {
    }
}
