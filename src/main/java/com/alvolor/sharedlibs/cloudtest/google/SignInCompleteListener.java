/*
 * Reruns GoogleManagerV2.tryAuthenticate with no listener once interactive sign-in finishes,
 * ignoring the task's result. That check then decides whether the player is signed in and notifies
 * the registered listeners.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SignInCompleteListener implements OnCompleteListener<AuthenticationResult> {
    public final Activity activity;

    public SignInCompleteListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(@NonNull final Task<AuthenticationResult> task) {
        GoogleManagerV2.tryAuthenticate(activity, null);
    }
}
