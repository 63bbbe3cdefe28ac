/*
 * Supplies a ViewConfiguration fling velocity boxed as an Integer: kind 0 gives the scaled maximum
 * and any other kind gives the scaled minimum.
 */
package com.alvolor.helpchatter;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {
    public final int kind;
    public final ViewConfiguration viewConfiguration;

    public FlingVelocitySupplier(ViewConfiguration viewConfiguration, int kind) {
        this.kind = kind;
        this.viewConfiguration = viewConfiguration;
    }

    @Override // androidx.core.util.Supplier
    public final Object get() {
        int scaledMaximumFlingVelocity;
        // The value is read from the configuration on every get call, so nothing is cached, and
        // one local variable serves both branches.
        switch (this.kind) {
            case 0:
                scaledMaximumFlingVelocity = this.viewConfiguration.getScaledMaximumFlingVelocity();
                return Integer.valueOf(scaledMaximumFlingVelocity);
            default:
                scaledMaximumFlingVelocity = this.viewConfiguration.getScaledMinimumFlingVelocity();
                return Integer.valueOf(scaledMaximumFlingVelocity);
        }
    }
}
