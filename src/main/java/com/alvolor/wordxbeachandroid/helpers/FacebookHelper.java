/*
 * Keeps one lazily created Facebook CallbackManager and routes activity results to it, returning
 * whether that manager handled the result.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Intent;

import com.facebook.CallbackManager;

public class FacebookHelper {

    public static CallbackManager callbackManager;

    public static CallbackManager getCallbackManager() {
        if (callbackManager == null){
            callbackManager = CallbackManager.Factory.create();
        }

        return callbackManager;
    }

    public static boolean handleCallBackOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Going through the getter creates the manager if a result arrives before any other use.
        return getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

}
