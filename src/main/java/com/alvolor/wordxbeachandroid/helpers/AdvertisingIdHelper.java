package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.alvolor.sharedlibs.utils.Log;

/**
 * Caches the Google advertising id and the user's limit-ad-tracking choice. Until a load
 * succeeds the id is empty, which counts as invalid, and tracking counts as not limited.
 */
public class AdvertisingIdHelper {
    public static final String ZERO_ADVERTISING_ID = "00000000-0000-0000-0000-000000000000";
    public static volatile String advertisingId = "";
    public static volatile boolean limitAdTrackingEnabled = false;

    /**
     * Blocks on Play services, so it must not run on the main thread. A failure keeps the cached
     * values.
     */
    public static void loadAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            limitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
            advertisingId = info.getId() == null ? "" : info.getId();
        } catch (Exception e) {
            Log.e("AdvertisingIdHelper", "loadAdvertisingId", e);
        }
    }

    public static void loadAdvertisingIdInBackground(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAdvertisingId(context);
            }
        }, "AdvertisingIdLoader").start();
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * An empty id or the all-zero id a user who opted out gets.
     */
    public static boolean isAdvertisingIdInvalid() {
        return advertisingId.isEmpty() || ZERO_ADVERTISING_ID.equals(advertisingId);
    }

    public static boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
