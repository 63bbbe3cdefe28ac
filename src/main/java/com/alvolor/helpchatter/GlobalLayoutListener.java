/*
 * Layout listener that, on each global layout pass of the view tree it is registered with, hands
 * its stored owner, view and container to one static method on the owner's class.
 */
package com.alvolor.helpchatter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final com.applovin.impl.f1 owner;
    public final View view;
    public final FrameLayout container;

    public GlobalLayoutListener(com.applovin.impl.f1 owner, View view, FrameLayout frameLayout) {
        this.owner = owner;
        this.view = view;
        this.container = frameLayout;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        com.applovin.impl.f1.h(this.owner, this.view, this.container);
    }
}
