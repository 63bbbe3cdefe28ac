package com.alvolor.wordxbeachandroid.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageViewHelper {

    /**
     * Sets view's background image to the selected resource id
     * resource id will be decoded towards the requested width and height
     *
     * if any error occured during decoding bitmap, backgroundResId will be set to targetView
     *
     * @param resources activity resources
     * @param targetView target view to set the background image to
     * @param backgroundResId image resource id to decode
     * @param reqWidth the target width to decode towards to
     * @param reqHeight the target height to decode towards to
     */
    public static void setBackgroundOfView(@NonNull Resources resources , @Nullable View targetView, int backgroundResId , int reqWidth , int reqHeight) {
        if (targetView == null)
            return;

        try {
            Bitmap imageBitmap = ImageBitmapHelper.decodeImageBitmapFromResource(resources, backgroundResId, reqWidth, reqHeight);
            targetView.setBackground(new BitmapDrawable(imageBitmap));
        }
        catch(Exception e) {
            // The fallback loads the resource at full size, without the requested downsampling.
            targetView.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * Sets image view's image to the selected resource id
     * resource id will be decoded towards image view's width and height
     *
     * if any error occured during decoding bitmap, backgroundResId will be set to target image view
     *
     * @param resources activity resources
     * @param targetImageView target image view to set the image to
     * @param backgroundResId image resource id to decode
     */
    public static void setImageToView(@NonNull Resources resources , @Nullable ImageView targetImageView, int backgroundResId) {
        if (targetImageView == null)
            return;
        setImageToView(resources, targetImageView, backgroundResId, ViewPropertyHelper.viewWidth(targetImageView), ViewPropertyHelper.viewHeight(targetImageView));
    }

    /**
     * Sets image view's image to the selected resource id
     * resource id will be decoded towards req width and height
     *
     * if any error occured during decoding bitmap, backgroundResId will be set to target image view
     *
     * @param resources activity resources
     * @param targetImageView target imageview to set the image to
     * @param backgroundResId image resource id to decode
     * @param reqWidth the target width to decode towards to
     * @param reqHeight the target height to decode towards to
     */
    public static void setImageToView(@NonNull Resources resources , @Nullable ImageView targetImageView, int backgroundResId, int reqWidth , int reqHeight) {
        if (targetImageView == null)
            return;

        try{
            Bitmap imageBitmap = ImageBitmapHelper.decodeImageBitmapFromResource(resources, backgroundResId, reqWidth, reqHeight);
            targetImageView.setImageBitmap(imageBitmap);
        } catch(Exception e) {
            // Like setBackgroundOfView, the fallback skips the size reduction.
            targetImageView.setImageResource(backgroundResId);
        }
    }

    /**
     * Explicitly recycles the current image view image bitmap; the image is expected to be a BitmapDrawable
     * @param targetView target image view
     */
    public static void releaseImageViewBitmap(@Nullable ImageView targetView) {

        Drawable currentDrawable = null;
        if (targetView != null) {
            currentDrawable = targetView.getDrawable();
        }

        if (currentDrawable == null)
            return;

        // Any drawable other than a BitmapDrawable makes this cast throw.
        Bitmap bitmapImg = ((BitmapDrawable) currentDrawable).getBitmap();
        if (bitmapImg != null) {
            // The bitmap is recycled before the view is cleared. The bitmap must not be in use by
            // any other view, since recycle frees it for every holder.
            bitmapImg.recycle();
            targetView.setImageDrawable(null);
        }
    }

    /**
     * Explicitly recycles the current view background image bitmap; the background is expected to be a BitmapDrawable
     * @param targetView target view
     */
    public static void releaseViewBitmap(@Nullable View targetView) {

        Drawable currentDrawable = null;
        if (targetView != null) {
            currentDrawable = targetView.getBackground();
        }

        if (currentDrawable == null)
            return;

        // The same cast rule applies here: a background that is not a BitmapDrawable throws.
        Bitmap bitmapImg = ((BitmapDrawable) currentDrawable).getBitmap();
        if (bitmapImg != null) {
            bitmapImg.recycle();
            targetView.setBackground(null);
        }
    }
}
