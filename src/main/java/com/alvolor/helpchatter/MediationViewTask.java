package com.alvolor.helpchatter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

/**
 * Stores a mediation handler, a container view, a lifecycle and an activity so that one of two
 * handler methods can run later as a Runnable. The constructor takes these four values in the same
 * order the helpers receive them, so passing them in a different order would misroute them.
 */
public final class MediationViewTask implements Runnable {
    public final Activity activity;
    public final com.applovin.impl.mediation.h handler;
    public final int kind;
    public final Lifecycle lifecycle;
    public final ViewGroup repositioningView;

    public MediationViewTask(com.applovin.impl.mediation.h handler, ViewGroup viewGroup, Lifecycle lifecycle, Activity activity, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.repositioningView = viewGroup;
        this.lifecycle = lifecycle;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.applovin.impl.mediation.h handler = this.handler;
        ViewGroup viewGroup = this.repositioningView;
        Lifecycle lifecycle = this.lifecycle;
        Activity activity = this.activity;
        // Kind 0 calls h.a. Any other value calls h.e with identical arguments, so the two
        // branches differ only in the method reached.
        switch (this.kind) {
            case 0:
                com.applovin.impl.mediation.h.a(handler, viewGroup, lifecycle, activity);
                return;
            default:
                com.applovin.impl.mediation.h.e(handler, viewGroup, lifecycle, activity);
                return;
        }
    }
}
