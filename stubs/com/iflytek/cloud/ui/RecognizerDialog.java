// Stand-in for the dictation dialog of the com.iflytek.cloud speech SDK (the app only constructs it).
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog {
    public RecognizerDialog(Context context, InitListener listener) {
    }
}
