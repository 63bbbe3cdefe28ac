/*
 * Static pass-through that returns whatever zze_3 on the given zzifu yields for the index.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzifu;
import com.google.android.gms.internal.ads.zzify;

public abstract class AdItemAccessor {
    public static zzify getAdItemAt(zzifu list, int index) {
        return list.zze_3(index);
    }
}
