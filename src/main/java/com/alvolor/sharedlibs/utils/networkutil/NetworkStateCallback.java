/*
 * Connectivity callback that keeps the set of currently available internet networks. It mirrors
 * whether any remain into NetworkUtil.networkAvailable and dispatches an EventNetworkStateChanged,
 * with the network as sender, on each change.
 */
package com.alvolor.sharedlibs.utils.networkutil;

import android.net.ConnectivityManager;
import android.net.Network;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkUtil networkUtil;

    private final Set<Network> availableNetworks = Collections.synchronizedSet(new HashSet<>());

    public NetworkStateCallback(NetworkUtil networkUtil) {
        super();
        this.networkUtil = networkUtil;
    }

    @Override
    public final void onAvailable(Network network) {
        availableNetworks.add(network);
        networkUtil.networkAvailable.set(true);
        EagerEventDispatcher.dispatch(new EventNetworkStateChanged(network, true));
    }

    @Override
    public final void onLost(Network network) {
        availableNetworks.remove(network);
        // Availability stays true while another network remains: with Wi-Fi and cellular both up,
        // losing Wi-Fi still reports true.
        boolean available = !availableNetworks.isEmpty();
        networkUtil.networkAvailable.set(available);
        EagerEventDispatcher.dispatch(new EventNetworkStateChanged(network, available));
    }
}
