/*
 * Runs one of three static TitleActivity methods on the held activity: mode 0 calls
 * refreshTitleFragments, mode 1 refreshTournamentIcon, and any other value expandButtonHitBoxes.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.TitleActivity;

public final class TitleActivityTask implements Runnable {

    public final int mode;
    public final TitleActivity activity;

    public TitleActivityTask(TitleActivity titleActivity, int i) {
        this.mode = i;
        this.activity = titleActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TitleActivity.refreshTitleFragments(this.activity);
                return;
            case 1:
                TitleActivity.refreshTournamentIcon(this.activity);
                return;
            // Any value but 0 or 1 comes here, and leaving the switch ends run just as the returns
            // above do.
            default:
                TitleActivity.expandButtonHitBoxes(this.activity);
        }
    }
}
