package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.fragments.BeachPassButtonFragment;

/**
 * Posted to the UI thread by BeachPassButtonFragment to refresh its days-left text.
 */
public final class DaysLeftRunnable implements Runnable {
    public final BeachPassButtonFragment fragment;
    public final int kind;

    public DaysLeftRunnable(BeachPassButtonFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        BeachPassButtonFragment.dispatchDaysLeftTextUpdate(fragment);
    }
}
