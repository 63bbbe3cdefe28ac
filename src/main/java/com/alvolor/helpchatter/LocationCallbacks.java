/*
 * Static helpers for a compat location listener. notifyLocations delivers each location in a list,
 * in order, through onLocationChanged. The other methods have empty bodies, so their arguments are
 * ignored.
 */
package com.alvolor.helpchatter;

import android.location.Location;
import android.os.Bundle;

import androidx.core.location.LocationListenerCompat;

import java.util.List;

public abstract class LocationCallbacks {
    public static void onStatusChanged(LocationListenerCompat locationListenerCompat, int i) {
    }

    public static void notifyLocations(LocationListenerCompat locationListenerCompat, List list) {
        // An empty list makes no calls; every element must be a Location, or the cast throws.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            locationListenerCompat.onLocationChanged((Location) list.get(i));
        }
    }

    public static void onProviderEnabled(LocationListenerCompat locationListenerCompat, String str) {
    }

    public static void onProviderDisabled(LocationListenerCompat locationListenerCompat, String str) {
    }

    public static void onStatusChangedLegacy(LocationListenerCompat locationListenerCompat, String str, int i, Bundle bundle) {
    }
}
