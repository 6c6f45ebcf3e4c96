// Stand-in for the usage-statistics agent of the com.umeng.analytics SDK: records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * This records nothing here. The SDK starts a statistics session.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
