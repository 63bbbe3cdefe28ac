/*
 * Runnable that passes a held Uri and ImageView to one of three static ImageViewUtils methods
 * picked by kind; values other than 0 and 1 take the default branch.
 */
package com.alvolor.helpchatter;

import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;

public final class ImageLoadTask implements Runnable {
    public final int kind;

    public final ImageView view;
    public final Uri uri;

    /**
     * Fixes kind at 1, so run() takes the second branch; this overload takes the Uri first, while
     * the other takes the view first.
     */
    public ImageLoadTask(Uri uri, ImageView view) {
        this.kind = 1;
        this.uri = uri;
        this.view = view;
    }

    /**
     * Any kind besides 0 and 1 selects the default method.
     */
    public ImageLoadTask(ImageView view, Uri uri, int kind) {
        this.kind = kind;
        this.view = view;
        this.uri = uri;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ImageViewUtils.d(
                        uri,
                        view
                );
                break;
            case 1:
                ImageViewUtils.f(
                        uri,
                        view
                );
                break;
            default:
                ImageViewUtils.c(
                        uri,
                        view
                );
                break;
        }
    }
}
