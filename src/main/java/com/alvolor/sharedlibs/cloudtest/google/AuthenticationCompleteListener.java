/*
 * Handles the isAuthenticated check started by GoogleManagerV2.tryAuthenticate. When the player is
 * signed in it starts the player-details and auth-code requests; otherwise it clears the cached
 * account data.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.utils.Log;

public final class AuthenticationCompleteListener implements OnCompleteListener<AuthenticationResult> {
    public final GoogleLoginListener listener;
    public final Activity activity;

    public AuthenticationCompleteListener(final Activity activity, @Nullable final GoogleLoginListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onComplete(@NonNull final Task<AuthenticationResult> task) {
        try {
            final boolean isTaskSuccessful = task.isSuccessful();
            // getResult is read only after success, since Task.getResult throws on a failed task.
            final boolean isAuthenticated = isTaskSuccessful && task.getResult() != null
                    && task.getResult().isAuthenticated();

            // A failed task or a signed out result clears the cached account data. A failed task
            // also tells the listener, if any, and its exception is rethrown only to be logged.
            if (!isTaskSuccessful || !isAuthenticated) {
                GoogleManagerV2.currentAccountData = null;
                if (task.getException() != null) {
                    if (listener != null) {
                        listener.onGoogleAccountDataFetched(null, false, false);
                    }
                    throw task.getException();
                }
            } else {
                // One fresh checker per attempt is shared by both requests, which run in parallel,
                // so only the second to finish gets past checkCompletion. Both requests read
                // GoogleManagerV2.activityRef rather than this listener's activity, and return
                // silently when it is gone.
                final PlayerDetailCompletionChecker completionChecker = new PlayerDetailCompletionChecker();
                GoogleManagerV2.fetchPlayerDetails(completionChecker, listener);
                GoogleManagerV2.requestAuthCode(completionChecker, listener);
            }
        } catch (final Exception e) {
            // This catches the rethrown task exception as well as any failure while starting the
            // requests.
            Log.e(GoogleManagerV2.TAG, "Activity: " + activity + "\n" + Log.getStackTraceString(e));
        }
    }
}
