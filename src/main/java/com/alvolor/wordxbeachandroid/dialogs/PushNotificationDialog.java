/*
 * Prompts the player to turn on push notifications, offering close, not-now and turn-on buttons.
 * onCreateView inflates the popup and runs layoutView, which is where the two sound-playing
 * buttons are looked up; onViewCreated then attaches click handlers and pulse animation, so
 * layoutView must run first or those fields are null. Close and not-now both clear
 * PostStoreManager's just-opened flag and pending reward before dismissing. Turn-on asks the
 * listener for the runtime permission on Android 13 and later, enables notifications directly on
 * older versions, and in both cases logs and dismisses.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.interfaces.NotificationUpdateListener;
import com.alvolor.wordxbeachandroid.managers.PostStoreManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;

public class PushNotificationDialog extends WordBeachDialogFragment {

    private SoundPlayingButton mCancelButton;
    private SoundPlayingButton mTurnOnButton;
    private Button mCloseButton;
    //Listener to notify when notification is set
    private NotificationUpdateListener listener;
    private static final int POPUP_HEADER_TEXT_SIZE = 30;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 18;
    private static final int POPUP_BUTTON_TEXT_SIZE = 15;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 5;
    private static final int POPUP_BASE_WIDTH = 355;

    @Override
    public int getConstraintLayoutId() {
       return R.id.pushNotificationPopupView;
    }

    @Override
    public String getPopupName() {
        return "DIALOG_PUSH_NOTIFICATION";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logPushNotificationScreen();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners(view);
        increaseHitBoxSizeForButtons();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stores the base width before the super call, since the base class's onCreateDialog runs
        // inside that call.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.popup_pushnotification, container);
        layoutView(mView);

        PopupLogger.logPushNotificationPopup("show", getSource());
        return mView;
    }

    private void setupListeners(View view) {

        mCloseButton = view.findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(v -> closeButtonClicked(v));

        // mCancelButton and mTurnOnButton were assigned in layoutView during onCreateView, which
        // runs before onViewCreated.
        mCancelButton.setOnClickListener(v -> notNowClicked(v));

        mTurnOnButton.setOnClickListener(v -> turnOnClicked(v));

        ArrayList<SoundPlayingButton> pulsatingButtons = new ArrayList<>();
        pulsatingButtons.add(mCancelButton);
        pulsatingButtons.add(mTurnOnButton);

        // Casts the root view to ConstraintLayout, so the inflated layout's root must be one or
        // this throws ClassCastException.
        PulseAnimationManager.sharedInstance().setupPulsatingButtons((ConstraintLayout) view, getContext(),
                pulsatingButtons, R.color.colorGray, true);
    }

    private void increaseHitBoxSizeForButtons() {
        getView().post(new Runnable() {
            @Override
            public void run() {
                ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
                // Posted so the close button is measured before its touch area grows by 0.10 on
                // every side.
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(mCloseButton, 0.10f);
                buttonHitBoxSizeManager.apply();
            }
        });
    }

    private void closeButtonClicked(View view) {
        // Same reset as notNowClicked; the two differ only in the action name logged.
        PostStoreManager.sharedInstance().postStoreDialogHasJustBeenOpened = false;
        PostStoreManager.sharedInstance().postStoreDialogPendingReward = 0;

        PopupLogger.logPushNotificationPopup("close_button", getSource());
        dismissAllowingStateLoss();
    }

    private void notNowClicked(View view) {
        PostStoreManager.sharedInstance().postStoreDialogHasJustBeenOpened = false;
        PostStoreManager.sharedInstance().postStoreDialogPendingReward = 0;

        PopupLogger.logPushNotificationPopup("not_now_pressed", getSource());
        dismissAllowingStateLoss();
    }

    private void turnOnClicked(View view) {
        // TIRAMISU is API 33, where posting notifications needs a runtime permission; on this path
        // the dialog enables nothing itself, and with no listener set nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (listener != null) {
                listener.requestNotificationPermission();
            }
        }
        else {
            // Below API 33 no runtime permission exists, so the tap is treated as an immediate
            // grant.
            onNotificationPermissionGranted();
        }

        PopupLogger.logPushNotificationPopup("turn_on_pressed", getSource());
        // Dismisses at once; the dialog does not wait for the outcome of a permission request.
        dismissAllowingStateLoss();
    }

    // Configuring the view size for this popup
    private void layoutView(View view) {
        View backgroundView = view.findViewById(getConstraintLayoutId());
        KATextView headerClearCellText = view.findViewById(R.id.popup_header_textview);
        KATextView subDescriptionText = view.findViewById(R.id.pushNotificationSubDescriptionText);

        ViewGroup.LayoutParams backgroundViewParams = backgroundView.getLayoutParams();
        backgroundViewParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        headerClearCellText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerClearCellText.setLocalizedText(R.string.popup_notification_free_booster_reveal_title);
        headerClearCellText.setShadowLayer(15, 0, 0, getColorBlack());

        subDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);
        subDescriptionText.setLocalizedText(R.string.popup_notification_free_booster_reveal_message, 3);

        mCancelButton = view.findViewById(R.id.pushNotificationCancelButton);
        mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mCancelButton.setLocalizedText(R.string.turn_on_not_now_text);
        mCancelButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        mTurnOnButton = view.findViewById(R.id.pushNotificationTurnOnButton);
        mTurnOnButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mTurnOnButton.setLocalizedText(R.string.turn_on_text);
        mTurnOnButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);
    }

    /**
     * Callback method for when notification permission is granted
     */

    private void onNotificationPermissionGranted() {
        // Enables local notifications, records the registration for quests, tells the listener,
        // then stores notifications_enabled as true and flushes it with synchronize; in this file
        // it is called only from turnOnClicked below API 33.
        GameHandler.sharedInstance().getlocalNotificationsManager().enableNotifications();
        QuestManager.getSharedInstance().updatePushNotificationRegistered(true);

        if (listener != null) {
            listener.didTurnOnPushNotificationInPushNotificationDialog();
        }

        UserDefaults.putBoolean("notifications_enabled", true);
        UserDefaults.synchronize();
    }

    /**
     * Must be set before turn-on is tapped, otherwise the API 33 permission request and the
     * enabled callback are both skipped.
     */
    public void setNotificationUpdateListener(NotificationUpdateListener listener) {
        this.listener = listener;
    }
}
