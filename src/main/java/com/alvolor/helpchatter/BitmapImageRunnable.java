/*
 * Runnable that applies a stored bitmap to a stored image view through one of five static helpers
 * chosen by mode; the two constructors take their arguments in opposite order.
 */
package com.alvolor.helpchatter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;

public final class BitmapImageRunnable implements Runnable {
    public final int mode;
    public final Bitmap bitmap;
    public final ImageView imageView;

    /**
     * Takes the image view first and fixes mode at 0, so run always uses ImageViewUtils.a.
     */
    public BitmapImageRunnable(ImageView imageView, Bitmap bitmap) {
        this.mode = 0;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    public BitmapImageRunnable(Bitmap bitmap, ImageView imageView, int mode) {
        this.mode = mode;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ImageView imageView = this.imageView;
        Bitmap bitmap = this.bitmap;
        // Modes 1 to 3 pick b_2.j, h and e; any other value, such as 4 or -1, falls to b_2.f.
        switch (mode) {
            case 0:
                ImageViewUtils.a(bitmap, imageView);
                return;
            case 1:
                com.mbridge.msdk.config.dynamic.utils.image.b_2.j(bitmap, imageView);
                return;
            case 2:
                com.mbridge.msdk.config.dynamic.utils.image.b_2.h(bitmap, imageView);
                return;
            case 3:
                com.mbridge.msdk.config.dynamic.utils.image.b_2.e(bitmap, imageView);
                return;
            default:
                com.mbridge.msdk.config.dynamic.utils.image.b_2.f(bitmap, imageView);
                return;
        }
    }
}
