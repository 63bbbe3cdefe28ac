/*
 * Adapts a Consumer callback into one of three static calls chosen by mode. Mode 0 passes the
 * accepted value to FragmentActivity.e as a Configuration, mode 1 passes it to FragmentActivity.g
 * as an Intent, and any other mode passes it to the a_2 class's e1.
 */
package com.alvolor.helpchatter;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final  class ActivityConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public ActivityConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // A target or value of the wrong type fails with ClassCastException only when accept runs,
        // not at construction. For example, mode 1 given a Configuration value fails this way.
        switch (mode) {
            case 0:
                FragmentActivity.e((FragmentActivity) target, (Configuration) obj);
                return;
            case 1:
                FragmentActivity.g((FragmentActivity) target, (Intent) obj);
                return;
            default:
                com.applovin.impl.sdk.ad.a_2.e1((com.applovin.impl.sdk.ad.a_2) target, (com.applovin.impl.j5) obj);
                return;
        }
    }
}
