/*
 * Receives the result of the server-side access request and records the auth code in the shared
 * PlayerDetailCompletionChecker. It then lets GoogleManagerV2.checkCompletion publish the account
 * data if the player details have also arrived.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.utils.Log;

public final class AuthCodeCompleteListener implements OnCompleteListener<String> {
    public final PlayerDetailCompletionChecker completionChecker;
    public final Activity activity;
    public final GoogleLoginListener listener;

    public AuthCodeCompleteListener(final Activity activity, final PlayerDetailCompletionChecker completionChecker,
                             @Nullable final GoogleLoginListener listener) {
        this.completionChecker = completionChecker;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull final Task<String> task) {
        try {
            if (task.isSuccessful()) {
                final String authCode = task.getResult();
                completionChecker.onAuthFetched(authCode);
            } else {
                Log.e(GoogleManagerV2.TAG, "Activity: " + activity + "\n" + "[A] updatePlayerAuth - Failed to retrieve authentication code");
                // A null code still marks the auth half as fetched, so the attempt can complete.
                // Listeners then get the player details with false as the second argument.
                completionChecker.onAuthFetched(null);
            }

            GoogleManagerV2.checkCompletion(completionChecker, listener);
        } catch (final Exception e) {
            Log.e(GoogleManagerV2.TAG, "Activity: " + activity + "\n" +
                    "[B] updatePlayerAuth - Failed to retrieve authentication code\n" + Log.getStackTraceString(e));
        }
    }
}
