// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the settings of online semantic queries (kept, unused: there is no semantic service here).
package com.evrovan.speech.sem;

import android.content.Context;

public class SemQueryRequest {
    public SemQueryRequest(String domain, Context context, String appId, String accessKey, String cityName,
                           int clearHistory, String packageName, String deviceId, String startTime, String lastIntent) {
    }
}
