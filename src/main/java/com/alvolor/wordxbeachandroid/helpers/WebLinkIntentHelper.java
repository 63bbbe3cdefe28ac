package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alvolor.sharedlibs.utils.Log;

public class WebLinkIntentHelper {
    /**
     * Opens the link in the browser. With no app to open it, nothing happens and the error is
     * logged.
     */
    public static void goToLink(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Log.e("WebLinkIntentHelper", "No activity to open " + link, e);
        }
    }
}
