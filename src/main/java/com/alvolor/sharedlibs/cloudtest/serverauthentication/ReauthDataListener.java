/*
 * Completes the retried share-data fetch: data or error goes to
 * handleAuthenticationRequestCompleted with the original authentication type. A second error is
 * therefore only logged there and not retried again.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;

import org.json.JSONObject;

public final class ReauthDataListener implements KaMultiplayer.kaMultiplayerListener {

    public final ResolveRetryHandler handler;

    public ReauthDataListener(ResolveRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFinish(JSONObject request, JSONObject data, KaServerError error) {
        AuthenticationRequestListener listener = handler.listener;
        listener.manager.handleAuthenticationRequestCompleted(data, listener.type, error);
    }

}
