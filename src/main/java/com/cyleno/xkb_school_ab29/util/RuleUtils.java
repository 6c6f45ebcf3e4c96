/*
 * Converts dp to pixels with the screen density, so 8 dp at density 2.0 gives 16.0 px.
 */
package com.cyleno.xkb_school_ab29.util;

import android.content.Context;
import android.util.TypedValue;

public class RuleUtils {
    public static float convertDp2Px(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
