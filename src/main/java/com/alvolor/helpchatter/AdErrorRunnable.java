/*
 * Defers one of two Va error callbacks as a Runnable, passing the stored handler and LevelPlay
 * error. The constructor that is used decides which callback runs.
 */
package com.alvolor.helpchatter;

import com.ironsource.Va;
import com.unity3d.mediation.LevelPlayAdError;

public final class AdErrorRunnable implements Runnable {
    public final int type;
    public final LevelPlayAdError error;
    public final Va adHandler;

    /**
     * Handler-first argument order sets type 0, so run() calls Va.d.
     */
    public AdErrorRunnable(Va va, LevelPlayAdError levelPlayAdError) {
        this.type = 0;
        this.adHandler = va;
        this.error = levelPlayAdError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Va.d(this.adHandler, this.error);
                break;
            default:
                Va.m(this.adHandler, this.error);
                break;
        }
    }

    /**
     * Error-first argument order sets type 1, and run() sends every non-zero type to Va.m.
     */
    public AdErrorRunnable(LevelPlayAdError levelPlayAdError, Va va) {
        this.type = 1;
        this.error = levelPlayAdError;
        this.adHandler = va;
    }
}
