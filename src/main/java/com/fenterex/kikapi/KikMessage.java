package com.fenterex.kikapi;

import android.content.Context;

/**
 * A message handed to the Kik app. Subclasses name their type and fill the image URLs.
 */
public abstract class KikMessage {
    protected final String _appPackage;
    protected String _imageUrl;
    protected String _previewUrl;

    public KikMessage(Context context) {
        _appPackage = context.getPackageName();
    }

    public abstract String getMessageType();
}
