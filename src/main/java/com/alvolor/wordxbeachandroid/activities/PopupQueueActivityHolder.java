package com.alvolor.wordxbeachandroid.activities;

/**
 * Owner of the PopupQueueRunnable that starts the queued popups once the coins of a collected
 * reward have reached the coin toolbar.
 */
class PopupQueueActivityHolder {
    public final PuzzleActivity activity;

    public PopupQueueActivityHolder(PuzzleActivity activity) {
        this.activity = activity;
    }
}
