/*
 * Wraps a boolean in a Function0 whose invoke() passes it to one static WebViewAdPlayer function
 * picked by kind and returns that call's result. Kind 0 calls j, 1 calls f, and any other value
 * calls l.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.adplayer.WebViewAdPlayer;

import kotlin.jvm.functions.Function0;

public final class WebViewAdPlayerSupplier implements Function0 {
    // Selects which WebViewAdPlayer function is invoked.
    public final int kind;
    public final boolean flag;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WebViewAdPlayer.j(this.flag);
            case 1:
                return WebViewAdPlayer.f(this.flag);
            default:
                return WebViewAdPlayer.l(this.flag);
        }
    }

    public WebViewAdPlayerSupplier(boolean z, int i) {
        this.kind = i;
        this.flag = z;
    }
}
