/*
 * Acts on a RateUsDialog: kind 0 passes it to DailyPuzzleActivityUpdated's rating helper, and any
 * other kind dismisses it.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;

public final class RateUsDialogRunnable implements Runnable {

    public final int kind;
    public final RateUsDialog dialog;

    public RateUsDialogRunnable(RateUsDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DailyPuzzleActivityUpdated.invokeRatingForegroundWithoutReward(dialog);
                return;
            }
            default: {
                // Any kind other than 0 lands here, negatives included.
                dialog.dismiss();
            }
        }
    }
}
