// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// an engine error.
package com.evrovan.speech.entity;

public class SpeechError {
    public int errorCode;
    public String errorMsg;

    public SpeechError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
