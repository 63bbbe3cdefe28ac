/*
 * Runnable that calls one of two static DiamondBarFragment callbacks on a stored fragment, so one
 * class can be posted for either job; the int fixed at construction picks the callback.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.fragments.DiamondBarFragment;

public final class DiamondBarFragmentRunnable implements Runnable {
    public final int type;
    public final DiamondBarFragment fragment;

    public DiamondBarFragmentRunnable(DiamondBarFragment diamondBarFragment, int i) {
        this.type = i;
        this.fragment = diamondBarFragment;
    }

    public final void run() {
        // Type 0 refreshes through onRefreshDiamondText; every other value, not only 1, goes to
        // onUpdateTick.
        switch (this.type) {
            case 0:
                DiamondBarFragment.onRefreshDiamondText(this.fragment);
                return;
            default:
                DiamondBarFragment.onUpdateTick(this.fragment);
                return;
        }
    }
}
