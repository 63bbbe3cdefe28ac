/*
 * Defers one of three static methods on com.applovin.impl.sdk.m, applied to the captured instance,
 * to whichever thread runs this task; caseId 0 picks a and caseId 1 picks e.
 */
package com.alvolor.helpchatter;

public final class SdkManagerTask implements Runnable {
    public final int caseId;
    public final com.applovin.impl.sdk.m manager;

    public SdkManagerTask(com.applovin.impl.sdk.m manager, int caseId) {
        this.caseId = caseId;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        com.applovin.impl.sdk.m manager = this.manager;
        switch (caseId) {
            case 0:
                com.applovin.impl.sdk.m.a(manager);
                return;
            case 1:
                com.applovin.impl.sdk.m.e(manager);
                return;
            // Any other caseId, 2 or otherwise, runs c.
            default:
                com.applovin.impl.sdk.m.c(manager);
                return;
        }
    }
}
