// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the base of the recognition workers. Inert: there is no recognition service here.
package com.evrovan.speech.main;

public abstract class AsrWorker {
    public void start() {
    }

    public void stop() {
    }

    public void cancel() {
    }

    public void release() {
    }

    public void processAudio(int sn, short[] data) {
    }
}
