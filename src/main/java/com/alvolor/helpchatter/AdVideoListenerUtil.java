/*
 * Offers one static method that accepts an ad video listener and a view and does nothing with
 * either.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.amazon.device.ads.DTBAdVideoListener;

public abstract class AdVideoListenerUtil {
    public static void bindVideoView(DTBAdVideoListener value, View videoView) {}
}
