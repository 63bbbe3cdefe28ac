/*
 * Reports to the listener once the isAuthenticated check from
 * GoogleManagerV2.onGameHandlerInitialization finishes. It passes no account data and true as the
 * second argument, whatever the task's outcome.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import androidx.annotation.NonNull;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;

public final class AuthenticatedCompleteListener implements OnCompleteListener<AuthenticationResult> {
    public final GoogleLoginListener listener;

    public AuthenticatedCompleteListener(final GoogleLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull final Task<AuthenticationResult> task) {
        listener.onGoogleAccountDataFetched(null, true, false);
    }
}
