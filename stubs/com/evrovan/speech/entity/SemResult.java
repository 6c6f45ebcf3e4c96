// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// a semantic result, kept as the service's text.
package com.evrovan.speech.entity;

public class SemResult {
    private final String resultStr;

    public SemResult(String input, int flag, String resultStr) {
        this.resultStr = resultStr;
    }

    @Override
    public String toString() {
        return resultStr;
    }
}
