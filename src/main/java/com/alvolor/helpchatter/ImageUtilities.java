/*
 * Bitmap helpers for a chat screen: screenshots of an activity's window, decoding of content URIs
 * and base64 data strings, HTTP image to base64 conversion, memory estimates and thumbnail loading
 * into an ImageButton. Captures, URI decodes and rotations all shrink images to at most 512 pixels
 * wide, and uriToBitmap chains calculateInSampleSize, readExifOrientation, rotateBitmap and
 * createOrientationMatrix in that order. The density and memoryScale fields, set by updateDensity,
 * feed the byte estimates and the thumbnail size, so they stay at 1.0 and 1 until updateDensity is
 * called. One shared instance is reached through getInstance.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.PixelCopy;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageButton;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class ImageUtilities
{
    /**
     * Pixel width cap used by capture, sampling, rotation scaling and the decor-view estimate.
     */
    private static final int MAX_WIDTH = 512;

    //=========================================================================
    public static ImageUtilities getInstance()
    {
        // The holder class is initialized only on first access, and the JVM runs class
        // initialization once, so every caller gets the same instance.
        return InstanceHolder.instance;
    }

    public static class InstanceHolder
    {
        public static final ImageUtilities instance = new ImageUtilities();
    }

    /**
     * Display density; loadThumbnail uses it to size thumbnails.
     */
    public float density = 1.0f;
    /**
     * Ceiling of density squared, a multiplier applied to pixel byte counts in the estimate
     * methods.
     */
    public int memoryScale = 1;

    //=========================================================================
    public void captureActivity(Activity activity, BitmapCallback callback)
    {
        // Delivers the screenshot through the callback: on API 26 and above asynchronously on the
        // main looper through PixelCopy, otherwise synchronously before returning. In both paths a
        // failed capture delivers null.
        View view = activity.getWindow().getDecorView();

        // Position and both size pairs are read before any measure or layout, because the pre-26
        // path re-lays the view out from these values.
        int x = (int) view.getX();
        int y = (int) view.getY();
        int w = view.getWidth();
        int h = view.getHeight();
        int mw = view.getMeasuredWidth();
        int mh = view.getMeasuredHeight();

        if (Build.VERSION.SDK_INT >= 26)
        {
            // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so
            // capturing before the view is laid out fails here.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Copies are needed because w and h are reassigned in the other branch, so the lambda
            // cannot capture them directly.
            int _w = w;
            int _h = h;

            PixelCopy.request(activity.getWindow(), bitmap, (copyResult) ->
            {
                Bitmap copied = null;

                // 0 is PixelCopy.SUCCESS; any other result passes null to the callback.
                if (copyResult == 0)
                {
                    if (_w > MAX_WIDTH)
                    {
                        int nww = MAX_WIDTH;
                        // Keeps the aspect ratio: a 1080x2340 window becomes 512 by floor(512 /
                        // 1080 * 2340) = 1109.
                        int nwh = (int) Math.floor(MAX_WIDTH / (double) _w * _h);

                        copied = Bitmap.createScaledBitmap(bitmap, nww, nwh, true);

                        // createScaledBitmap may return its input unchanged, and recycling it then
                        // would hand the callback a recycled bitmap.
                        if (bitmap != copied)
                        {
                            bitmap.recycle();
                        }
                    }
                    else
                    {
                        copied = bitmap;
                    }
                }

                callback.onBitmap(copied);
            }, new Handler(Looper.getMainLooper()));
        }
        else
        {
            // Older devices: lay the decor view out for the current orientation and read its drawing cache
            Resources resources = activity.getResources();
            int orientation = resources.getConfiguration().orientation;
            // When the reported size contradicts the current orientation, for example portrait
            // with w greater than h, both the size and the measured size are swapped so measuring
            // follows the orientation.
            boolean swap = (orientation == Configuration.ORIENTATION_PORTRAIT && w > h) || (orientation == Configuration.ORIENTATION_LANDSCAPE && h > w);

            if (swap)
            {
                int temp = w;
                w = h;
                h = temp;

                temp = mw;
                mw = mh;
                mh = temp;
            }

            // EXACTLY forces the decor view to the (possibly swapped) size instead of letting it
            // choose its own.
            int wms = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
            int hms = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);

            view.measure(wms, hms);
            // Lays out from the original position using the measured size read before measure,
            // swapped along with w and h when needed.
            view.layout(x, y, x + mw, y + mh);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);

            Bitmap copied = null;
            // The drawing cache can be null, in which case the callback receives null.
            Bitmap bitmap = view.getDrawingCache();

            if (bitmap != null)
            {
                if (w > MAX_WIDTH)
                {
                    int nww = MAX_WIDTH;
                    int nwh = (int) Math.floor(MAX_WIDTH / (double) w * h);

                    copied = Bitmap.createScaledBitmap(bitmap, nww, nwh, true);
                }
                else
                {
                    // Makes a copy so the bitmap handed to the callback is separate from the
                    // view's drawing cache.
                    copied = Bitmap.createBitmap(bitmap);
                }

                if (bitmap != copied)
                {
                    bitmap.recycle();
                }
            }

            // Drawing cache is turned off only after the copy exists.
            view.setDrawingCacheEnabled(false);
            callback.onBitmap(copied);
        }
    }

    //=========================================================================
    public Bitmap uriToBitmap(Uri uri, ContentResolver contentResolver)
    {
        // Opens the URI three times, once per pass (bounds, sampled decode, EXIF read), because
        // each pass consumes its stream. Any exception, such as a null stream or failed decode, is
        // logged and the method returns null.
        Bitmap bitmap = null;

        try
        {
            InputStream is = contentResolver.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            is = contentResolver.openInputStream(uri);
            // Sample size depends on width only; height never limits it.
            options.inSampleSize = calculateInSampleSize(options);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();

            is = contentResolver.openInputStream(uri);
            // rotateBitmap also scales the result down to at most 512 pixels on its final width;
            // if the decode returned null, rotateBitmap returns null.
            bitmap = rotateBitmap(bitmap, readExifOrientation(is));
            is.close();
        }
        catch (Exception error)
        {
            Helpchatter.getInstance().logError("ImageUtilities.uriToBitmap: error=" + error);
            bitmap = null;
        }

        return bitmap;
    }

    //=========================================================================
    public final int calculateInSampleSize(BitmapFactory.Options options)
    {
        // Doubles the power-of-two sample size while half the width divided by it is still at
        // least 512. For width 4000: half is 2000, 2000 gives 2, 1000 gives 4, 500 stops, so the
        // result is 4 and the decoded width 1000. For width 1024 the result is 2. Any width at or
        // below 512 gives 1.
        int sampleSize = 1;
        int width = options.outWidth;

        if (width > MAX_WIDTH)
        {
            int halfWidth = width / 2;

            while (halfWidth / sampleSize >= MAX_WIDTH)
            {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    //=========================================================================
    public Bitmap rotateBitmap(Bitmap bitmap, int orientation)
    {
        // Applies the orientation matrix, which also scales, and recycles the input when a new
        // bitmap is made, so callers must use only the returned bitmap. A null input throws inside
        // the try and yields null.
        try
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Matrix matrix = createOrientationMatrix(orientation, width, height);

            // filter true smooths the scaling done by the matrix.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

            if (bitmap != rotated)
            {
                bitmap.recycle();
            }

            bitmap = rotated;
        }
        catch (Exception error)
        {
            error.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    //=========================================================================
    public final int readExifOrientation(InputStream is)
    {
        // Returns -1 when the EXIF reader cannot be created and ORIENTATION_UNDEFINED when the tag
        // is missing; createOrientationMatrix treats both as its default case (scaling only).
        int orientation = -1;

        try
        {
            ExifInterface exifInterface = new ExifInterface(is);

            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        }
        catch (Exception error)
        {
            error.printStackTrace();
        }

        return orientation;
    }

    //=========================================================================
    public String httpUrlToBase64(HttpURLConnection urlConnection, Bitmap.CompressFormat fmt, String dataPrefix)
    {
        // Decoding, scaling and encoding all happen inside the try, so any failure is logged and
        // the initial empty value is returned.
        String base64 = "";

        try
        {
            Bitmap bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());

            // UNDEFINED applies only the 512-pixel width cap; a null decode comes back as null and
            // skips encoding.
            bitmap = rotateBitmap(bitmap, ExifInterface.ORIENTATION_UNDEFINED);

            if (bitmap != null)
            {
                ImageByteStream imageByteStream = new ImageByteStream(bitmap, fmt);

                bitmap.recycle();
                // dataPrefix is prepended as given. Only size() bytes of the buffer are encoded,
                // and Base64.DEFAULT wraps lines every 76 characters.
                base64 = dataPrefix + Base64.encodeToString(imageByteStream.getBuffer(), 0, imageByteStream.size(), Base64.DEFAULT);
            }
        }
        catch (Exception error)
        {
            Helpchatter.getInstance().logError("ImageUtilities.httpUrlToBase64: error=" + error);
        }

        return base64;
    }

    //=========================================================================
    public Bitmap decodeBase64Image(String dataUri)
    {
        // Decodes the text after the first comma, so a data URI's header is skipped. Without a
        // comma indexOf gives -1 and the whole string is decoded. Bad base64 or a null string is
        // caught and yields null, as do bytes BitmapFactory cannot decode.
        Bitmap bitmap = null;

        try
        {
            int commaIndex = dataUri.indexOf(",");
            byte[] byteArray = Base64.decode(dataUri.substring(commaIndex + 1), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        catch (Exception error)
        {
            error.printStackTrace();
        }

        return bitmap;
    }

    //=========================================================================
    public final Matrix createOrientationMatrix(int orientation, int width, int height)
    {
        // The scale is chosen from the side that becomes the output width: height for the four
        // quarter-turn orientations, width otherwise. A 3000x4000 image with ROTATE_90 gets 512 /
        // 4000 = 0.128 and comes out 512x384.
        float scale = 1.0f;
        Matrix matrix = new Matrix();

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
            orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
            orientation == ExifInterface.ORIENTATION_TRANSVERSE)
        {
            scale = (height > MAX_WIDTH) ? (float) MAX_WIDTH / height : 1.0f;
        }
        else
        {
            scale = (width > MAX_WIDTH) ? (float) MAX_WIDTH / width : 1.0f;
        }

        // The default case covers NORMAL, UNDEFINED, -1 and unknown values with plain scaling. The
        // mirrored cases negate the x scale. Bitmap.createBitmap with a matrix places the
        // transformed bounds itself, so no translation is set.
        switch (orientation)
        {
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                matrix.setScale(scale, scale);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-scale, scale);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setScale(scale, scale);
                matrix.postRotate(180f);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180f);
                matrix.postScale(-scale, scale);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setScale(scale, scale);
                matrix.postRotate(90f);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90f);
                matrix.postScale(-scale, scale);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setScale(scale, scale);
                matrix.postRotate(-90f);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90f);
                matrix.postScale(-scale, scale);
                break;
        }

        return matrix;
    }

    //=========================================================================
    public void updateDensity(Context context)
    {
        density = context.getResources().getDisplayMetrics().density;
        // Density 2.75 gives 2.75 * 2.75 = 7.5625, rounded up to 8; density 1 gives 1.
        memoryScale = (int) Math.ceil(density * density);
    }

    //=========================================================================
    public long estimateDecorViewBytes(Activity activity)
    {
        // Returns -1 for a null activity. Otherwise it uses the same 512-pixel cap as
        // captureActivity, at 4 bytes per pixel times memoryScale, plus half again. For 1080x2340
        // at memoryScale 8: 512 * 1109 * 4 * 8 = 18,169,856, plus half gives 27,254,784.
        long estimate = -1;

        if (activity != null)
        {
            View view = activity.getWindow().getDecorView();
            int w = view.getWidth();
            int h = view.getHeight();
            long bytesPerPixel = 4;

            if (w > MAX_WIDTH)
            {
                h = (int) Math.floor(MAX_WIDTH / (double) w * h);
                w = MAX_WIDTH;
            }

            // Bitmap size plus half of it again
            estimate = (long) w * (long) h * bytesPerPixel * memoryScale;
            estimate = estimate + estimate / 2;
        }

        return estimate;
    }

    //=========================================================================
    public long estimateUriBytes(Uri uri, ContentResolver contentResolver)
    {
        // Stays 0 on any failure. Uses the same sample size as uriToBitmap with integer division:
        // 4000x3000 with sample 4 gives 1000 * 750 * 4 * memoryScale. Unlike
        // estimateDecorViewBytes it adds no extra half.
        long estimate = 0;

        try
        {
            InputStream is = contentResolver.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            int sampleSize = calculateInSampleSize(options);
            long width = options.outWidth / sampleSize;
            long height = options.outHeight / sampleSize;

            estimate = width * height * 4 * memoryScale;
        }
        catch (Exception error)
        {
            error.printStackTrace();
        }

        return estimate;
    }

    //=========================================================================
    public void loadThumbnail(Context context, ChatMessage message, ImageButton imageButton, int ticks)
    {
        // Cache key is the message's server id as a string, and a cached bitmap is shown as is. On
        // a miss the image URL is decoded as base64 data, and a thumbnail width of round(220 *
        // density) pixels applies, for example 605 at density 2.75.
        String messageIdString = String.valueOf(message.getServerId());
        Bitmap bitmap = BitmapCache.getInstance().getBitmap(messageIdString);

        if (bitmap != null)
        {
            imageButton.setImageBitmap(bitmap);
        }
        else
        {
            try
            {
                bitmap = decodeBase64Image(message.getImageUrl());

                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();
                int THUMBNAIL_SIZE = Math.round(220 * density);

                // Images narrower than the thumbnail width are shown and cached unscaled; wider
                // ones are scaled to that width keeping the aspect ratio, and the original is
                // recycled.
                if (bw < THUMBNAIL_SIZE)
                {
                    imageButton.setImageBitmap(bitmap);
                    BitmapCache.getInstance().putBitmap(messageIdString, bitmap);
                }
                else
                {
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_SIZE, (int) Math.floor(THUMBNAIL_SIZE / (double) bw * bh), true);

                    if (bitmap != scaledBitmap)
                    {
                        bitmap.recycle();
                    }

                    imageButton.setImageBitmap(scaledBitmap);
                    BitmapCache.getInstance().putBitmap(messageIdString, scaledBitmap);
                }
            }
            catch (Exception error)
            {
                error.printStackTrace();

                // A plain URL (not base64 data) makes decodeBase64Image return null, so getWidth
                // throws and lands here. If ticks is positive and the URL is valid, loading is
                // handed to message.loadImage with a ButtonRetryTask carrying the same ticks.
                if (ticks > 0 && URLUtil.isValidUrl(message.getImageUrl()))
                {
                    message.loadImage(new ButtonRetryTask(this, context, message, imageButton, ticks));
                }
            }
        }
    }
}
