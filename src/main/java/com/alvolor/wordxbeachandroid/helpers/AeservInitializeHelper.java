/*
 * Initializes the AerServ SDK at most once with a placement ID, using an eagerly created
 * singleton.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;

import com.aerserv.sdk.AerServSdk;

public class AeservInitializeHelper {

    private static final AeservInitializeHelper instance = new AeservInitializeHelper();

    private boolean initialized = false;

    public static AeservInitializeHelper getInstance() {
        return instance;
    }

    public void initialize(Activity activity, String placementId) {
        // A null activity leaves the flag unset, so a later call with a real activity can still
        // initialize.
        if (!initialized && activity != null) {
            initialized = true;
            AerServSdk.init(activity, placementId);
        }
    }
}
