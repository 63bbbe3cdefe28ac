/*
 * Wraps one Vd instance as a Runnable whose run calls one of five static Vd methods, chosen by the
 * variant fixed at construction, so a single class covers five different calls on the same target.
 */
package com.alvolor.helpchatter;

import com.ironsource.Vd;

public final class IronSourceTask implements Runnable {
    /**
     * Read only by run; it picks which static Vd method receives the target.
     */
    public final int variant;
    public final Vd target;

    public IronSourceTask(Vd vd, int i) {
        this.variant = i;
        this.target = vd;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                Vd.h(this.target);
                return;
            case 1:
                Vd.i(this.target);
                return;
            case 2:
                Vd.j(this.target);
                return;
            case 3:
                Vd.g(this.target);
                return;
            // Variant 4 and every value outside 0 to 3, including negative ones, go to f.
            default:
                Vd.f(this.target);
                return;
        }
    }
}
