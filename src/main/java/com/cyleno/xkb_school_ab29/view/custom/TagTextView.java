/*
 * Sets text with an icon before or after it. The icon is an ImageSpan over a spare leading or
 * trailing space, scaled to the line height with its aspect ratio kept.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text carries a tag icon, line-high, before or after it.
 */
public class TagTextView extends TextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagLeftDrawable(Drawable drawable, String text) {
        // The first of the two spaces is covered by the icon, and the second keeps a gap before
        // the text.
        SpannableString span = new SpannableString("  " + text);
        span.setSpan(imageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }

    public void setTagRightDrawable(Drawable drawable, String text) {
        SpannableString span = new SpannableString(text + "  ");
        span.setSpan(imageSpan(drawable), span.length() - 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }

    private ImageSpan imageSpan(Drawable drawable) {
        int height = getLineHeight();
        // The width keeps the aspect ratio: a 48x24 drawable on a 30 px line becomes 60x30.
        // Without an intrinsic height, the icon is drawn square.
        int width = drawable.getIntrinsicHeight() > 0
                ? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width, height);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
