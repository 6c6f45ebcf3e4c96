// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the microphone source builder. There is no microphone here: the source records nothing.
package com.evrovan.speech.audio.source.impl.mic;

import com.evrovan.speech.audio.source.AudioSource;

public class MicAudioSourceBuilder {
    public MicAudioSourceBuilder setChannelConfig(int channelConfig) {
        return this;
    }

    public AudioSource build() {
        return () -> 0;
    }
}
