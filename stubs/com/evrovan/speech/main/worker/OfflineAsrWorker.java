// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the offline recognition worker (inert).
package com.evrovan.speech.main.worker;

import android.content.Context;

import com.evrovan.speech.listener.AsrResultCallback;
import com.evrovan.speech.main.AsrWorker;

import java.util.List;

public class OfflineAsrWorker extends AsrWorker {
    public OfflineAsrWorker(Context context, boolean rebuildOfflineModel, List<String> labels, List<String[]> names,
                            AsrResultCallback callback, int needSemantics) {
    }
}
