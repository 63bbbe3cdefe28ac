/*
 * Queues one of five static calls on a lifecycle object for later execution, picked by the mode
 * stored at construction.
 */
package com.alvolor.helpchatter;

public final class LifecycleCallbackRunnable implements Runnable {
    public final int mode;
    public final com.ironsource.lifecycle.b_2 target;

    public LifecycleCallbackRunnable(com.ironsource.lifecycle.b_2 b, int i) {
        this.mode = i;
        this.target = b;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Modes 0 to 3 map to a, b, c and e in that order; any other value, such as 4 or -1, runs
        // d.
        switch (this.mode) {
            case 0:
                com.ironsource.lifecycle.b_2.a(this.target);
                return;
            case 1:
                com.ironsource.lifecycle.b_2.b(this.target);
                return;
            case 2:
                com.ironsource.lifecycle.b_2.c(this.target);
                return;
            case 3:
                com.ironsource.lifecycle.b_2.e(this.target);
                return;
            default:
                com.ironsource.lifecycle.b_2.d(this.target);
                return;
        }
    }
}
