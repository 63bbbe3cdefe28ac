/*
 * Shows one of two store alerts on the given activity, chosen by type. Type 0 shows the
 * pending-purchase alert, but not while StoreManager.popupShowing is set. Any other type shows the
 * restore-failed alert and clears the manager's restoring flag.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;

import com.alvolor.helpchatter.AlertButtonClickListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public final class StoreAlertRunnable implements Runnable {

    /**
     * 0 selects the pending-purchase alert; every other value selects the restore-failed alert.
     */
    public final int type;
    /**
     * Must be a StoreManager for both types, or the casts in run throw ClassCastException.
     */
    public final Object data;
    public final Activity activity;

    /**
     *
     * @param data The data used on creating alerts
     * @param type 0: pending purchases popup, otherwise: restore failed popup
     * @param activity The activity the alert is shown in
     */
    public StoreAlertRunnable(Object data, int type, Activity activity) {
        this.type = type;
        this.data = data;
        this.activity = activity;
    }

    @Override
    public void run() {
        // data is the StoreManager for both types.
        switch (type) {
            case 0: {
                final StoreManager storeManager = (StoreManager)data;

                // Keeps the same alert from stacking: popupShowing is set after show(), and the
                // PopupShowingResetListener is handed the manager so the flag can be changed when
                // the popup ends.
                if (!storeManager.popupShowing) {
                    final WordBeachAlertView alertView =
                            new WordBeachAlertView(activity);

                    alertView.setTitle(R.string.iap_alert_pending_purchase_title);
                    alertView.setMessage(R.string.iap_alert_pending_purchase_message);

                    final int buttonTitle = R.string.confirm_text;
                    StoreManager.DismissAlertOnClickListener dismissAlertListener = new StoreManager.DismissAlertOnClickListener(alertView);

                    alertView.setAcceptButtonTitle(buttonTitle, dismissAlertListener);
                    alertView.setPopupListener(new StoreManager.PopupShowingResetListener(storeManager));
                    alertView.show();

                    storeManager.popupShowing = true;
                }
                break;
            }
            default: {
                // There is no popupShowing guard on this path, so each run with this type shows a
                // new alert.
                final StoreManager manager = (StoreManager)data;
                WordBeachAlertView alertView =
                        new WordBeachAlertView(activity);

                alertView.setTitle(R.string.restore_purchase_failed_title);
                alertView.setMessage(R.string.restore_purchase_failed_message);

                AlertButtonClickListener alertListener =
                        new AlertButtonClickListener(alertView, 1);

                alertView.setAcceptButtonTitle(R.string.ok_text, alertListener);
                alertView.show();

                // Set to false only after the alert has been shown, marking the manager as no
                // longer restoring.
                manager.restoring = false;
                break;
            }
        }
    }
}
