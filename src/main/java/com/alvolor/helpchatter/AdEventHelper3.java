/*
 * Provides a static event handler that accepts both arguments and does nothing with them.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzdp;
import com.google.android.gms.internal.ads.zzrj;

public abstract class AdEventHelper3 {

    public static void handleEvent(zzrj instance, zzdp value) {

    }
}
