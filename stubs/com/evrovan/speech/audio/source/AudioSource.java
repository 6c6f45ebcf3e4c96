// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// an audio source.
package com.evrovan.speech.audio.source;

public interface AudioSource {
    int getBufferSize();
}
