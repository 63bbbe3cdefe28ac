/*
 * Holds an adapter, an instance id and a warnings list so that one of two static methods of
 * com.ironsource.mediationsdk.c can be called later with all three. The values are passed on
 * unchanged, and the selector given at construction decides the target.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;

import java.util.List;

public final class AdapterEventRunnable implements Runnable {
    public final AdapterBaseInterface adapter;
    public final String instanceId;
    public final List warnings;
    public final int selector;

    public AdapterEventRunnable(AdapterBaseInterface adapter, String instanceId, List warnings, int i) {
        this.selector = i;
        this.adapter = adapter;
        this.instanceId = instanceId;
        this.warnings = warnings;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only selector 0 reaches e, and every other value, such as 1 or -1, runs d.
        switch (this.selector) {
            case 0:
                com.ironsource.mediationsdk.c.e(this.adapter, this.instanceId, this.warnings);
                return;
            default:
                com.ironsource.mediationsdk.c.d(this.adapter, this.instanceId, this.warnings);
                return;
        }
    }
}
