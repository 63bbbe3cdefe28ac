/*
 * Static failure hook that accepts an ad error and an exception.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzsf;

public abstract class AdErrorHandler {

    public static void onFailure(zzsf error, Exception e) {
    }
}
