/*
 * Reports a canceled isAuthenticated check from onGameHandlerInitialization as null account data
 * with false flags, the same as that method's other failure paths.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import com.google.android.gms.tasks.OnCanceledListener;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;

public final class LoginCanceledListener implements OnCanceledListener {
    public final GoogleLoginListener listener;

    public LoginCanceledListener(final GoogleLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCanceled() {
        listener.onGoogleAccountDataFetched(null, false, false);
    }
}
