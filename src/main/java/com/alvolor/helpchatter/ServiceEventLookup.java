/*
 * Returns the zzmo at a given index of a zzmn by calling zzd_3, with no bounds check of its own.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.measurement.zzmn;
import com.google.android.gms.internal.measurement.zzmo;

public abstract class ServiceEventLookup {

    public static zzmo getBundleAt(zzmn bundleList, int index) {
        return bundleList.zzd_3(index);
    }
}
