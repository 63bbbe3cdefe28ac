/*
 * Draws a view into a new ARGB_8888 bitmap. It can also insert that bitmap into the device image
 * store through MediaStore and return the new image's URI string.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

public class ScreenshotHelper {

    public Bitmap takeScreenshot(View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap screenShot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShot);
        view.draw(canvas);
        return screenShot;
    }

    public String takeScreenshotAndSave(Context context, View view, String name) {
        Bitmap bitmap = takeScreenshot(view);
        // insertImage returns null when the insert fails, so callers must check the result.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
    }

    public String takeScreenshotAndSave(Activity activity, String name) {
        Bitmap bitmap = takeScreenshot(activity);
        return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, null);
    }

    public Bitmap takeScreenshot(Activity activity) {
        // The root of the content view is the window's decor view, so the capture covers the whole
        // window rather than only the activity's layout.
        View decorView = activity.findViewById(android.R.id.content).getRootView();
        return takeScreenshot(decorView);
    }
}
