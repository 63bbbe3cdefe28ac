/*
 * A lazily created single instance builds a kik-share URI with the message type in the path. The
 * app package, image URL and preview URL are added as query parameters, and the URI is opened with
 * ACTION_VIEW.
 */
package com.fenterex.kikapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a message to the Kik app through its send link.
 */
public class KikClient {
    private static KikClient instance;

    public static KikClient getInstance() {
        if (instance == null) {
            instance = new KikClient();
        }
        return instance;
    }

    public void sendKikMessage(Activity activity, KikMessage message) {
        Uri uri = new Uri.Builder().scheme("kik-share").authority("kik.com").path("send/" + message.getMessageType())
                .appendQueryParameter("app_pkg", message._appPackage)
                .appendQueryParameter("image_url", message._imageUrl)
                .appendQueryParameter("preview_url", message._previewUrl).build();
        // setPackage limits the intent to that one app, so startActivity throws
        // ActivityNotFoundException when the app is not installed.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("kik.android"));
    }
}
