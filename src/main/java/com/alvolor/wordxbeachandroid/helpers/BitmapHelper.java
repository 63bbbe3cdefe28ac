package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapHelper {
    /**
     * A drawable of the image file saved at path (downloaded collection and reward pictures), or
     * null when the file is missing or isn't an image.
     */
    public static Drawable createDrawableWithFile(String path, Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
