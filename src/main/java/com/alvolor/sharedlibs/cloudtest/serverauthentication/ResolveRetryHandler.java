/*
 * Sends error recovery back to the original fetch: when resolution finishes, whatever the success
 * flag says, the same user's share data is requested again and the result goes through a
 * ReauthDataListener.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;

public final class ResolveRetryHandler implements ErrorHandler {

    public final AuthenticationRequestListener listener;

    public ResolveRetryHandler(AuthenticationRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResolveError(boolean success) {
        this.listener.manager.requestUserShareData(this.listener.user, new ReauthDataListener(this));
    }
}
