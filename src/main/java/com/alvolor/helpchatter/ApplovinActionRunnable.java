/*
 * Runnable that calls one of eleven static n4 methods on the stored n4 instance, chosen by the
 * selector given at construction. The instance is its only state and is passed straight through to
 * the chosen method.
 */
package com.alvolor.helpchatter;

import com.applovin.impl.n4;

public final class ApplovinActionRunnable implements Runnable {
    public final int selector;
    public final n4 target;

    public ApplovinActionRunnable(n4 target, int i) {
        this.selector = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selectors 0 through 9 each map to a dedicated method, and 10 or any other value,
        // negatives included, falls to p. A new action therefore needs its own case before
        // default.
        switch (this.selector) {
            case 0:
                n4.t(this.target);
                return;
            case 1:
                n4.j(this.target);
                return;
            case 2:
                n4.u(this.target);
                return;
            case 3:
                n4.k(this.target);
                return;
            case 4:
                n4.m(this.target);
                return;
            case 5:
                n4.n(this.target);
                return;
            case 6:
                n4.o(this.target);
                return;
            case 7:
                n4.i(this.target);
                return;
            case 8:
                n4.s(this.target);
                return;
            case 9:
                n4.l(this.target);
                return;
            default:
                n4.p(this.target);
                return;
        }
    }
}
