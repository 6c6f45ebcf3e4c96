// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the device id, generated once per process.
package com.evrovan.speech.utils;

import android.content.Context;

import java.util.UUID;

public class SogouSpeechUUID {
    private static final String ID = UUID.randomUUID().toString();

    public static String id(Context context) {
        return ID;
    }
}
