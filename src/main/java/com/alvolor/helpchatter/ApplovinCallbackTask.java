/*
 * Wraps a com.applovin.impl.f1 instance so one of its static methods runs later, on whatever
 * thread executes this Runnable, with caseId picking the method.
 */
package com.alvolor.helpchatter;

public final class ApplovinCallbackTask implements Runnable {
    public final int caseId;
    public final com.applovin.impl.f1 target;

    public ApplovinCallbackTask(com.applovin.impl.f1 target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        com.applovin.impl.f1 target = this.target;
        switch (caseId) {
            case 0:
                com.applovin.impl.f1.i(target);
                return;
            case 1:
                com.applovin.impl.f1.d(target);
                return;
            // Every caseId besides 0 and 1 falls through to e, so 2 and 7 behave alike.
            default:
                com.applovin.impl.f1.e(target);
                return;
        }
    }
}
