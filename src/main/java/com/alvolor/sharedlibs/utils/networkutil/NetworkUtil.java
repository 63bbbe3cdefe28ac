/*
 * Process-wide tracker of network availability. initialize() gets the ConnectivityManager from the
 * application context and registers a NetworkStateCallback for networks with internet capability.
 * That callback then keeps networkAvailable current.
 */
package com.alvolor.sharedlibs.utils.networkutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkUtil {

    public ConnectivityManager connectivityManager;

    public final AtomicBoolean networkAvailable;
    public final AtomicBoolean initialized;

    public NetworkUtil() {
        // Starts false, so isNetworkAvailable reports no network until the callback's first
        // onAvailable.
        networkAvailable = new AtomicBoolean(false);
        initialized = new AtomicBoolean(false);
    }

    @NonNull
    public static NetworkUtil getInstance() {
        return NetworkUtilHolder.instance;
    }

    public void initialize(@NonNull Context context) {
        if (initialized.get()) {
            return;
        }

        // Must be set before register(), which uses it to register the callback; the application
        // context is used rather than the caller's context.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        register();

        initialized.set(true);
    }

    public boolean isNetworkAvailable() {
        return networkAvailable.get();
    }

    public void register() {
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        NetworkStateCallback callback = new NetworkStateCallback(this);
        connectivityManager.registerNetworkCallback(request, callback);
    }
}
