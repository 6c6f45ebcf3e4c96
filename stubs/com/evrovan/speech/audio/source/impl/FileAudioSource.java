// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the audio file source (reads nothing).
package com.evrovan.speech.audio.source.impl;

import com.evrovan.speech.audio.source.AudioSource;

public class FileAudioSource implements AudioSource {
    public FileAudioSource(String path, int sampleRate, int bytesPerSample) {
    }

    @Override
    public int getBufferSize() {
        return 0;
    }
}
