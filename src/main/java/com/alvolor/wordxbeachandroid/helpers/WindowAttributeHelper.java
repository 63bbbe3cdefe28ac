/*
 * Puts a window into sticky immersive fullscreen. The status and navigation bars are hidden and
 * content is laid out behind them. On API 30 and later, the window's layout attributes are also
 * passed to MediaExtractorsFactory with the always-in-display-cutout mode.
 */
package com.alvolor.wordxbeachandroid.helpers;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvolor.helpchatter.MediaExtractorsFactory;

public class WindowAttributeHelper {
    public static void setupWindowAttributes(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Implemented on API 30
            WindowManager.LayoutParams attributes = window.getAttributes();
            MediaExtractorsFactory.setLayoutInDisplayCutoutMode(attributes,
                    LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
        }

        // Enabling immersive fullscreen
        View decorView = window.getDecorView();
        // The LAYOUT_ flags size content as if the bars were hidden, so layout does not shift when
        // the bars appear.
        int uiOptions = SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // With IMMERSIVE_STICKY, a swipe shows the bars only briefly and they hide again without
        // these flags being cleared.
        decorView.setSystemUiVisibility(uiOptions);
    }
}
