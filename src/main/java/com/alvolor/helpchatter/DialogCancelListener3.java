/*
 * Reacts to a dialog being cancelled according to a kind fixed at construction. For kind 0 it
 * passes a stored RedeemCreditResult and Activity to
 * RedeemCreditsManager.handleRedeemCreditResult; the switch here handles no other kind.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.DialogInterface;

import com.alvolor.sharedlibs.generatedservices.redeemcredits.RedeemCreditResult;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.managers.RedeemCreditsManager;

public final class DialogCancelListener3 implements DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * Typed Object because the two constructors store different things here: an activity or a
     * redeem-credit result.
     */
    public final Object target;
    public final Object payload;

    public DialogCancelListener3(WordBeachActivity wordBeachActivity, Object payload, int kind) {
        this.kind = kind;
        this.target = wordBeachActivity;
        this.payload = payload;
    }

    /**
     * The manager argument is not stored, and kind is forced to 0, so onCancel casts target and
     * payload back to the result and the Activity.
     */
    public DialogCancelListener3(RedeemCreditsManager redeemCreditsManager, RedeemCreditResult redeemCreditResult, Activity activity) {
        this.kind = 0;
        this.target = redeemCreditResult;
        this.payload = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 1 and the default kind are in DialogCancelListener3Internals.java.
        switch (this.kind) {
            case 0:
                RedeemCreditsManager.handleRedeemCreditResult((RedeemCreditResult) this.target, (Activity) this.payload);
                return;
        }
    }
}
