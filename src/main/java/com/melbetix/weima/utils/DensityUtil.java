/*
 * Converts dp to pixels with the display density, rounding half up for positive values; dpToPx
 * makes the same call.
 */
package com.melbetix.weima.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the device's display density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
