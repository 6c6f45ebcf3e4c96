// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the echo-cancelling processor (inert: it gets no audio).
package com.evrovan.speech.aec.processor;

import com.evrovan.speech.aec.listener.AecListener;

public class AecProcessor implements Runnable {
    public AecProcessor(AecListener listener, boolean isLeftMic, boolean isAutoStop) {
    }

    @Override
    public void run() {
    }

    public void stop() {
    }

    public void setWaitingForWakeUp(boolean waiting) {
    }

    public void resetAfterWakeUp() {
    }

    public void resetForWakeUp() {
    }
}
