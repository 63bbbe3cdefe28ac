package com.alvolor.sharedlibs.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class BitmapHelper {

    /**
     * Add blank space to a bitmap to make it a square.
     *
     * @param originalBitmap
     * @return a square Bitmap
     */
    public static Bitmap addBlankSpaceAndCenter(Bitmap originalBitmap) {
        int height = originalBitmap.getHeight();
        int width = originalBitmap.getWidth();

        // Pads the shorter side by the difference. For example, 300x200 becomes 300x300, with the
        // original centred 50px from the top and bottom.
        int offset = Math.abs(height - width);

        if(height > width) {
            width += offset;
        } else {
            height += offset;
        }

        Bitmap blankSpaceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(blankSpaceBitmap);

        int left = (canvas.getWidth() - originalBitmap.getWidth()) / 2;
        int top = (canvas.getHeight() - originalBitmap.getHeight()) / 2;

        // The transparent fill leaves the padding see-through, which ARGB_8888 can hold.
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(originalBitmap, left, top, null);

        return blankSpaceBitmap;
    }

    /**
     * Scale Down a bitmap to fit in a canvas.
     *
     * @param realImage
     * @param canvasSize
     * @param filter
     * @return a Bitmap which fits in a canvas
     */
    public static Bitmap scaleDown(Bitmap realImage, float canvasSize,
                                   boolean filter) {
        // The smaller ratio keeps the aspect ratio. For example, 400x200 with canvasSize 100 gives
        // ratio 0.25, so the result is 100x50. Images smaller than canvasSize are scaled up.
        float ratio = Math.min(
                canvasSize / realImage.getWidth(),
                canvasSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width, height,
                filter);
    }

}
