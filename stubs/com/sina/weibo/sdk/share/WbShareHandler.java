// Stand-in for the share handler of the Weibo share SDK: without a Weibo client no share goes out,
// and a share that was asked for is reported as failed when the result comes back.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private boolean sharePending;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        // This sends nothing. The SDK passes the message to Weibo.
        sharePending = true;
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (sharePending && callback != null) {
            sharePending = false;
            callback.onWbShareFail();
        }
    }
}
