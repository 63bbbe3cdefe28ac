/*
 * All three generateScaledBitmap overloads end in the Bitmap version. A Drawable is first drawn
 * into an ARGB_8888 bitmap at its intrinsic size, and a byte array is first decoded.
 * generateEncodedUrlForImage compresses a bitmap to JPEG at quality 90 and prefixes the Base64
 * text with the data-URL header.
 */
package com.fenterex.kikapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Scales an image to fit a square bound and encodes it as a JPEG data URL.
 */
public class KikImageUtil {
    public static Bitmap generateScaledBitmap(Bitmap image, int maxWidth, int maxHeight) {
        if (image == null) {
            return null;
        }
        // Keeps the aspect ratio and never enlarges the image. For example, a 1000×500 image with
        // a 300×300 bound gives min(0.3, 0.6) = 0.3, which scales it to 300×150; a 200×100 image
        // gives a scale of 1.
        float scale = Math.min(1f, Math.min((float) maxWidth / image.getWidth(), (float) maxHeight / image.getHeight()));
        // The Math.max(1, …) calls stop a very thin image from rounding to a zero dimension, which
        // createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
    }

    public static Bitmap generateScaledBitmap(Drawable image, int maxWidth, int maxHeight) {
        if (image == null) {
            return null;
        }
        // Drawables with no intrinsic size report -1, so the bitmap falls back to 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, image.getIntrinsicWidth()), Math.max(1, image.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        image.draw(new Canvas(bitmap));
        return generateScaledBitmap(bitmap, maxWidth, maxHeight);
    }

    public static Bitmap generateScaledBitmap(byte[] image, int maxWidth, int maxHeight) {
        // decodeByteArray returns null for data it cannot decode, and the Bitmap overload then
        // returns null as well.
        return image == null ? null : generateScaledBitmap(BitmapFactory.decodeByteArray(image, 0, image.length), maxWidth, maxHeight);
    }

    public static String generateEncodedUrlForImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP keeps the Base64 text free of line breaks, so the data URL stays one unbroken
        // string.
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
