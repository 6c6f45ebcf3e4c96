// Stand-in for the lock-button listener of the com.shuyu.gsyvideoplayer library.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
