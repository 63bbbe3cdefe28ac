/*
 * Wraps a LevelPlayAdInfo and a za instance in a Runnable so that one of five static za methods
 * can be called with them later. The selector passed at construction picks the method, and run
 * only dispatches on it.
 */
package com.alvolor.helpchatter;

import com.ironsource.za;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class AdInfoRunnable implements Runnable {
    public final int selector;
    public final LevelPlayAdInfo adInfo;
    public final za target;

    public AdInfoRunnable(LevelPlayAdInfo levelPlayAdInfo, za target, int i) {
        this.selector = i;
        this.adInfo = levelPlayAdInfo;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selectors 0 to 3 each have their own method, and any other value, negative ones
        // included, goes to h.
        switch (this.selector) {
            case 0:
                za.f(this.adInfo, this.target);
                return;
            case 1:
                za.m(this.adInfo, this.target);
                return;
            case 2:
                za.p(this.adInfo, this.target);
                return;
            case 3:
                za.n(this.adInfo, this.target);
                return;
            default:
                za.h(this.adInfo, this.target);
                return;
        }
    }
}
