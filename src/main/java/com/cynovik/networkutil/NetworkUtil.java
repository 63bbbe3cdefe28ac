/*
 * Process-wide singleton that registers a NetworkChangeReceiver on the given context and turns
 * each connectivity broadcast into an EventNetworkStateChanged sent through EagerEventDispatcher.
 * initialize must run before isNetworkAvailable() without arguments, since that method reads the
 * static instance. The registered flag gates both the receiver registration and forwarding, so
 * after unregister no events are dispatched even if a broadcast still arrives.
 */
package com.cynovik.networkutil;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cynovik.event.EagerEventDispatcher;

/**
 * This util allows for registration and event messaging upon network changes.
 *
 * @see NetworkChangeReceiver
 */
public class NetworkUtil implements NetworkChangeReceiver.NetworkChangeListener {

    public static NetworkUtil instance;

    public Context context;
    public NetworkChangeReceiver receiver;
    public boolean registered = false;

    public static NetworkUtil getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        // Later calls are ignored, keeping the first context.
        if (NetworkUtil.instance != null) {
            return;
        }

        NetworkUtil.instance = new NetworkUtil();
        NetworkUtil.instance.context = context;
        NetworkUtil.instance.receiver = new NetworkChangeReceiver(NetworkUtil.instance);
        // Receiver must be set before register uses it.
        NetworkUtil.instance.register();
    }

    public static boolean isNetworkAvailable() {
        if (NetworkUtil.instance.context == null) {
            return false;
        }

        return isNetworkAvailable(NetworkUtil.instance.context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Null means no active network, reported as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        if (!this.registered) {
            return;
        }
        // Null network info is dropped, so loss of all networks produces no event here.
        if (networkInfo != null) {
            EagerEventDispatcher.dispatch(new EventNetworkStateChanged(null, networkInfo.getState()));
        }
    }

    public void register() {
        if (this.registered) {
            return;
        }

        IntentFilter filter = new IntentFilter(NetworkChangeReceiver.ACTION);
        this.context.registerReceiver(this.receiver, filter);
        this.registered = true;
    }

    public void unregister() {
        if (!this.registered) {
            return;
        }

        try {
            this.context.unregisterReceiver(this.receiver);
        }
        catch (Exception e) {
            // the receiver may already be unregistered
        }

        // Reset even if unregistering threw, so register can run again.
        this.registered = false;
    }

}
