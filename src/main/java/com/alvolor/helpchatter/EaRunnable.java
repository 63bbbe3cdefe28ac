/*
 * Runnable that calls one of two static methods of Ea on a stored target, chosen by the int given
 * at construction.
 */
package com.alvolor.helpchatter;

import com.ironsource.Ea;

public final class EaRunnable implements Runnable {
    public final int type;
    public final Ea target;

    public EaRunnable(Ea ea, int i) {
        this.type = i;
        this.target = ea;
    }

    public final void run() {
        // Type 0 calls d; any other value calls c.
        switch (this.type) {
            case 0:
                Ea.d(this.target);
                return;
            default:
                Ea.c(this.target);
                return;
        }
    }
}
