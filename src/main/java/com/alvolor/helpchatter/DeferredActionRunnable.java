/*
 * Runnable that holds an ironSource source and target and, when run, passes both to one of three
 * static helpers chosen by type. Type 0 goes to Ae.g, 1 to Ae.a.b, and any other value to ze.c.
 */
package com.alvolor.helpchatter;

import com.ironsource.Ae;

public final class DeferredActionRunnable implements Runnable {
    public final int type;
    public final com.ironsource.le source;
    public final com.ironsource.re target;

    /**
     * This two-argument constructor always sets type 1, so only the three-argument constructor can
     * produce the other branches.
     */
    public DeferredActionRunnable(com.ironsource.le source, com.ironsource.re target) {
        this.type = 1;
        this.source = source;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                com.ironsource.re currentTarget = this.target;
                Ae.g(this.source, currentTarget);
                return;
            case 1:
                Ae.a.b(this.source, this.target);
                return;
            default:
                com.ironsource.re fallbackTarget = this.target;
                com.ironsource.ze.c(this.source, fallbackTarget);
                return;
        }
    }

    public DeferredActionRunnable(com.ironsource.re target, com.ironsource.le source, int type) {
        this.type = type;
        this.target = target;
        this.source = source;
    }
}
