// Stand-in for the screen-rotation helper of the com.shuyu.gsyvideoplayer library: rotates nothing.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public void setEnable(boolean enable) {
    }

    /**
     * This does nothing here. The library's version switches the screen orientation.
     */
    public void resolveByClick() {
    }

    public int backToProtVideo() {
        return 0;
    }

    public void releaseListener() {
    }
}
