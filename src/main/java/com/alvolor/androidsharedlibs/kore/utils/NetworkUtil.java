package com.alvolor.androidsharedlibs.kore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Utility class to safely check network connectivity using ConnectivityManager.
 * Provides synchronous access to network state and optional asynchronous network callbacks.
 */
public class NetworkUtil {

    public final ConnectivityManager connectivityManager;
    /**
     * Starts false. It becomes true only when initialize sees an internet-capable active network,
     * or when onAvailable fires.
     */
    public final AtomicBoolean networkAvailable = new AtomicBoolean(false);
    // Track whether this instance has been registered with the OS using the callback.
    public final AtomicBoolean registered = new AtomicBoolean(false);

    // Callback registered with the ConnectivityManager for network state changes.
    public ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Creates a new NetworkUtil instance.
     *
     * @param context Application context used to access ConnectivityManager.
     */
    public NetworkUtil(@NonNull Context context) {
        // Uses the application context so the manager does not hold a shorter-lived context.
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Initializes the NetworkUtil instance and registers for network changes.
     * Does nothing if initialize() has already been called.
     *
     * @param listener Listener to be notified of network changes.
     */
    public void initialize(@NonNull NetworkChangeListener listener) {
        // Repeat calls do nothing while registered. After unregister, initialize runs again.
        if (registered.get()) {
            return;
        }

        // Synchronously update with the current network state at initialization.
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        // Any earlier value is cleared first, then set true only for an internet-capable network.
        networkAvailable.set(false);
        if (activeNetwork != null) {
            final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                networkAvailable.set(true);
            }
        }

        // Register for network changes now that the instance is ready.
        register(listener);
        registered.set(true);
    }

    /**
     * Returns the last known state of network availability.
     * This is an efficient call as it reads from an internal state that is updated asynchronously.
     *
     * @return true if an internet connection is available, false otherwise.
     */
    public boolean isNetworkAvailable() {
        return networkAvailable.get();
    }


    /**
     * Registers a callback to be notified of network changes.
     * The callback will be invoked on a thread managed by the underlying ConnectivityManager.
     *
     * @param listener The listener to notify of network changes.
     */
    public void register(@NonNull NetworkChangeListener listener) {
        // If already registered then de-register before registering again.
        if (networkCallback != null) {
            unregister();
            // unregister cleared the flag, so it is restored to keep initialize a no-op while a
            // callback stays in place.
            registered.set(true);
        }

        // Only networks with internet capability produce callbacks.
        final NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            private final Set<Network> availableNetworks = Collections.synchronizedSet(new HashSet<>());

            @Override
            public void onAvailable(@NonNull Network network) {
                // The flag stays true while any matching network remains available.
                availableNetworks.add(network);
                networkAvailable.set(true);
                // Notify the listener on the callback thread provided by the system.
                listener.onNetworkChanged(network, true);
            }

            @Override
            public void onLost(@NonNull Network network) {
                availableNetworks.remove(network);
                networkAvailable.set(!availableNetworks.isEmpty());
                // Notify the listener on the callback thread provided by the system.
                listener.onNetworkChanged(network, false);
            }
        };

        // Requires the ACCESS_NETWORK_STATE permission, or the system throws SecurityException.
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * Unregisters the network callback.
     */
    public void unregister() {
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // Catch potential errors if callback was already unregistered or never registered.
            }

            networkCallback = null;
        }
        // Cleared even when no callback was held, so unregister can be called any number of times.
        registered.set(false);
    }

    /**
     * Listener for network state changes.
     */
    public interface NetworkChangeListener {
        /**
         * Called when the network state changes.
         * This method is called on a thread managed by the underlying ConnectivityManager.
         *
         * @param network   The network that changed.
         * @param available true if the network became available, false if it was lost.
         */
        void onNetworkChanged(@NonNull Network network, boolean available);
    }
}
