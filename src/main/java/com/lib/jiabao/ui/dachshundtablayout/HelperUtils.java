/*
 * Static helper that converts dp to pixels with the system display density and rounds to the
 * nearest pixel.
 */
package com.lib.jiabao.ui.dachshundtablayout;

import android.content.res.Resources;

public class HelperUtils {

    private HelperUtils() {
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
