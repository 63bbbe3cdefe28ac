/*
 * On a failed interactive sign-in, ignores the exception and reruns the authentication check
 * without a listener. The check clears the cached account data when it finds no signed-in player.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class SignInFailureListener implements OnFailureListener {
    public final Activity activity;

    public SignInFailureListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(@NonNull final Exception e) {
        GoogleManagerV2.tryAuthenticate(activity, null);
    }
}
