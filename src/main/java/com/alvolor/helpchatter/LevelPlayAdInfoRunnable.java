/*
 * Carries a LevelPlayAdInfo to a later static call on an hb object: mode 0 runs h, and any other
 * mode runs g, each with the stored target and ad info.
 */
package com.alvolor.helpchatter;

import com.unity3d.mediation.LevelPlayAdInfo;

public final  class LevelPlayAdInfoRunnable implements Runnable {
    public final int mode;
    public final LevelPlayAdInfo adInfo;
    public final com.ironsource.hb target;

    public LevelPlayAdInfoRunnable(com.ironsource.hb target, LevelPlayAdInfo levelPlayAdInfo, int mode) {
        this.mode = mode;
        this.target = target;
        this.adInfo = levelPlayAdInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both fields are final, so the call receives the ad info reference captured when the task
        // was created, however late it runs.
        switch (mode) {
            case 0:
                com.ironsource.hb.h(target, this.adInfo);
                return;
            default:
                com.ironsource.hb.g(target, this.adInfo);
                return;
        }
    }
}
