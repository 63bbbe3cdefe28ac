package com.alvolor.wordxbeachandroid.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageBitmapHelper {
    /**
     * Decodes a drawable resource at the largest power-of-two reduction that still covers the
     * requested size, so big backgrounds don't take more memory than the view shows: a 2000 x 1000
     * image asked for at 500 x 250 is decoded at 500 x 250 (sample size 4).
     */
    public static Bitmap decodeImageBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);

        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }
}
