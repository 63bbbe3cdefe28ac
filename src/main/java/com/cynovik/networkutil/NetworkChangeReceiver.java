/*
 * Broadcast receiver that, on each connectivity broadcast, looks up the active network and hands
 * it to a single listener given at construction; it does no filtering itself, so the registering
 * code supplies the intent filter.
 */
package com.cynovik.networkutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public final static String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public final NetworkChangeListener listener;

    public NetworkChangeReceiver(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // May be null when no network is active; passed on unchanged.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (this.listener != null) {
            this.listener.onNetworkChanged(networkInfo);
        }
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(NetworkInfo networkInfo);
    }

}
