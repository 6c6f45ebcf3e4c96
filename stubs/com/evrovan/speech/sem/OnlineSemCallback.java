// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the callback of an online semantic query.
package com.evrovan.speech.sem;

public interface OnlineSemCallback {
    boolean onSuccess(OnlineSemQuery query, int flag, String resultStr);

    void onFailure(OnlineSemQuery query, int flag, int errorType, Exception exception);

    boolean onReportError(OnlineSemQuery query, int flag, int errorType, int retries, Exception exception);
}
