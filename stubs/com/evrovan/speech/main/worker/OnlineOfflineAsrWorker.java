// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the combined online/offline recognition worker (inert).
package com.evrovan.speech.main.worker;

import android.content.Context;

import com.evrovan.speech.listener.AsrResultCallback;
import com.evrovan.speech.main.AsrWorker;
import com.evrovan.speech.main.SogouAsrSemEngine;

import java.util.List;

public class OnlineOfflineAsrWorker extends AsrWorker {
    public OnlineOfflineAsrWorker(Context context, AsrResultCallback callback, int needSemantics, int clearHistory,
                                  String cityName, SogouAsrSemEngine engine, String imeiNo, String lastIntent,
                                  int onlineModelMode, String appId, String accessKey, int sendPacketInterval,
                                  String packageName, boolean needWakeup, boolean rebuildOfflineAsrModel,
                                  List<String> labels, List<String[]> names) {
    }
}
