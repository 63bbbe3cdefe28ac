/*
 * Derives two points from the activity's display metrics, in pixels, using integer division.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenCenterGetter {

    public static Point getScreenCenter(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenCenterX = metrics.widthPixels / 2;
        int screenCenterY = metrics.heightPixels / 2;

        return new Point(screenCenterX, screenCenterY);
    }

    public static Point getTemporaryDestinationPoint(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: a width of 1080 gives 1080 - 360 + 154 = 874, and a height of 1920 gives 1920 -
        // 1824 = 96, a point near the top right.
        int x = metrics.widthPixels - (metrics.widthPixels / 3) + (metrics.widthPixels / 7);
        int y = metrics.heightPixels - (metrics.heightPixels * 19 / 20);

        return new Point(x, y);
    }
}
