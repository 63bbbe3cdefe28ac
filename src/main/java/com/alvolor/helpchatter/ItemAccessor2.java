/*
 * Static pass-through that calls zze_3 on the source with the index and returns its result.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.measurement.zzmm;
import com.google.android.gms.internal.measurement.zzmo;

public abstract class ItemAccessor2 {
    public static zzmo getItem(zzmm source, int index) {
        return source.zze_3(index);
    }
}
