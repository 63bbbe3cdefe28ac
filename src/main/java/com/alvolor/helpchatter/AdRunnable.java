/*
 * Runnable that hands its stored target to one of three static h4 methods: b for mode 0, g for
 * mode 1, and f for any other mode, negatives included.
 */
package com.alvolor.helpchatter;

public final class AdRunnable implements Runnable {
    public final com.applovin.impl.h4 target;
    public final int mode;

    public AdRunnable(com.applovin.impl.h4 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.applovin.impl.h4.b(this.target);
                return;
            case 1:
                com.applovin.impl.h4.g(this.target);
                return;
            default:
                com.applovin.impl.h4.f(this.target);
                return;
        }
    }
}
