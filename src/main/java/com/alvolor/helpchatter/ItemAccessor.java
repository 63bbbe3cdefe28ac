/*
 * Returns the zzify at the given index of a zzifp by calling its zze_3, with no bounds check here.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzifp;
import com.google.android.gms.internal.ads.zzify;

public abstract class ItemAccessor {
    public static zzify getItemAt(zzifp container, int index) {
        return container.zze_3(index);
    }
}
