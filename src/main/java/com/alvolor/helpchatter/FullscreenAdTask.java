package com.alvolor.helpchatter;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

/**
 * Holds a MaxFullscreenAdImpl, a string payload and a kind code so that one fullscreen-ad action
 * can run later as a Runnable. run passes the same impl and payload to one of three static
 * methods.
 */
public final class FullscreenAdTask implements Runnable {
    public final MaxFullscreenAdImpl impl;
    public final int kind;
    public final String payload;

    public FullscreenAdTask(MaxFullscreenAdImpl maxFullscreenAdImpl, String payload, int kind) {
        this.kind = kind;
        this.impl = maxFullscreenAdImpl;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls c and kind 1 calls t. Every other kind calls s, so an unexpected code still
        // runs an action instead of doing nothing.
        switch (this.kind) {
            case 0:
                MaxFullscreenAdImpl.c(this.impl, this.payload);
                return;
            case 1:
                MaxFullscreenAdImpl.t(this.impl, this.payload);
                return;
            default:
                MaxFullscreenAdImpl.s(this.impl, this.payload);
                return;
        }
    }
}
