// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// one online semantic query.
package com.evrovan.speech.sem;

public class OnlineSemQuery {
    private final String input;

    public OnlineSemQuery(String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }
}
