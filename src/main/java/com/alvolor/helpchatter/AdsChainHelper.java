/*
 * Static wrappers that call methods on a zzcvq passed as _this; the apply helpers return that same
 * object, typed as zzdcw, so calls can be chained.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzcvq;
import com.google.android.gms.internal.ads.zzdcw;
import com.google.android.gms.internal.ads.zzfic;
import com.google.android.gms.internal.ads.zzfiy;

public abstract class AdsChainHelper
{
    public static Object getResult(zzcvq _this)
    {
        return _this.zza_3();
    }

    /**
     * Returns _this rather than a new object, so the next chained call acts on the same instance.
     */
    public static zzdcw applyAppEventListener(zzcvq _this, zzfic appEventListener)
    {
        _this.zzb(appEventListener);

        return _this;
    }

    public static zzdcw applyAdListener(zzcvq _this, zzfiy adListener)
    {
        _this.zzc(adListener);

        return _this;
    }
}
