package com.alvolor.helpchatter;

import com.ironsource.Va;

/**
 * Mode 0 runs j on the target and any other value runs g. It runs on whatever thread executes it.
 */
public final  class IronSourceTaskRunnable implements Runnable {
    public final int mode;
    public final Va target;

    public IronSourceTaskRunnable(Va target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                Va.j(target);
                return;
            default:
                Va.g(target);
                return;
        }
    }
}
