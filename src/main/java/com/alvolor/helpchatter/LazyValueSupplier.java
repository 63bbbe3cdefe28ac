/*
 * Defers one of three calls until invoke: modes 0 and 1 pass the source to a static method of the
 * class named in the cast, and any other mode calls b() on the source itself. The source must have
 * the type its mode casts to, or invoke throws ClassCastException. No result is stored, so each
 * invoke makes the call again.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider;
import com.unity3d.services.ads.offerwall.OfferwallEvent;

import kotlin.jvm.functions.Function0;

/**
 * Lazily computed value from one of several sources, selected by mode.
 */
public final class LazyValueSupplier implements Function0 {

    public final int mode;
    public final Object source;

    public LazyValueSupplier(Object object, int i) {
        this.mode = i;
        this.source = object;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return UniversalRequestDataStoreProvider.a((UniversalRequestDataStoreProvider) this.source);
            case 1:
                return WebViewAdPlayer.e((OfferwallEvent) this.source);
            default:
                return ((com.chartboost.sdk.impl.td) this.source).b();
        }
    }
}
