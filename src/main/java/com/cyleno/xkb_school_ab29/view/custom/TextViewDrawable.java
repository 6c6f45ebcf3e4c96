package com.cyleno.xkb_school_ab29.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with compound drawables, as declared in the layout.
 */
public class TextViewDrawable extends TextView {

    /**
     * Only the XML inflation constructor exists, so creating this view in code needs an
     * AttributeSet.
     */
    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
