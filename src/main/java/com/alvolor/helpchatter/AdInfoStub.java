/*
 * Declares a static status reader that takes an ad info object.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzfdi;

public abstract class AdInfoStub {

    public static int readStatus(zzfdi info) {
        throw null;
    }
}
