/*
 * Shows the account and cloud-save popups that the remote data layer asks for, and reports the
 * user's choice back through that layer's listener. The alert popups are built on the activity
 * held weakly through setActivity. When no live activity is held, they return without showing
 * anything. The restore-or-replace choice goes through the game's popup queue instead, as a
 * DialogRestoreDataSelection that compares the local profile with the remote account's profile.
 * Its listener and auth type wait in pendingPopup until a choice is made, so setDialogListener can
 * attach them to another dialog instance.
 */
package com.alvolor.wordxbeachandroid.managers.remotedata;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerPopupInterface;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.dialogs.DialogRestoreDataSelection;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.models.RestoreDataSelectionData;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WordBeachRemoteDataPopupManager implements RemoteDataManagerPopupInterface {

    public final WordBeachRemoteDataUserProfileManager userProfileManager;
    /**
     * Starts as a reference to null, so any alert requested before setActivity returns silently.
     * Being weak, it does not keep the activity from being garbage collected.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Holds the listener and auth type of the latest restore-or-replace request. It is null when
     * no request is waiting or once a choice has been delivered.
     */
    public PendingRestoreOrReplacePopup pendingPopup;

    public WordBeachRemoteDataPopupManager(WordBeachRemoteDataUserProfileManager userProfileManager) {
        this.userProfileManager = userProfileManager;
    }

    public void setActivity(@Nullable Activity activity) {

        // A null activity is ignored, so the previously held reference stays in place.
        if (activity == null) {
            return;
        }
        activityRef =  new WeakReference<>(activity);
    }

    /**
     * Wires a dialog's buttons to the waiting request. If no request is waiting, or it has no
     * listener, the dialog is dismissed instead, because nothing would receive its choice.
     */
    public void setDialogListener(@NonNull DialogRestoreDataSelection dialog){
        if (pendingPopup != null && pendingPopup.listener != null) {
            dialog.setListener(new DialogRestoreDataSelection.DialogRestoreDataSelectionListener() {
                @Override
                public void onChooseLater() {
                    // Checked again at click time because another dialog's callback may already
                    // have delivered a choice and cleared pendingPopup. This keeps a choice from
                    // being delivered twice.
                    if (pendingPopup != null && pendingPopup.listener != null) {
                        pendingPopup.listener.onChooseLater();
                        pendingPopup = null;

                    }
                }

                @Override
                public void onClickCloudButton() {
                    if (pendingPopup != null && pendingPopup.listener != null) {
                        pendingPopup.listener.onChooseCloud(pendingPopup.authType);
                        pendingPopup = null;
                    }
                }

                @Override
                public void onClickDeviceButton() {
                    if (pendingPopup != null && pendingPopup.listener != null) {
                        pendingPopup.listener.onChooseDevice(pendingPopup.authType);
                        pendingPopup = null;

                    }
                }
            });
        }
        else{
            // Reached when no request is waiting.
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showNoAccountWarningPopup(final RemoteDataManagerPopupListener listener, ServerAuthenticationManager.AuthenticationType authenticationType) {
        // activityRef is a public field, so it is null-checked as well as its referent.
        Activity activity = activityRef==null? null :activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Log.d("WordBeachRemoteDataPopupManager", "showNoAccountWarningPopup for AuthType: " + authenticationType.name());
        final WordBeachAlertView alertView = new WordBeachAlertView(activity);
        alertView.setTitle(R.string.google_cloud_save);
        alertView.setMessage(R.string.no_google_account_warning_message);

        // Cancelling counts the same as playing as a guest: the listener gets onChooseLater.
        alertView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onChooseLater();
            }
        });

        // Sign in reports onChooseYes and then closes the alert itself.
        alertView.setAcceptButtonTitle(R.string.sign_in, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onChooseYes();
                alertView.dismiss();
            }
        });
        alertView.setNeutralButtonTitle(R.string.play_as_guest, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onChooseLater();
                alertView.dismiss();
            }
        });

        alertView.show();
        // Applied after show, so from here on back presses and outside touches cannot cancel. The
        // user has to pick sign in or play as guest.
        alertView.setCancelable(false);
    }

    @Override
    public void showReplaceWithBlankAccount(String username, final RemoteDataManagerPopupListener listener) {
        // Returns without showing anything when the activity is gone, finishing or destroyed.
        Activity activity = activityRef==null? null :activityRef.get();
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }

        final WordBeachAlertView alertView = new WordBeachAlertView(activity);
        alertView.setTitle(R.string.popup_account_alert_switch_to_new_title);
        // The localized message is a format string into which the username is substituted. It
        // needs a matching placeholder, or String.format fails or drops the name.
        alertView.setMessage(String.format(StringResourceHelper.getString(R.string.popup_account_alert_switch_to_new_message),username));

        alertView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onChooseLater();
            }
        });

        // Switch reports onChooseSwitch and closes the alert. Both cancelling and the later button
        // report onChooseLater.
        alertView.setAcceptButtonTitle(R.string.popup_account_switch, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onChooseSwitch();
                alertView.dismiss();
            }
        });

        alertView.setCancelButtonTitle(R.string.popup_account_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onChooseLater();
            }
        });

        alertView.show();
    }

    /**
     * Same flow as showReplaceWithBlankAccount, with the existing-account title and message.
     */
    @Override
    public void showReplaceWithExistingAccount(String username, final RemoteDataManagerPopupListener listener) {
        Activity activity = activityRef==null? null :activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final WordBeachAlertView alertView = new WordBeachAlertView(activity);
        alertView.setTitle(R.string.popup_account_alert_switch_to_existing_title);
        alertView.setMessage(String.format(StringResourceHelper.getString(R.string.popup_account_alert_switch_to_existing_message),username));

        alertView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onChooseLater();
            }
        });

        alertView.setAcceptButtonTitle(R.string.popup_account_switch, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onChooseSwitch();
                alertView.dismiss();
            }
        });

        alertView.setCancelButtonTitle(R.string.popup_account_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onChooseLater();
            }
        });

        alertView.show();
    }

    /**
     * Records the request, builds both profiles and queues the selection dialog. Nothing is shown
     * directly here, and no activity check is made.
     */
    @Override
    public void showRestoreOrReplacePopup(String previousAccountName, JSONObject remoteAccountObject, long remoteAccountLastModifiedDate, String activeAccountName, final ServerAuthenticationManager.AuthenticationType authType, final RemoteDataManagerPopupDataSelectionListener listener) {
        Log.e("WordBeachRemoteDataPopupManager", "showRestoreOrReplacePopup " + previousAccountName + " " + activeAccountName);
        PendingRestoreOrReplacePopup restoreOrReplacePopup = new PendingRestoreOrReplacePopup();
        restoreOrReplacePopup.listener = listener;
        restoreOrReplacePopup.authType = authType;
        // Set before the dialog exists, so setDialogListener can find the request. It replaces any
        // earlier waiting request, and dialogs rewired later route to this newer listener.
        pendingPopup = restoreOrReplacePopup;

        WordBeachRemoteDataUserProfileManager.WordBeachRemoteDataUserProfile currentUserProfile = userProfileManager.getCurrentUserProfile();
        WordBeachRemoteDataUserProfileManager.WordBeachRemoteDataUserProfile remoteUserProfile = userProfileManager.getRemoteUserProfile(remoteAccountObject);

        // The remote side's date comes from remoteAccountLastModifiedDate because the JSON-built
        // profile never sets its date. Both level counts already carry the profile's plus one, so
        // they stay comparable.
        DialogRestoreDataSelection dialog = DialogRestoreDataSelection.newInstance(new RestoreDataSelectionData(
                currentUserProfile.getDate().getTime(),
                currentUserProfile.getCompletedLevels(),
                currentUserProfile.getCoins(),
                remoteAccountLastModifiedDate,
                remoteUserProfile.getCompletedLevels(),
                remoteUserProfile.getCoins()
                ), new DialogRestoreDataSelection.DialogRestoreDataSelectionListener() {

            @Override
            public void onChooseLater() {
                listener.onChooseLater();
                // Each choice clears the waiting request, so later rewiring through
                // setDialogListener dismisses instead of reattaching.
                pendingPopup = null;
            }

            @Override
            public void onClickCloudButton() {
                listener.onChooseCloud(authType);
                pendingPopup = null;
            }

            @Override
            public void onClickDeviceButton() {
                listener.onChooseDevice(authType);
                pendingPopup = null;
            }
        });

        // The queuer controls when the dialog actually appears, so it may wait behind other queued
        // popups.
        GameHandler.sharedInstance().getPopupQueuer().addPopupToQueue(dialog);
        GameHandler.sharedInstance().getPopupQueuer().startQueuedPopup();
    }

    /**
     * Mutable holder pairing a selection listener with the auth type passed back on the cloud or
     * device choice.
     */
    public static class PendingRestoreOrReplacePopup {
        public RemoteDataManagerPopupDataSelectionListener listener;
        public ServerAuthenticationManager.AuthenticationType authType;
    }
}
