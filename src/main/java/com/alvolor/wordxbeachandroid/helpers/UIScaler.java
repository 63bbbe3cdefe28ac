/*
 * Converts design sizes to pixels by multiplying by screen density and a scale factor. setup
 * computes both values once; forceSetup recomputes them from given dimensions and ignores the
 * initialized flag. Until either runs, both are 1.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class UIScaler {
    public static boolean initialized = false;
    public static float density = 1;
    public static float scale = 1;

    public static void setup(Resources resources, int designBaseSize) {
        if (initialized) {
            return;
        }
        initialized = true;

        DisplayMetrics dm = resources.getDisplayMetrics();
        density = dm.density;

        int smallestWidthPixels = Math.min(dm.widthPixels, dm.heightPixels);

        // Get the available size in dips
        int minDips = (int)(smallestWidthPixels / density);

        // Example: 1080x1920 px at density 3 gives 360 dp. With a design base of 320, scale is
        // 1.125, so getScaledSize(100) = (int)(100*3*1.125) = 337.
        float ratio = (float)minDips / (float)designBaseSize;
        scale = (float)ratio;
    }

    public static void forceSetup(Resources resources, int screenWidth, int screenHeight, int designBaseSize) {

        DisplayMetrics dm = resources.getDisplayMetrics();
        density = dm.density;

        int smallestWidthPixels = Math.min(screenWidth, screenHeight);

        // Get the available size in dips
        int minDips = (int)(smallestWidthPixels / density);

        float ratio = (float)minDips / (float)designBaseSize;
        scale = (float)ratio;
    }

    public static int getScaledSize(float size) {
        return (int)(size * density * scale);
    }
}
