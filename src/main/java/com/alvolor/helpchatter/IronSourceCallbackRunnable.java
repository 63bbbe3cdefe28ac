/*
 * Wraps four static calls on an ironsource v9 object in a Runnable. Modes 0, 1 and 2 pick g, e and
 * h, and any other value picks f.
 */
package com.alvolor.helpchatter;

public final  class IronSourceCallbackRunnable implements Runnable {
    public final int mode;
    public final com.ironsource.v9 target;

    public IronSourceCallbackRunnable(com.ironsource.v9 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The target is fixed at construction, so each run repeats the same call on the same
        // object.
        switch (mode) {
            case 0:
                com.ironsource.v9.g(target);
                return;
            case 1:
                com.ironsource.v9.e(target);
                return;
            case 2:
                com.ironsource.v9.h(target);
                return;
            default:
                com.ironsource.v9.f(target);
                return;
        }
    }
}
