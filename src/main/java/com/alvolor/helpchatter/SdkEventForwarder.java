/*
 * Implements both c4.d and Y6 by passing each callback's argument, together with the stored
 * controller, to a static v method: X6 goes to v.f and U6 goes to v.e.
 */
package com.alvolor.helpchatter;

import com.ironsource.U6;
import com.ironsource.X6;
import com.ironsource.Y6;
import com.ironsource.c4.d;
import com.ironsource.sdk.controller.v;

public final class SdkEventForwarder implements d, Y6 {


    public final v sdkController;

    public SdkEventForwarder(v controller) {
        this.sdkController = controller;
    }

    @Override
    public final void a(X6 x6) {
        v.f(this.sdkController, x6);
    }

    @Override
    public final void a(U6 u6) {
        v.e(this.sdkController, u6);
    }
}
