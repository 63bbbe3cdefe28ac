/*
 * Packs one of eight static ApsAdController$apsAdListenerInternal$1 calls into a Kotlin Function0.
 * Each call takes the stored controller and ad, and invoke() returns whatever that call returns.
 */
package com.alvolor.helpchatter;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdController;
import com.amazon.aps.ads.ApsAdController$apsAdListenerInternal$1;

import kotlin.jvm.functions.Function0;

public final class ApsListenerCallback implements Function0 {
    public final ApsAd ad;
    public final ApsAdController controller;
    public final int type;

    /**
     * A given instance always makes the same call, and the call happens only when invoke() runs,
     * not at construction.
     */
    public ApsListenerCallback(ApsAdController apsAdController, ApsAd apsAd, int i) {
        this.type = i;
        this.controller = apsAdController;
        this.ad = apsAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Mapping: 0 to h, 1 to b, 2 to g, 3 to d, 4 to e, 5 to a and 6 to c. Type 7 and every
        // other value go to f.
        switch (this.type) {
            case 0:
                return ApsAdController$apsAdListenerInternal$1.h(this.controller, this.ad);
            case 1:
                return ApsAdController$apsAdListenerInternal$1.b(this.controller, this.ad);
            case 2:
                return ApsAdController$apsAdListenerInternal$1.g(this.controller, this.ad);
            case 3:
                return ApsAdController$apsAdListenerInternal$1.d(this.controller, this.ad);
            case 4:
                return ApsAdController$apsAdListenerInternal$1.e(this.controller, this.ad);
            case 5:
                return ApsAdController$apsAdListenerInternal$1.a(this.controller, this.ad);
            case 6:
                return ApsAdController$apsAdListenerInternal$1.c(this.controller, this.ad);
            default:
                return ApsAdController$apsAdListenerInternal$1.f(this.controller, this.ad);
        }
    }
}
