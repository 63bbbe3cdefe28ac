/*
 * Runnable that asks a piggy bank fragment to load from an event when mode is 0 and to refresh
 * from an event for any other mode.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;

public final class PiggyBankRunnable implements Runnable {
    public final PiggyBankFragment fragment;
    public final int mode;

    public PiggyBankRunnable(PiggyBankFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PiggyBankFragment.loadFromEvent(this.fragment);
                return;
            default:
                PiggyBankFragment.refreshFromEvent(this.fragment);
                return;
        }
    }
}
