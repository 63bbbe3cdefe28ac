package com.alvolor.wordxbeachandroid.helpers;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Shrinks a size in the proportion the bottom banner takes from the screen's long side, so a
 * layout scaled to the screen still fits above the banner. Example: a 1920 px screen at density 3
 * loses 150 px to a 50 dp banner, so 1000 becomes 921.
 */
public class AdjustedSizeForBannerHelper {
    public static final int BANNER_HEIGHT_DP = 50;

    public static int getAdjustedSize(int size) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int screenSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        float bannerHeight = BANNER_HEIGHT_DP * displayMetrics.density;
        if (screenSize <= bannerHeight) {
            return size;
        }

        return (int) (size * (screenSize - bannerHeight) / screenSize);
    }
}
