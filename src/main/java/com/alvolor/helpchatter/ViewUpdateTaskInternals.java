package com.alvolor.helpchatter;

import android.graphics.Bitmap;
import android.widget.ImageView;

// Out of the build: the mode of ViewUpdateTask that hands a bitmap to Mintegral's obfuscated image helper, which no
// registry serves. Nothing in the program builds it; it was moved here unchanged from ViewUpdateTask.java.
public final class ViewUpdateTaskInternals implements Runnable {
    public final int mode;
    public final Object owner;
    public final int primaryValue;
    public final int secondaryValue;
    public final Object target;

    public ViewUpdateTaskInternals(Bitmap bitmap, int primaryValue, int secondaryValue, ImageView imageView) {
        this.mode = 1;
        this.owner = bitmap;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.target = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            default:
                com.mbridge.msdk.config.dynamic.utils.image.b_2.g((Bitmap) this.owner, this.primaryValue, this.secondaryValue, (ImageView) this.target);
                return;
        }
    }
}
