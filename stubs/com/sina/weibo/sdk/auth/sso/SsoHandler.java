// Stand-in for the sign-in handler of the Weibo share SDK: without a Weibo client sign-in fails with code "8000".
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorizeClientSso(WbAuthListener listener) {
        // This fails at once, on the calling thread. The SDK opens the Weibo client to sign in.
        listener.onFailure(new WbConnectErrorMessage("8000", "未安装微博客户端"));
    }
}
