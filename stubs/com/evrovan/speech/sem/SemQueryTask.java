// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// an online semantic query task.
package com.evrovan.speech.sem;

public class SemQueryTask {
    final int flag;

    public SemQueryTask(SemQueryRequest request, int flag) {
        this.flag = flag;
    }
}
