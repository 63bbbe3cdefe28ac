/*
 * Draws an image span with a fixed share of its height above the text baseline, shifted by an
 * adjustable yOffset, while reporting the surrounding font's metrics so the image does not change
 * the line height.
 */
package com.alvolor.sharedlibs.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
    public float yOffset = 0f;
    /**
     * Weakly held so getSize can reuse the drawable without keeping it alive; once it has been
     * collected, getSize fetches and caches it again.
     */
    public WeakReference<Drawable> cachedDrawable;

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // y is the baseline; for a 40-pixel-high drawable at baseline 100 with no offset, transY
        // is 100 - 32.8 = 67.2, leaving 82% of the image above the baseline and 18% below, and a
        // positive yOffset moves it down.
        float transY = (y - (drawable.getBounds().height() * 0.82f)) + yOffset;

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = null;
        // First, check the cached drawable, and use that.
        // This prevents flickering if the getDrawable() doesn't return immediately.
        if (cachedDrawable != null) {
            drawable = cachedDrawable.get();
        }
        // No cached drawable, we'll need to get it.
        if (drawable == null) {
            drawable = getDrawable();
            // cache the drawable for the next getSize call
            cachedDrawable = new WeakReference<>(drawable);
        }
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        return rect.right;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
