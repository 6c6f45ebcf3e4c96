// Stand-in for the player manager of the com.shuyu.gsyvideoplayer library: there is never a fullscreen window.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    /**
     * This always returns false here. In the library it returns true when it leaves a fullscreen
     * window.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
