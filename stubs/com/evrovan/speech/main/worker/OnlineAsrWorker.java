// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the online recognition worker (inert).
package com.evrovan.speech.main.worker;

import android.content.Context;

import com.evrovan.speech.listener.AsrResultCallback;
import com.evrovan.speech.main.AsrWorker;
import com.evrovan.speech.main.SogouAsrSemEngine;

public class OnlineAsrWorker extends AsrWorker {
    public OnlineAsrWorker(Context context, int clearHistory, int needSemantics, String cityName,
                           SogouAsrSemEngine engine, String imeiNo, String lastIntent, int onlineModelMode,
                           String appId, String accessKey, int sendPacketInterval, String packageName,
                           boolean needWakeup, AsrResultCallback callback) {
    }
}
