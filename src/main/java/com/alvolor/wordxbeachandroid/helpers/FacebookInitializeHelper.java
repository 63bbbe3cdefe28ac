/*
 * Provides a lazily created shared instance whose initializeFacebook method accepts a context and
 * runs no code.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

public class FacebookInitializeHelper {
    public static FacebookInitializeHelper instance = null;

    public static FacebookInitializeHelper sharedInstance() {
        if (instance == null) {
            instance = new FacebookInitializeHelper();
        }
        return instance;
    }

    public void initializeFacebook(Context context) {
    }
}
