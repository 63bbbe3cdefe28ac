/*
 * Handles a dialog button press by picking an action from kind and two stored objects. In kind 1,
 * the stored redeem result and activity go to RedeemCreditsManager.handleRedeemCreditResult, and
 * then the alert closes.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.DialogInterface;

import com.alvolor.sharedlibs.generatedservices.redeemcredits.RedeemCreditResult;
import com.alvolor.wordxbeachandroid.managers.RedeemCreditsManager;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object source;
    public final Object extra;
    public final WordBeachAlertView alertView;

    /**
     * The manager argument is not kept. Only the result, the activity and the alert view are
     * stored, and kind is fixed at 1.
     */
    public DialogClickHandler(RedeemCreditsManager redeemCreditsManager, RedeemCreditResult redeemCreditResult, Activity activity, WordBeachAlertView wordBeachAlertView) {
        this.kind = 1;
        this.source = redeemCreditResult;
        this.extra = activity;
        this.alertView = wordBeachAlertView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 and the default kind are in DialogClickHandlerInternals.java.
        switch (this.kind) {
            case 1:
                RedeemCreditsManager.handleRedeemCreditResult((RedeemCreditResult) this.source, (Activity) this.extra);
                // Dismissal comes after the result is handled, so the alert stays open while
                // handleRedeemCreditResult runs.
                this.alertView.dismiss();
                return;
        }
    }

    /**
     * Callers pick kind here, and source and extra must match that branch's casts. For example,
     * kind 1 needs a RedeemCreditResult and an Activity, or onClick throws ClassCastException.
     */
    public DialogClickHandler(Object source, Object extra, WordBeachAlertView wordBeachAlertView, int kind) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
        this.alertView = wordBeachAlertView;
    }
}
