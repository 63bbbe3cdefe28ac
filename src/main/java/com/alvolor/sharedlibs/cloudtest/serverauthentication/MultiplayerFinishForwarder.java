/*
 * Wraps another kaMultiplayerListener and passes each onFinish call through unchanged, keeping
 * data, error data and error in the same order.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;

import org.json.JSONObject;

public final class MultiplayerFinishForwarder implements KaMultiplayer.kaMultiplayerListener {
    /**
     * Must be non-null, because it is called without a check on every finish.
     */
    public final KaMultiplayer.kaMultiplayerListener listener;
    public MultiplayerFinishForwarder(KaMultiplayer.kaMultiplayerListener kaMultiplayerListener) {
        this.listener = kaMultiplayerListener;
    }
    @Override
    public final void onFinish(JSONObject data, JSONObject errorData, KaServerError error) {
        listener.onFinish(data, errorData, error);
    }
}
