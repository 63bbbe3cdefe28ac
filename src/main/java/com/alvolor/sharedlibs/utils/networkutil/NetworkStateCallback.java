package com.alvolor.sharedlibs.utils.networkutil;

import android.net.ConnectivityManager;
import android.net.Network;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkUtil networkUtil;

    public NetworkStateCallback(NetworkUtil networkUtil) {
        super();
        this.networkUtil = networkUtil;
    }

    @Override
    public final void onAvailable(Network network) {
        // The flag is set before dispatch, so listeners calling isNetworkAvailable see the new
        // value.
        networkUtil.networkAvailable.set(true);
        EagerEventDispatcher.dispatch(new EventNetworkStateChanged(network, true));
    }

    @Override
    public final void onLost(Network network) {
        networkUtil.networkAvailable.set(false);
        EagerEventDispatcher.dispatch(new EventNetworkStateChanged(network, false));
    }
}
