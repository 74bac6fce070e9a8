package ru.renrizo.driver.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DpConverter {

    /**
     * On a 320 dpi screen 20 dp gives 40 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The float cast keeps the ratio fractional. At 240 dpi, integer division gives 1 instead
        // of 1.5.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }
}
