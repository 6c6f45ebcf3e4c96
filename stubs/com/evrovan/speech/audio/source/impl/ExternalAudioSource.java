// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the source fed with audio by the engine's user (the audio is dropped).
package com.evrovan.speech.audio.source.impl;

import com.evrovan.speech.audio.source.AudioSource;

public class ExternalAudioSource implements AudioSource {
    private final int bufferSize;

    public ExternalAudioSource(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void feedAudio(short[] data) {
    }

    public void feedFinalAudio(short[] data, boolean isFinal) {
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }
}
