// Stand-in for Google Mobile Ads: start-up and global settings. The stand-in has one adapter, the SDK itself, which
// is ready as soon as initialize runs; the listener hears of it on the main looper, whatever thread called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        LocalAds.post(() -> {
            Map<String, AdapterStatus> adapters = new HashMap<>();
            adapters.put(MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY, "Ready", 0));
            if (listener != null) listener.onInitializationComplete(new InitializationStatus(adapters));
        });
    }

    /** The older forms, with no listener (and the app's id, which the stand-in doesn't need). */
    public static void initialize(Context context) {
        initialize(context, (OnInitializationCompleteListener) null);
    }

    public static void initialize(Context context, String applicationCode) {
        initialize(context, (OnInitializationCompleteListener) null);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    /** The stand-in has nothing to inspect: the inspector closes at once without an error. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        LocalAds.post(() -> listener.onAdInspectorClosed(null));
    }
}
