/*
 * Runs one of three static r calls on a stored presenter each time it executes. Kind 0 calls c, 1
 * calls e, and any other value calls d.
 */
package com.alvolor.helpchatter;

import com.vungle.ads.internal.presenter.r;

public final class PresenterRunnable implements Runnable {
    // Selects which presenter call run() performs.
    public final int kind;
    public final r presenter;

    public PresenterRunnable(r presenter, int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                r.c(this.presenter);
                return;
            case 1:
                r.e(this.presenter);
                return;
            default:
                r.d(this.presenter);
                return;
        }
    }
}
