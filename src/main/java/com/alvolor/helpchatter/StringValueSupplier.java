/*
 * A no-argument function that passes its stored string to one of two static methods and returns
 * the result: kind 0 calls AndroidUpdateAdQualitySessionToken.a, and every other kind calls
 * WebViewAdPlayer.b. The string is fixed at construction, so every invoke uses the same input.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.domain.adquality.AndroidUpdateAdQualitySessionToken;

import kotlin.jvm.functions.Function0;

public final class StringValueSupplier implements Function0 {
    // Selects which supplier this instance runs
    public final int kind;

    public final String value;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AndroidUpdateAdQualitySessionToken.a(this.value);
            default:
                return WebViewAdPlayer.b(this.value);
        }
    }

    public StringValueSupplier(String str, int i) {
        this.kind = i;
        this.value = str;
    }
}
