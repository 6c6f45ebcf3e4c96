/*
 * Generated binding for VideoTheoryActivity's click handlers: the constructor finds four required
 * views under the root and gives each a debouncing listener that forwards to onViewClicked, which
 * tells them apart by view id. The views are kept in fields so that unbind can detach every
 * listener and drop the references; the activity reference is cleared first, so a second unbind
 * throws.
 */
package com.cyleno.xkb_school_ab29.view.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class VideoTheoryActivity_ViewBinding implements Unbinder {
    private VideoTheoryActivity target;

    /**
     * The found views are kept only so unbind can remove their listeners.
     */
    private View view7f090122;
    private View view7f090157;
    private View view7f0901a6;
    private View view7f09015e;

    /**
     * The window's decor view is the root all four views are searched from.
     */
    public VideoTheoryActivity_ViewBinding(VideoTheoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoTheoryActivity_ViewBinding(final VideoTheoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if a view with this id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.juniorText, "method 'onViewClicked'");
        view7f090122 = view;
        // The debouncing listener suppresses further clicks until the current one has been
        // handled, so a fast double tap cannot start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.middleText, "method 'onViewClicked'");
        view7f090157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rechargePaymentText, "method 'onViewClicked'");
        view7f0901a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.myText, "method 'onViewClicked'");
        view7f09015e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A repeated unbind fails here before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from holding the listeners and, through them, the
        // activity after unbind.
        view7f090122.setOnClickListener(null);
        view7f090122 = null;
        view7f090157.setOnClickListener(null);
        view7f090157 = null;
        view7f0901a6.setOnClickListener(null);
        view7f0901a6 = null;
        view7f09015e.setOnClickListener(null);
        view7f09015e = null;
    }
}
