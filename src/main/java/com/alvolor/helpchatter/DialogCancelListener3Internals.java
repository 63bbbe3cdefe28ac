// Out of the build: the DialogCancelListener3 kinds that call WordBeachActivity handlers of another version
// (onDailyPuzzleAlertDismissed, onOfferwallRewardDismissed), which this WordBeachActivity doesn't have; nothing
// in this version builds those kinds. Moved here unchanged.
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.ads.offerwall.models.OfferwallAd;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;

final class DialogCancelListener3Internals {
    int kind;
    Object target;
    Object payload;

    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 1:
                WordBeachActivity.onDailyPuzzleAlertDismissed((WordBeachActivity) this.target, (DailyPuzzleManager) this.payload, dialogInterface);
                return;
            default:
                WordBeachActivity.onOfferwallRewardDismissed((WordBeachActivity) this.target, (OfferwallAd) this.payload, dialogInterface);
                return;
        }
    }
}
