/*
 * Static wrappers over a zzdoz instance. Each setter passes its value to the instance and returns
 * that same instance, so calls can be chained. getResult reads the instance's result.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzdcw;
import com.google.android.gms.internal.ads.zzdoz;
import com.google.android.gms.internal.ads.zzfic;
import com.google.android.gms.internal.ads.zzfiy;

public abstract class AdResultHelper {

    public static zzdcw setFirst(zzdoz instance, zzfic first) {
        instance.zzb(first);
        return instance;
    }

    public static zzdcw setSecond(zzdoz instance, zzfiy second) {
        instance.zzc(second);
        return instance;
    }

    public static Object getResult(zzdoz instance) {
        return instance.zza_3();
    }
}
