package com.alvolor.helpchatter;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Shows the shake screenshot popup as a plain dialog, for an activity without a fragment manager.
 */
public final class ActivityBitmapRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Bitmap bitmap;

    public ActivityBitmapRunnable(int kind, Activity activity, Bitmap bitmap) {
        this.kind = kind;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        HelpchatterController.showScreenshotPopup(activity, bitmap);
    }
}
