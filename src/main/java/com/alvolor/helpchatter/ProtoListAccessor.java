/*
 * Passes index to items.zzd_3 and returns that result unchanged, with no bounds check of its own.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.measurement.zzmi;
import com.google.android.gms.internal.measurement.zzmo;

public abstract class ProtoListAccessor {

    public static zzmo getItemAt(zzmi items, final int index) {
        return items.zzd_3(index);
    }
}
