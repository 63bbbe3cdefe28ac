/*
 * Public static method with an empty body, so calling it leaves both arguments unchanged.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzam;
import com.google.android.gms.internal.ads.zzao;

public abstract class AdRequestConfigurer {

    public static void configureAdRequest(zzao builder, zzam adapterExtras) {
    }
}
