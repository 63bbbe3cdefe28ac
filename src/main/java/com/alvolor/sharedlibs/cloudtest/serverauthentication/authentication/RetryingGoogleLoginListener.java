package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import android.os.Handler;

import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;

/**
 * Logs in with fetched account data, and on a failed fetch waits 10 seconds, refreshes the auth
 * code and logs in once more. The chain runs through RefreshAuthCodeRunnable and then
 * GoogleRefreshListener.
 */
public final class RetryingGoogleLoginListener implements GoogleLoginListener {

    public final AuthenticationGoogle google;
    public final Authentication.AuthenticationListener listener;

    public RetryingGoogleLoginListener(AuthenticationGoogle g, Authentication.AuthenticationListener l) {
        google = g;
        listener = l;
    }

    @Override
    public void onGoogleAccountDataFetched(GoogleAccountData data, boolean success, boolean error) {
        // A failure posts the refresh 10000 ms later through a Handler bound to the calling
        // thread's Looper, so this must be called on a thread that has one. The third flag is
        // never read.
        if(!success)
        {
            // Retry after refreshing the auth code
            new Handler().postDelayed(new RefreshAuthCodeRunnable(this), 10000L);
            return;
        }

        google.loginGoogleAccount(null, data, listener);
    }
}
