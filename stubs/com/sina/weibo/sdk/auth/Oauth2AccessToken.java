// Stand-in for the access token of the Weibo share SDK: never valid here.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    /**
     * This always returns false here. The SDK checks the token and its expiry.
     */
    public boolean isSessionValid() {
        return false;
    }
}
