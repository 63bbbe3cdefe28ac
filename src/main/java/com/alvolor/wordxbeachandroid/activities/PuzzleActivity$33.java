package com.alvolor.wordxbeachandroid.activities;

/**
 * Owner of the PopupQueueRunnable that starts the queued popups once the coins of a collected
 * reward have reached the coin toolbar.
 */
class PuzzleActivity$33 {
    public final PuzzleActivity activity;

    public PuzzleActivity$33(PuzzleActivity activity) {
        this.activity = activity;
    }
}
