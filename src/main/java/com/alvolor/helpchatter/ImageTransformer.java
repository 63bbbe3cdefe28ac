/*
 * Contract for adjusting an ImageView using two float arguments.
 */
package com.alvolor.helpchatter;

import android.widget.ImageView;

public interface ImageTransformer {
    void transform(ImageView imageView, float f, float f2);
}
