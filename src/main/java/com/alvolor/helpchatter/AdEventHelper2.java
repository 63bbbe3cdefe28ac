/*
 * Holds a static ad event hook whose body is empty, so calls do nothing.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzqj;
import com.google.android.gms.internal.ads.zzqz;

public abstract class AdEventHelper2 {
    public static void onAdEvent(zzqz target, zzqj event) {
    }
}
