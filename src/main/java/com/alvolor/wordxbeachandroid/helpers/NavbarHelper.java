package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Sizes of the system navigation bar.
 */
public class NavbarHelper {
    /**
     * The system's navigation_bar_height dimension, or 0 when the system has none.
     */
    public static int getNavbarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * What the bar takes from the screen: the real size less the size the app may use. A bar at
     * the bottom gives (0, its height); one at the side gives (its width, 0).
     */
    public static Point getNavigationBarSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point appSize = new Point();
        Point realSize = new Point();
        display.getSize(appSize);
        display.getRealSize(realSize);
        return new Point(Math.max(0, realSize.x - appSize.x), Math.max(0, realSize.y - appSize.y));
    }
}
