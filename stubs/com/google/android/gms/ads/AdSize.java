// Stand-in for Google Mobile Ads: a banner size in dp. The stand-in fills the whole slot that is asked for.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** The standard banner, 320x50 dp (WordBeachActivity keeps its banner slot at least this tall). */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getWidthInPixels(Context context) { return Math.round(width * context.getResources().getDisplayMetrics().density); }
    public int getHeightInPixels(Context context) { return Math.round(height * context.getResources().getDisplayMetrics().density); }

    @Override
    public String toString() { return width + "x" + height + "_as"; }
}
