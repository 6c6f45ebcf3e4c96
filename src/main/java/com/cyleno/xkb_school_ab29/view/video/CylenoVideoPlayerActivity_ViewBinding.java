/*
 * Generated view binding for CylenoVideoPlayerActivity: the constructor looks up the player view
 * and stores it in the activity's detailPlayer field, and unbind clears that field again. The
 * binding keeps the activity only until unbind, so a second unbind throws.
 */
package com.cyleno.xkb_school_ab29.view.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CylenoVideoPlayerActivity_ViewBinding implements Unbinder {
    private CylenoVideoPlayerActivity target;

    /**
     * The window's decor view is the root the view is searched from.
     */
    public CylenoVideoPlayerActivity_ViewBinding(CylenoVideoPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CylenoVideoPlayerActivity_ViewBinding(CylenoVideoPlayerActivity target, View source) {
        this.target = target;

        // Throws if detail_player is missing or is not a StandardGSYVideoPlayer.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    }

    @Override
    public void unbind() {
        CylenoVideoPlayerActivity target = this.target;
        // target is nulled first, so a repeated unbind fails here instead of touching the activity
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailPlayer = null;
    }
}
