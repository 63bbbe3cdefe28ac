/*
 * Broadcast receiver whose onReceive takes the context and intent and returns without reading
 * either, so delivered broadcasts trigger no action.
 */
package com.alvolor.wordxbeachandroid.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageAddedReceiver extends BroadcastReceiver {

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
    }
}
