/*
 * Layout-change listener that forwards each change, with the view and its new and old bounds, to a
 * static handler picked by type. Only type 3 has a case here, and it sends the event to
 * PulsatingFragment.onLayoutChanged with the stored fragment.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.fragments.PulsatingFragment;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    public final int type;
    public final Object target;

    public LayoutChangeDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 3:
                PulsatingFragment.onLayoutChanged((PulsatingFragment) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            // The other kinds are in LayoutChangeDispatcherInternals, out of the build.
        }
    }
}
