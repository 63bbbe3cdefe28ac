/*
 * Wraps one com.applovin.impl.j0 instance as a Runnable whose run calls one of four static j0
 * methods, chosen by the variant fixed at construction, so one class serves as the task for four
 * different calls.
 */
package com.alvolor.helpchatter;

public final class AppLovinTask implements Runnable {
    /**
     * Read only by run; it picks which static j0 method receives the target.
     */
    public final int variant;
    public final com.applovin.impl.j0 target;

    public AppLovinTask(com.applovin.impl.j0 task, int i) {
        this.variant = i;
        this.target = task;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                com.applovin.impl.j0.l(this.target);
                return;
            case 1:
                com.applovin.impl.j0.j(this.target);
                return;
            case 2:
                com.applovin.impl.j0.m(this.target);
                return;
            // Any value other than 0, 1 or 2, including negative ones, falls through to k.
            default:
                com.applovin.impl.j0.k(this.target);
                return;
        }
    }
}
