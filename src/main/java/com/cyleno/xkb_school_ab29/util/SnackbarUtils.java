/*
 * Wraps a short Snackbar so callers can chain styling calls before finishing with show: centring
 * the text, rounding the background and pinning the bar below a given view. Each styling method
 * changes the Snackbar's own view or layout params in place and returns the same wrapper, so the
 * calls can come in any order.
 */
package com.cyleno.xkb_school_ab29.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * @类描述：Snackbar 链式设置
 */
public class SnackbarUtils {
    private final Snackbar snackbar;

    private SnackbarUtils(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static SnackbarUtils Short(View view, String message) {
        return new SnackbarUtils(Snackbar.make(view, message, Snackbar.LENGTH_SHORT));
    }

    /** 文字居中 */
    public SnackbarUtils messageCenter() {
        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        return this;
    }

    /** 背景圆角（px） */
    public SnackbarUtils radius(float radius) {
        View view = snackbar.getView();
        Drawable background = view.getBackground();
        // Mutating first keeps the corner change from altering drawable state shared with other
        // views.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(radius);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            // A plain colour background keeps its colour; any other kind of background is replaced
            // by a fixed opaque colour.
            drawable.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0xFF323232);
            drawable.setCornerRadius(radius);
            view.setBackground(drawable);
        }
        return this;
    }

    /**
     * 显示在 targetView 正下方。contentViewTop：再向上偏移的距离；marginLeft/marginRight：左右边距（px）
     */
    public SnackbarUtils bellow(View targetView, int contentViewTop, int marginLeft, int marginRight) {
        View view = snackbar.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A bar whose params carry no margins cannot be positioned this way, so it is left where
        // it is.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return this;
        }
        int[] target = new int[2];
        targetView.getLocationOnScreen(target);
        int[] parent = new int[2];
        View snackbarParent = findParent(targetView);
        if (snackbarParent != null) {
            snackbarParent.getLocationOnScreen(parent);
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        // The top margin is the target's bottom edge measured from the parent's top: target top
        // 300, height 100, parent top 75 and contentViewTop 0 give 325. When no parent is found
        // the parent offset stays 0, so the screen position is used.
        margins.topMargin = target[1] + targetView.getHeight() - parent[1] - contentViewTop;
        margins.leftMargin = marginLeft;
        margins.rightMargin = marginRight;
        margins.bottomMargin = 0;
        // Gravity is forced to the top so the margin counts from the parent's top instead of the
        // default bottom placement.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP;
        } else if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.TOP;
        }
        view.setLayoutParams(params);
        return this;
    }

    /** Snackbar 挂载的父布局：最近的 CoordinatorLayout，否则 android.R.id.content */
    private static View findParent(View view) {
        // Walks up from view and assumes the Snackbar was made from a view under the same parent
        // as targetView. A CoordinatorLayout wins at once, and otherwise the outermost plain
        // FrameLayout passed on the way up is kept as the fallback.
        View fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return view;
                }
                fallback = view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    public void show() {
        snackbar.show();
    }
}
