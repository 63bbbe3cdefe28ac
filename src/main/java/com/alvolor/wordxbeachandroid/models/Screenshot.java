package com.alvolor.wordxbeachandroid.models;

import android.graphics.Bitmap;

/**
 * An image to share: its name, the bitmap and where it was saved (a content or file uri).
 */
public class Screenshot {
    public final String name;
    public Bitmap bitmapScreenshot;
    public final String screenshotLocation;

    public Screenshot(String name, Bitmap bitmapScreenshot, String screenshotLocation) {
        this.name = name;
        this.bitmapScreenshot = bitmapScreenshot;
        this.screenshotLocation = screenshotLocation;
    }

    public Bitmap getBitmapScreenshot() {
        return bitmapScreenshot;
    }

    public String getScreenshotLocation() {
        return screenshotLocation;
    }

    /**
     * Frees the bitmap once the share is done; the saved file stays.
     */
    public void recycle() {
        if (bitmapScreenshot != null && !bitmapScreenshot.isRecycled()) {
            bitmapScreenshot.recycle();
        }
        bitmapScreenshot = null;
    }
}
