/*
 * Static helpers that pass a request or response into the given component and return that same
 * component, plus one that reads the component's result.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzdcw;
import com.google.android.gms.internal.ads.zzdod;
import com.google.android.gms.internal.ads.zzfic;
import com.google.android.gms.internal.ads.zzfiy;

public abstract class AdRequestHelper2 {
    /**
     * Returns the argument itself, so further calls can be chained on the same object.
     */
    public static zzdcw withRequest(zzdod component, zzfic request) {
        component.zzb(request);
        return component;
    }

    public static zzdcw withResponse(zzdod component, zzfiy response) {
        component.zzc(response);
        return component;
    }

    public static Object getResult(zzdod component) {
        return component.zza_3();
    }
}
