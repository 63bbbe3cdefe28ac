/*
 * Wraps a target object and a string so that a later run passes both to one of two static methods
 * on the target's class, chosen by the construction-time mode.
 */
package com.alvolor.helpchatter;

public final class AppLovinStringRunnable implements Runnable {
    public final String name;
    public final int mode;
    public final com.applovin.impl.y1 target;

    public AppLovinStringRunnable(com.applovin.impl.y1 impl, String str, int i) {
        this.mode = i;
        this.target = impl;
        this.name = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 picks n; every other value picks b.
        switch (this.mode) {
            case 0:
                com.applovin.impl.y1.n(this.target, this.name);
                return;
            default:
                com.applovin.impl.y1.b(this.target, this.name);
                return;
        }
    }
}
