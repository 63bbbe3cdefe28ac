/*
 * Forwards value to zzd_3 on the given zzml and returns its zzmo result unchanged, adding no
 * checks.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.measurement.zzml;
import com.google.android.gms.internal.measurement.zzmo;

public abstract class MeasurementValueHelper {

    public static zzmo getMeasurementValue(zzml conditionalUserProperty, int value) {
        return conditionalUserProperty.zzd_3(value);
    }
}
