/*
 * Wraps a call on an l4 instance as a Runnable, so it can go to any API that takes one. The kind
 * field, fixed at construction, picks which of two static l4 methods receives target.
 */
package com.alvolor.helpchatter;

public final class AppLovinLifecycleTask implements Runnable {
    public final int kind;
    public final com.applovin.impl.l4 target;

    public AppLovinLifecycleTask(com.applovin.impl.l4 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 0 selects b. Every other value, not just 1, falls to the default and runs a.
        switch (this.kind) {
            case 0:
                com.applovin.impl.l4.b(this.target);
                return;
            default:
                com.applovin.impl.l4.a(this.target);
                return;
        }
    }
}
