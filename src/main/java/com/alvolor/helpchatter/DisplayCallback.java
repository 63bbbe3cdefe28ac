/*
 * Function0 bound to one FullScreenWebViewDisplay. When invoked, it calls one of two static
 * methods of that display class and returns the result; the kind fixed at construction decides
 * which one.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import kotlin.jvm.functions.Function0;

public final class DisplayCallback implements Function0 {

    public final int kind;
    public final FullScreenWebViewDisplay display;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 selects f; every other value, not only 1, selects e.
        switch (this.kind) {
            case 0:
                FullScreenWebViewDisplay fullScreenWebViewDisplay = this.display;
                return FullScreenWebViewDisplay.f(fullScreenWebViewDisplay);
            default:
                FullScreenWebViewDisplay fullScreenWebViewDisplay2 = this.display;
                return FullScreenWebViewDisplay.e(fullScreenWebViewDisplay2);
        }
    }

    public DisplayCallback(FullScreenWebViewDisplay fullScreenWebViewDisplay, int i) {
        this.kind = i;
        this.display = fullScreenWebViewDisplay;
    }
}
