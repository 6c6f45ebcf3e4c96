// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the online semantic query runner. There is no semantic service here: every query fails at once
// with the engine's "server error" code (-104).
package com.evrovan.speech.sem;

import java.io.IOException;

public class SemQueryExecutor {
    private final SemQueryTask task;

    public SemQueryExecutor(SemQueryTask task) {
        this.task = task;
    }

    public void execute(OnlineSemCallback callback, String text) {
        callback.onFailure(new OnlineSemQuery(text), task.flag, -104, new IOException("no semantic service"));
    }
}
