/*
 * A Runnable that RetryingGoogleLoginListener posts after a failed fetch; it asks GoogleManagerV2
 * for a new auth code and hands the answer to a GoogleRefreshListener.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;

public final class RefreshAuthCodeRunnable implements Runnable {

    public final RetryingGoogleLoginListener listener;

    public RefreshAuthCodeRunnable(RetryingGoogleLoginListener l) {
        listener = l;
    }

    @Override
    public void run() {
        GoogleManagerV2.refreshAuthCode(new GoogleRefreshListener(this));
    }
}
