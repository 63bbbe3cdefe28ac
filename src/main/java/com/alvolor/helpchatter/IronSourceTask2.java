/*
 * Runs one of two static B calls with the stored target and parameter map on whichever thread
 * executes it: kind 0 calls B.d, and any other kind calls B.c.
 */
package com.alvolor.helpchatter;

import com.ironsource.B;

import java.util.Map;

public final class IronSourceTask2 implements Runnable {
    public final int id;

    public final B target;
    public final Map params;

    public IronSourceTask2(final B b, final Map map, final int kind) {
        this.id = kind;
        this.target = b;
        this.params = map;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                B.d(this.target, this.params);
                return;
            default:
                B.c(this.target, this.params);
                return;
        }
    }
}
