// Stand-in for the XG push SDK's settings: the settings are not kept.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    /**
     * This is ignored here. The SDK switches other push channels on or off.
     */
    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setMzPushAppId(Context context, String appId) {
    }

    public static void setMzPushAppKey(Context context, String appKey) {
    }
}
