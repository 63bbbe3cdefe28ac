package com.alvolor.wordxbeachandroid;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's part of Robolectric's device: a phone with the Play Store has Google Play services,
 * which Robolectric's device lacks (the real check wants Google's signature on the installed
 * package). Set for the start and every test in robolectric.properties; a test of a phone without
 * them sets installed to false.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServicesInstalled {
    public static boolean installed = true;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return installed ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    @Resetter
    public static void reset() {
        installed = true;
    }
}
