// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the audio pipeline (inert: its source gives no audio).
package com.evrovan.speech.audio.pipeline.impl;

import com.evrovan.speech.aec.processor.AecProcessor;
import com.evrovan.speech.audio.listener.AudioDataListener;
import com.evrovan.speech.audio.source.AudioSource;

public class AudioPipeline {
    public AudioPipeline(AudioSource source) {
    }

    public void setAecProcessor(AecProcessor processor) {
    }

    public void setAudioDataListener(AudioDataListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }
}
