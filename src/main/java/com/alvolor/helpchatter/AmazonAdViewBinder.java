/*
 * Holds one static hook taking an ad listener and a view; calling it has no effect.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.amazon.device.ads.DTBAdListener;

public abstract class AmazonAdViewBinder {
    // Intentionally empty
    public static void bindAdView(DTBAdListener dTBAdListener, View view) {
    }
}
