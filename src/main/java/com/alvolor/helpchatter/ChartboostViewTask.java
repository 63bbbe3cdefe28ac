/*
 * Runnable that carries a target object and a View and, when run, hands both to one of two static
 * methods on the target's class, picked by the mode given at construction.
 */
package com.alvolor.helpchatter;

import android.view.View;

public final class ChartboostViewTask implements Runnable {
    public final com.chartboost.sdk.impl.m target;
    public final View view;
    public final int mode;

    public ChartboostViewTask(com.chartboost.sdk.impl.m target, View view, int i) {
        this.mode = i;
        this.target = target;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 has its own branch; every other mode value takes the default one.
        switch (this.mode) {
            case 0:
                com.chartboost.sdk.impl.m.b(this.target, this.view);
                return;
            default:
                com.chartboost.sdk.impl.m.a(this.target, this.view);
                return;
        }
    }
}
