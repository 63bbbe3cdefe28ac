/*
 * Runnable that calls one of three static methods on the target's class, passing the stored target
 * and boolean flag.
 */
package com.alvolor.helpchatter;

public final class BooleanActionRunnable implements Runnable {
    public final boolean enabled;
    /**
     * Chooses the method: 0 and 1 each pick their own branch, and any other value falls to the
     * default.
     */
    public final int type;
    public final com.ironsource.kb target;

    public BooleanActionRunnable(com.ironsource.kb target, boolean z, int i) {
        this.type = i;
        this.target = target;
        this.enabled = z;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                com.ironsource.kb.d(this.target, this.enabled);
                return;
            case 1:
                com.ironsource.kb.f(this.target, this.enabled);
                return;
            default:
                com.ironsource.kb.e(this.target, this.enabled);
                return;
        }
    }
}
