/*
 * Converts sizes for the SDK's code-built views using the density and the platform status bar
 * dimension from the context's resources.
 */
package com.lib.master.utils;

import android.content.Context;

/**
 * Screen size helpers for the views the SDK builds in code.
 */
public class DisplayUtil {
    /**
     * Converts dp to pixels for this screen's density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds halves up: 10 dp at density 1.75 is 17.5, plus 0.5 is
        // 18.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The system's status bar height in pixels, or 0 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, hence the 0 fallback.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
