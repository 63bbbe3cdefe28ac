/*
 * Captures a com.applovin.impl.z1 instance and, when run, passes it to one of four static z1
 * methods selected by caseId, letting a single class stand in for four separate callbacks.
 */
package com.alvolor.helpchatter;

public final class ServiceTask implements Runnable {
    public final int caseId;
    public final com.applovin.impl.z1 target;

    public ServiceTask(com.applovin.impl.z1 target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        com.applovin.impl.z1 target = this.target;
        switch (caseId) {
            case 0:
                com.applovin.impl.z1.F(target);
                return;
            case 1:
                com.applovin.impl.z1.D(target);
                return;
            case 2:
                com.applovin.impl.z1.C(target);
                return;
            // caseId 3 and every value outside 0 to 2 reach E.
            default:
                com.applovin.impl.z1.E(target);
                return;
        }
    }
}
