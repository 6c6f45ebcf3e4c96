// Stand-in for the Weibo share SDK entry (com.sina.weibo.sdk): no Weibo client is installed here.
package com.sina.weibo.sdk;

import android.content.Context;

public class WbSdk {
    /**
     * This always returns false here. The SDK checks whether the Weibo client is installed.
     */
    public static boolean isWbInstall(Context context) {
        return false;
    }
}
