/*
 * Routes one dialog button click to game code chosen by actionId. owner and target are untyped and
 * cast per id, so they must match the id given at construction. Otherwise the cast throws
 * ClassCastException. Ids with no case return without doing anything.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.managers.ResetGameManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.models.events.PurchasedRestorableIAPEvent;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public final class DialogActionHandler implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object owner;
    public final Object target;

    public DialogActionHandler(int actionId, Object owner, Object target) {
        this.actionId = actionId;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ids 0, 3 and 4; the other ids are in DialogActionHandlerInternals.java.
        switch (this.actionId) {
            case 0:
                // Passes the dialog and the button index on unchanged, so the activity method sees
                // the same values as this listener.
                DailyPuzzleActivityUpdated.invokeNoStorageAlertOk((DailyPuzzleActivityUpdated) this.owner, (WordBeachAlertView) this.target, dialogInterface, i);
                return;
            case 3: {
                ResetGameManager resetGameManager = (ResetGameManager) this.owner;
                WordBeachAlertView alertView = (WordBeachAlertView) this.target;
                // The game is reset before the alert is dismissed. If resetGame throws, the alert
                // stays open.
                resetGameManager.resetGame();
                alertView.dismiss();
                return;
            }
            case 4: {
                StoreManager storeManager = (StoreManager) this.owner;
                WordBeachAlertView alertView = (WordBeachAlertView) this.target;
                // Dismissal comes first and runs for every button. Only the positive button, index
                // -1, continues to the purchase event.
                alertView.dismiss();
                // Positive button: report the pending product as a restorable purchase.
                if (i == -1) {
                    // The product is looked up by pendingSku at click time, not when the
                    // dialog was built.
                    IAPProduct product = storeManager.getIAPProductWithProductId(storeManager.pendingSku);
                    // The event carries the source "store" and whatever product the lookup
                    // returned.
                    EagerEventDispatcher.dispatch(new PurchasedRestorableIAPEvent("store", product));
                }
                return;
            }
        }
    }
}
