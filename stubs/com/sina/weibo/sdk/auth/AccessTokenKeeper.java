// Stand-in for the token store of the Weibo share SDK: keeps nothing.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {
    public static Oauth2AccessToken readAccessToken(Context context) {
        return new Oauth2AccessToken();
    }

    /**
     * This stores nothing, so a later read never sees this token.
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
    }
}
