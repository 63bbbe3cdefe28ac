/*
 * Returns the zzmo that zzd_3 yields for the given message and int argument.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.measurement.zzmh;
import com.google.android.gms.internal.measurement.zzmo;

public abstract class MessageFieldGetter {
    public static zzmo getField(zzmh message, int i) {
        return message.zzd_3(i);
    }
}
