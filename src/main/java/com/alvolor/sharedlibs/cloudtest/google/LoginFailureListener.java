/*
 * Reports a failed isAuthenticated check from onGameHandlerInitialization as null account data
 * with false flags. The exception is neither logged nor passed on to the listener.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;

public final class LoginFailureListener implements OnFailureListener {
    public final GoogleLoginListener listener;

    public LoginFailureListener(final GoogleLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(@NonNull final Exception e) {
        listener.onGoogleAccountDataFetched(null, false, false);
    }
}
