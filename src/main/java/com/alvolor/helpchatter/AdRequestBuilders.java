/*
 * Static helpers that drive a zzcxh builder: the two setters each forward one option and return
 * the same builder, and build returns whatever zza_3 produces.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzcxh;
import com.google.android.gms.internal.ads.zzdcw;
import com.google.android.gms.internal.ads.zzfic;
import com.google.android.gms.internal.ads.zzfiy;

public abstract class AdRequestBuilders {
    public static Object build(zzcxh builder) {
        return builder.zza_3();
    }

    public static zzdcw setFirstOption(zzcxh builder, zzfic option) {
        builder.zzb(option);
        // Returning the argument itself, typed as zzdcw, lets callers chain both setters on one
        // instance before calling build.
        return builder;
    }

    public static zzdcw setSecondOption(zzcxh builder, zzfiy option) {
        builder.zzc(option);
        return builder;
    }
}
