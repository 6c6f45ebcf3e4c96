package com.cyleno.xkb_school_ab29.view.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private CylenoVideoPlayerActivity target;

    public VideoPlayerActivity_ViewBinding(CylenoVideoPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayerActivity_ViewBinding(CylenoVideoPlayerActivity target, View source) {
        this.target = target;

        // The view is looked up under the same detail_player id as the Cyleno player, and this
        // throws if it is absent or of the wrong type.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    }

    @Override
    public void unbind() {
        CylenoVideoPlayerActivity target = this.target;
        // Unbinding twice throws. After the first call, target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailPlayer = null;
    }
}
