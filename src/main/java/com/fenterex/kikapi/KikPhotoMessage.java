package com.fenterex.kikapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class  KikPhotoMessage extends KikMessage {


    /**
     * Mutable statics read on every image constructor call; changing them changes the scaling of
     * all messages built afterwards. Each value bounds both width and height.
     */
    public static int previewSize = 400;
    public static int imageSize = 960;

    /**
     * Create a Photo message
     * @param context
     * @param imageUrl The full scaled image URL
     * @param previewUrl The small scaled image URL
     * @throws IllegalArgumentException
     */
    public KikPhotoMessage(Context context, String imageUrl, String previewUrl) throws IllegalArgumentException {
        super(context);
        // The Drawable, Bitmap and byte[] constructors also pass through this check, so an encoder
        // returning null makes them throw too.
        if(imageUrl == null || previewUrl == null) {
			throw new IllegalArgumentException("The imageUrl and previewUrl must be non-null values.");
		}
        _imageUrl = imageUrl;
        _previewUrl = previewUrl;
    }

    /**
     * Create a Photo message from a Drawable
     * @param context
     * @param image
     * @exception IllegalArgumentException
     */
    public KikPhotoMessage(Context context, Drawable image) {
        // The image is scaled and encoded twice, full size first, then preview, before the
        // superclass constructor runs.
        this(context,
                KikImageUtil.generateEncodedUrlForImage(KikImageUtil.generateScaledBitmap(image, imageSize, imageSize)),
                KikImageUtil.generateEncodedUrlForImage(KikImageUtil.generateScaledBitmap(image, previewSize, previewSize)));
    }

    /**
     * Create a Photo message from a Bitmap
     * @param context
     * @param image
     * @exception IllegalArgumentException
     */
    public KikPhotoMessage(Context context, Bitmap image) {
        this(context,
                KikImageUtil.generateEncodedUrlForImage(KikImageUtil.generateScaledBitmap(image, imageSize, imageSize)),
                KikImageUtil.generateEncodedUrlForImage(KikImageUtil.generateScaledBitmap(image, previewSize, previewSize)));
    }

    /**
     * Create a Photo message from a Byte Array
     * @param context
     * @param image
     * @exception IllegalArgumentException
     */
    public KikPhotoMessage(Context context, byte[] image) {
        this(context,
                KikImageUtil.generateEncodedUrlForImage(KikImageUtil.generateScaledBitmap(image, imageSize, imageSize)),
                KikImageUtil.generateEncodedUrlForImage(KikImageUtil.generateScaledBitmap(image, previewSize, previewSize)));
    }

	@Override
	public String getMessageType() {
		return "photo";
	}
}
