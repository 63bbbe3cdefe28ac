/*
 * Receives the refreshed account data for RefreshAuthCodeRunnable and logs in once more, reporting
 * to the outer authentication listener that RetryingGoogleLoginListener holds.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;

public final class GoogleRefreshListener implements GoogleLoginListener {
    public final RefreshAuthCodeRunnable refreshRunnable;

    public GoogleRefreshListener(RefreshAuthCodeRunnable ref) {
        refreshRunnable = ref;
    }

    /**
     * The success and cancelled flags aren't checked, so the data goes to loginGoogleAccount
     * whatever they say, and the result bypasses the retrying listener.
     */
    @Override
    public void onGoogleAccountDataFetched(GoogleAccountData d, boolean success, boolean cancelled) {
        // Try to log in again with the refreshed data
        refreshRunnable.listener.google.loginGoogleAccount(null, d, refreshRunnable.listener.listener);
    }
}
