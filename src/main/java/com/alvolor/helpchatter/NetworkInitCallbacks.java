/*
 * Static helpers that forward init outcomes to a network listener; both drop their map argument.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;

import java.util.Map;

public abstract class NetworkInitCallbacks {
    /**
     * Only the error code and message reach the listener.
     */
    public static void notifyInitFailed(NetworkInitializationListener networkInitializationListener, int i, String str, Map map) {
        networkInitializationListener.onInitFailed(i, str);
    }

    public static void notifyInitSuccess(NetworkInitializationListener networkInitializationListener, Map map) {
        networkInitializationListener.onInitSuccess();
    }
}
