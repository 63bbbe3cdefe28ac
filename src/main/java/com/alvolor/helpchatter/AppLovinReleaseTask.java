/*
 * Wraps a call on a y1 instance as a Runnable. The kind field, fixed at construction, picks which
 * of two static y1 methods receives target.
 */
package com.alvolor.helpchatter;

public final class AppLovinReleaseTask implements Runnable {
    public final int kind;
    public final com.applovin.impl.y1 target;

    public AppLovinReleaseTask(com.applovin.impl.y1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 0 selects h. Every other value, not just 1, falls to the default and runs
        // y1.l.
        switch (this.kind) {
            case 0:
                com.applovin.impl.y1.h(this.target);
                return;
            default:
                com.applovin.impl.y1.l(this.target);
                return;
        }
    }
}
