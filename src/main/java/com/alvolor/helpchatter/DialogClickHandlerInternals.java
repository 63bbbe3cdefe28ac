// Out of the build: the DialogClickHandler kinds that call handlers of another version under their shrunk names
// (CheatFragment.k, WordBeachActivity.e0), which these classes don't have; nothing in this version builds those
// kinds. Moved here unchanged.
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.ads.offerwall.models.OfferwallAd;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

final class DialogClickHandlerInternals {
    int kind;
    Object source;
    Object extra;
    WordBeachAlertView alertView;

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                CheatFragment.k((CheatFragment) this.source, (String) this.extra, this.alertView, dialogInterface, i);
                return;
            default:
                WordBeachActivity.e0((WordBeachActivity) this.source, (OfferwallAd) this.extra, this.alertView, dialogInterface, i);
                return;
        }
    }
}
