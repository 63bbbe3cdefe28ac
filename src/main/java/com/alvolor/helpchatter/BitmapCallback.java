package com.alvolor.helpchatter;

import android.graphics.Bitmap;

/**
 * Receives a captured screenshot, or null when the capture failed.
 */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
