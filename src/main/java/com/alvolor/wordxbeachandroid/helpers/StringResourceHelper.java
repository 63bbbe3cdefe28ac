/*
 * Looks up string resources, either through the application held by GameHandler or through a
 * context the caller passes in.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.alvolor.wordxbeachandroid.GameHandler;

public class StringResourceHelper {
    @NonNull
    public static String getString(@StringRes int stringRes) {
        // Returns an empty string, never null, when GameHandler is not loaded or has no
        // application, keeping the NonNull contract.
        if (GameHandler.isLoaded() && GameHandler.sharedInstance().getApplication() != null) {
            return GameHandler.sharedInstance().getApplication().getResources().getString(stringRes);
        } else {
            return "";
        }
    }

    @NonNull
    public static String getString(@StringRes int stringRes, @NonNull Context context) {
        return context.getResources().getString(stringRes);
    }
}
