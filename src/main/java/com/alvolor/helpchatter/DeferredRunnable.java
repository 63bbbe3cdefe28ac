/*
 * When run, passes the stored com.ironsource.ia value to com.ironsource.v1.e if target is 0, and
 * to com.ironsource.v1.f for any other target.
 */
package com.alvolor.helpchatter;

public final class DeferredRunnable implements Runnable {
    public final com.ironsource.ia kind;
    public final int target;

    public DeferredRunnable(com.ironsource.ia iaVar, int i10) {
        this.target = i10;
        this.kind = iaVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.target) {
            case 0:
                com.ironsource.v1.e(this.kind);
                return;
            default:
                com.ironsource.v1.f(this.kind);
                return;
        }
    }
}
