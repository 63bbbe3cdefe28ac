/*
 * Builds the game's pause and settings popup: it inflates the settings layout, sizes and labels
 * its buttons, and binds each button to a handler. A handler either toggles a preference, opens a
 * child dialog or a link, or asks the host to act. The sound, music, notification and
 * rewarded-offer toggles each keep a local flag in step with the button art and with the store
 * behind it: SoundManager, UserManager or the local notifications manager. Child dialogs are
 * handed to the PauseMenuListener to show, and shown-flags block opening the same one twice until
 * its close callback clears the flag. onCreate must run before onCreateView, because it decides
 * which action the account button gets.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.consent.ui.PrivacyCenterDialog;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.NotificationSettingsHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.WebLinkIntentHelper;
import com.alvolor.wordxbeachandroid.interfaces.NotificationUpdateListener;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.events.RewardedVideoToggleEvent;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Acts as the listener for its own child dialogs, so their close callbacks can clear the matching
 * shown-flags below.
 */
public class PauseMenuDialog extends WordBeachDialogFragment
        implements AboutUsDialog.AboutUsListener, AccountDialog.AccountDialogListener, PrivacyCenterDialog.PrivacyCenterDialogListener {

    /**
     * Starting value for the more-games link; it stays in use when the game config or its
     * gameConfig object is missing.
     */
    private static final String MORE_GAMES_LINK = "https://www.moregames-host.example/moreGames2/moregames.php?appName=com.alvolor.wordxbeachandroid&device=android";
    private static final float BUTTON_WIDTH_SCALE = 0.85f;
    /**
     * Base popup width, used both for mPopupBaseWidth in onCreateDialog and for the scaled width
     * of the menu container in layoutViews.
     */
    private static final int POPUP_BASE_WIDTH = 350;
    /**
     * These text sizes and the padding are raw pixels: layoutViews applies them with
     * TypedValue.COMPLEX_UNIT_PX, so they are not converted by screen density.
     */
    private static final int POPUP_MULTILINE_TEXT_SIZE = 18;
    private static final int POPUP_HEADER_TEXT_SIZE = 44;
    private static final int POPUP_BUTTON_TEXT_SIZE = 15;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 5;

    /**
     * Implemented by the host. This dialog never shows child dialogs itself but passes each new
     * instance here, and it calls didDismissPauseMenu from onDismiss.
     */
    public interface PauseMenuListener {
        void didPressResetGame();
        void didDismissPauseMenu();
        void didClickRateUsButton();
        void didClickAboutUsButton(AboutUsDialog dialog);
        void didClickAccountsButton(AccountDialog dialogFragment);
        void didClickPrivacyCenterButton(PrivacyCenterDialog dialogFragment);
    }

    //WordBeachViews
    private SoundPlayingButton mContactUsButton, mRateUsButton, mAboutUsButton, mAccountButton, mMoreGamesButton;
    private SoundPlayingButton mRestorePurchaseButton;
    private SoundPlayingButton privacySettingsButton;
    private Button mCloseButton;
    private Button mRewardedOffersButton;
    private Button mNotificationButton;
    private Button mSFXButton;
    private Button mMusicButton;
    //Other
    private PauseMenuListener mListener;

    private NotificationUpdateListener notificationUpdateListener;

    /**
     * Kept from onAttach so onResume can read the system notification setting.
     */
    private Context context;

    /**
     * Decided in onCreate from the remote cloud-save flags; false turns the account button into a
     * reset-progress button.
     */
    private boolean shouldShowAccountButton = true;
    /**
     * Set first from the local notifications manager in layoutViews, then replaced by the system
     * setting on each onResume.
     */
    private boolean isNotificationActive = true;

    private boolean mSFXIsActive = true;
    private boolean mMusicIsActive = true;
    private boolean mRewardedOffersIsActive = true;
    /**
     * Guard that ignores extra taps on the rewarded-offers button while its turn-off alert is
     * open; each way out of that alert clears it.
     */
    private boolean mRewardOffersButtonClicked = false;
    /**
     * Shown-flags are set when a child dialog is handed to the listener and cleared by that
     * dialog's close callback, so a second tap before it closes opens nothing.
     */
    private boolean mAboutUsIsShown = false;
    private boolean mAccountPopupIsShown = false;
    private boolean isPrivacyPopupShown = false;

    public void setListener(PauseMenuListener listener) {
        mListener = listener;
    }

    //AboutUsListener Implementation
    @Override
    public void didDismissAboutUs() {
        mAboutUsIsShown = false;
    }

    //AccountDialogListener Implementation
    @Override
    public void didPressResetGame() {
        // Reached from AccountDialog's reset action. The pause menu closes right after, with state
        // loss allowed, and onDismiss then also fires didDismissPauseMenu.
        mListener.didPressResetGame();
        dismissAllowingStateLoss();
    }

    //PrivacyCenterDialogListener Implementation
    @Override
    public void onPrivacyCenterDialogClosed() {
        isPrivacyPopupShown = false;
    }

    @Override
    public void onAccountDialogClosed() {
        mAccountPopupIsShown = false;
    }

    @Override
    public String getPopupName() {
        return "DIALOG_PAUSE_MENU";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ScreenLogger.logPauseMenuScreen();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the game is not loaded, no style is set and shouldShowAccountButton keeps its
        // initial true.
        if(!GameHandler.isLoaded()) {
            return;
        }

        // isAnimationEnabled comes from the base class and picks between the animated and the
        // no-animation popup style.
        if(this.isAnimationEnabled) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        }
        else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        // Either cloud-save flavour being enabled is enough to keep the account dialog.
        shouldShowAccountButton = GameHandler.sharedInstance().getRemoteDataManager().isCloudSaveEnabled() || GameHandler.sharedInstance().getRemoteDataManager().isGoogleCloudSaveEnabled();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assigned before calling super so the width is already in place when the base class
        // builds the dialog.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater aLayoutInflater, @Nullable ViewGroup aViewGroup, @Nullable Bundle savedInstanceState) {
        View returnLayout = aLayoutInflater.inflate(R.layout.popup_settings, aViewGroup);
        // layoutViews must run first: setButtonListeners binds the fields it fills, and
        // setUpRewardedOffers uses mRewardedOffersButton.
        layoutViews(returnLayout);
        setButtonListeners(returnLayout);

        setUpRewardedOffers();
        // Only relabels the account button; setButtonListeners has already bound it to
        // resetGameClicked from the same flag.
        if (!shouldShowAccountButton) {
            mAccountButton.setLocalizedText(R.string.popup_account_reset_progress);
        }

        PopupLogger.logPauseMenuPopup("show", getSource());

        return returnLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        increaseHitBoxSizeForButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so coming back from the system settings screen updates the
        // button. Through setupNotificationButtonWithState, the result also switches the local
        // notifications manager on or off.
        isNotificationActive = NotificationSettingsHelper.isNotificationEnabled(context);
        setupNotificationButtonWithState(isNotificationActive);
    }

    private void increaseHitBoxSizeForButtons() {
        // Posted so it runs after the view has been laid out and the close button has its final
        // size; the touch area is then widened on all sides with a 0.10 factor.
        requireView().post(new Runnable() {
            public void run() {
                ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(mCloseButton, 0.10f);
                buttonHitBoxSizeManager.apply();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mListener != null) {
            mListener.didDismissPauseMenu();
        }

        // Logged with the close_button label on every dismissal, whether it came from the close
        // button, a reset or any other path.
        PopupLogger.logPauseMenuPopup("close_button", getSource());
    }

    private void layoutViews(View aReturnLayout) {
        View menuLayout = aReturnLayout.findViewById(getConstraintLayoutId());

        KATextView headerText = aReturnLayout.findViewById(R.id.settings_header_textview);
        headerText.setShadowLayer(15, 0, 0, getColorBlack());

        mContactUsButton = aReturnLayout.findViewById(R.id.settings_contact_us_button);
        mRateUsButton = aReturnLayout.findViewById(R.id.settings_rateus_button);
        mAccountButton = aReturnLayout.findViewById(R.id.settings_account_button);
        mMoreGamesButton = aReturnLayout.findViewById(R.id.settings_more_games_button);
        mAboutUsButton = aReturnLayout.findViewById(R.id.settings_about_us_button);
        mRewardedOffersButton = aReturnLayout.findViewById(R.id.settings_toggle_rewards_button);
        mRestorePurchaseButton = aReturnLayout.findViewById(R.id.settings_restore_button);
        privacySettingsButton = aReturnLayout.findViewById(R.id.settings_privacy_button);

        mContactUsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mContactUsButton.setLocalizedText(R.string.settings_popup_contact_us, BUTTON_WIDTH_SCALE);
        mContactUsButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        mRateUsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mRateUsButton.setLocalizedText(R.string.settings_popup_rate_us, BUTTON_WIDTH_SCALE);
        mRateUsButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        mAccountButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mAccountButton.setLocalizedText(R.string.settings_popup_account, BUTTON_WIDTH_SCALE);
        mAccountButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        mMoreGamesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mMoreGamesButton.setLocalizedText(R.string.settings_popup_more_games, BUTTON_WIDTH_SCALE);
        mMoreGamesButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        mRestorePurchaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mRestorePurchaseButton.setLocalizedText(R.string.settings_popup_restore_purchase, BUTTON_WIDTH_SCALE);
        mRestorePurchaseButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        privacySettingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        privacySettingsButton.setLocalizedText(R.string.privacy_and_policy, BUTTON_WIDTH_SCALE);
        privacySettingsButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        mAboutUsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mAboutUsButton.setLocalizedText(R.string.settings_popup_about_us, BUTTON_WIDTH_SCALE);
        mAboutUsButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        // Uses the larger multiline size; unlike the other text buttons, no label is set on it
        // here.
        mRewardedOffersButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MULTILINE_TEXT_SIZE);
        mRewardedOffersButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        // The container width comes from the same 350 base, scaled by the base class helper.
        menuLayout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerText.setLocalizedText(R.string.settings_popup_title);

        // For the three toggles only the off look is applied here; the on look is whatever the
        // layout declares.
        mNotificationButton = (Button) aReturnLayout.findViewById(R.id.settings_notification_button);
        isNotificationActive = GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled();
        if (!isNotificationActive) {
            mNotificationButton.setBackgroundResource(R.drawable.selector_notificationsbutton_off);
        }

        mSFXButton = (Button) aReturnLayout.findViewById(R.id.settings_sound_button);
        mSFXIsActive = SoundManager.isSFXEnabled();
        if (!mSFXIsActive) {
            mSFXButton.setBackgroundResource(R.drawable.selector_soundbutton_off);
        }

        mMusicButton = (Button) aReturnLayout.findViewById(R.id.settings_music_button);
        mMusicIsActive = SoundManager.isBGMEnabled();

        if (!mMusicIsActive) {
            mMusicButton.setBackgroundResource(R.drawable.selector_musicbutton_off);
        }
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.settings_layout;
    }

    private void setButtonListeners(View returnLayout) {
        mCloseButton = returnLayout.findViewById(R.id.settings_close_button);
        mCloseButton.setOnClickListener(this::closeButtonClicked);

        mContactUsButton.setOnClickListener(this::helpButtonClicked);

        mRateUsButton.setOnClickListener(this::rateUsButtonClicked);

        mAboutUsButton.setOnClickListener(this::aboutUsButtonClicked);

        mNotificationButton.setOnClickListener(this::notificationsButtonClicked);

        mSFXButton.setOnClickListener(this::sfxButtonClicked);

        mMusicButton.setOnClickListener(this::musicButtonClicked);

        mMoreGamesButton.setOnClickListener(this::moreGamesClicked);

        mRewardedOffersButton.setOnClickListener(this::rewardedOffersButtonClicked);

        mRestorePurchaseButton.setOnClickListener(this::restorePurchaseClicked);

        privacySettingsButton.setOnClickListener(this::privacyCenterButtonClicked);

        // Without cloud save the account button resets the game progress instead
        if (shouldShowAccountButton) {
            mAccountButton.setOnClickListener(this::accountButtonClicked);
        } else {
            mAccountButton.setOnClickListener(this::resetGameClicked);
        }

        // These casts require the layout to declare the sound, music, notification and
        // rewarded-offer buttons as SoundPlayingButton; otherwise they throw ClassCastException.
        ArrayList<SoundPlayingButton> buttons = new ArrayList<>();

        buttons.add((SoundPlayingButton) mSFXButton);
        buttons.add((SoundPlayingButton) mMusicButton);
        buttons.add((SoundPlayingButton) mNotificationButton);
        buttons.add((SoundPlayingButton) mRewardedOffersButton);
        buttons.add(mContactUsButton);
        buttons.add(mRateUsButton);
        buttons.add(mAccountButton);
        buttons.add(mAboutUsButton);
        buttons.add(mMoreGamesButton);
        buttons.add(mRestorePurchaseButton);
        buttons.add(privacySettingsButton);

        // The inflated root of popup_settings must be a ConstraintLayout for this cast to hold.
        PulseAnimationManager.sharedInstance().setupPulsatingButtons((ConstraintLayout) returnLayout, getContext(), buttons, R.color.colorBlack, true);
    }

    /**
     * Applies a new rewarded-offer choice. It updates the button art, saves the state, records on
     * first use that the user made the choice, and dispatches RewardedVideoToggleEvent only when
     * turning offers on.
     */
    private void setRewordOfferActive(boolean active) {
        mRewardedOffersIsActive = active;

        setupRewardedOffersButtonWithState(mRewardedOffersIsActive);

        setRewardedOffers(mRewardedOffersIsActive);

        // Marks the choice as the user's own, so setUpRewardedOffers later reads the saved state
        // instead of the config default. saveUser runs a second time here, after setRewardedOffers
        // has already saved.
        if (!UserManager.sharedInstance().hasChangedRewardedOffersState()) {
            UserManager.sharedInstance().setHasChangedRewardedOfferState(true);
            UserManager.sharedInstance().saveUser();
        }

        if (mRewardedOffersIsActive) {
            EagerEventDispatcher.dispatch(new RewardedVideoToggleEvent());
        }
    }

    private void setRewardedOffers(boolean isActive) {
        UserManager.sharedInstance().setRewardedOffersState(isActive);
        UserManager.sharedInstance().saveUser();
    }

    /**
     * Shows the toggle only when VideoAdManager allows it. Until the user changes the setting, the
     * config default is saved each time the view is built while hasChangedRewardedOffersState
     * stays false, so a new config default still takes effect.
     */
    private void setUpRewardedOffers() {
        if (VideoAdManager.sharedInstance().shouldShowVideoAdsToggleInSettings()) {
            mRewardedOffersButton.setVisibility(View.VISIBLE);

            if (!UserManager.sharedInstance().hasChangedRewardedOffersState()) {
                mRewardedOffersIsActive = getDefaultRewardedOfferState();

                setRewardedOffers(mRewardedOffersIsActive);
            } else {
                mRewardedOffersIsActive = UserManager.sharedInstance().getRewardedOffersState();
            }

            setupRewardedOffersButtonWithState(mRewardedOffersIsActive);
        } else {
            mRewardedOffersButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads rewardedOffersDefaultValue from the game config. A value of 1 gives true and any other
     * number gives false, so 0 or 2 both turn offers off. Any exception, such as a missing key or
     * a missing config, leaves true.
     */
    private boolean getDefaultRewardedOfferState() {
        boolean defaultState = true;

        try {
            int configValue = GameHandler.sharedInstance().getConfig().gameConfig.getInt("rewardedOffersDefaultValue");

            if (configValue == 1) {
                defaultState = true;
            } else {
                defaultState = false;
            }
        } catch (Exception e) {
            // Keep the default when the config value is missing
        }

        return defaultState;
    }

    private void setupSFXButtonWithState(boolean isActive) {
        if (isActive) {
            mSFXButton.setBackgroundResource(R.drawable.selector_soundbutton_on);
        } else {
            mSFXButton.setBackgroundResource(R.drawable.selector_soundbutton_off);
        }
    }

    private void setupMusicButtonWithState(boolean isActive) {
        if (isActive) {
            mMusicButton.setBackgroundResource(R.drawable.selector_musicbutton_on);
        } else {
            mMusicButton.setBackgroundResource(R.drawable.selector_musicbutton_off);
        }
    }

    /**
     * Besides setting the art, this enables or disables the local notifications manager, so each
     * onResume brings the game's own scheduling in line with the system setting.
     */
    private void setupNotificationButtonWithState(boolean isActive) {
        if (isActive) {
            mNotificationButton.setBackgroundResource(R.drawable.selector_notificationsbutton_on);
        } else {
            mNotificationButton.setBackgroundResource(R.drawable.selector_notificationsbutton_off);
        }

        if (isActive) {
            GameHandler.sharedInstance().getlocalNotificationsManager().enableNotifications();
        } else {
            GameHandler.sharedInstance().getlocalNotificationsManager().disableNotifications();
        }
    }

    private void setupRewardedOffersButtonWithState(boolean isActive) {
        if (isActive) {
            mRewardedOffersButton.setBackgroundResource(R.drawable.selector_rewarded_offers);
        } else {
            mRewardedOffersButton.setBackgroundResource(R.drawable.selector_rewarded_offers_off);
        }
    }

    //BUTTON PRESSED FUNCTIONS
    private void contactUsButtonPressed() {
        FragmentActivity activity = getActivity();

        if (!GameHandler.sharedInstance().openHelpchatter(activity, true) && activity == null) {
            dismissAllowingStateLoss();
        }
    }

    private void rateUsButtonPressed() {
        if (mListener != null) {
            mListener.didClickRateUsButton();
        }
    }

    /**
     * The new AboutUsDialog reports back through didDismissAboutUs, which clears the flag set
     * here. The account and privacy dialogs below follow the same pattern with their own flags.
     */
    private void aboutUsButtonPressed() {
        if (mListener != null && !mAboutUsIsShown) {
            mAboutUsIsShown = true;
            AboutUsDialog aboutUsDialog = new AboutUsDialog();
            aboutUsDialog.setListener(this);
            mListener.didClickAboutUsButton(aboutUsDialog);
        }
    }

    private void accountPopupPressed() {
        if (mListener != null && !mAccountPopupIsShown) {
        	mAccountPopupIsShown = true;
            AccountDialog accountDialog = new AccountDialog();
            accountDialog.setAccountDialogListener(this);
            mListener.didClickAccountsButton(accountDialog);
        }
    }

    private void privacyCenterPopupPressed() {
        if (mListener != null && !isPrivacyPopupShown) {
            isPrivacyPopupShown = true;
            PrivacyCenterDialog privacyCenterDialog = new PrivacyCenterDialog();
            privacyCenterDialog.setListener(this);
            mListener.didClickPrivacyCenterButton(privacyCenterDialog);
        }
    }

    /**
     * Accept action of the notification alert: turning notifications off is done in the system
     * settings, which the host listener opens. The alert is closed either way.
     */
    private void openNotificationSettingsClicked(DialogInterface dialog, int buttonIndex) {
        if (notificationUpdateListener != null) {
            notificationUpdateListener.openNotificationSettings();
        }
        dialog.dismiss();
    }

    private static void dismissNotificationAlert(DialogInterface dialog, int buttonIndex) {
        dialog.dismiss();
    }

    /**
     * The alert is closed before the listener runs. Unlike the AccountDialog reset path, the pause
     * menu itself is not dismissed here.
     */
    private void confirmResetGameClicked(DialogInterface dialog, int buttonIndex) {
        dialog.dismiss();

        if (mListener != null) {
            mListener.didPressResetGame();
        }
    }

    private static void dismissResetGameAlert(DialogInterface dialog, int buttonIndex) {
        dialog.dismiss();
    }

    /**
     * Used in place of the account dialog when cloud save is off. Without a listener no alert is
     * shown, since a confirmation would have no one to tell.
     */
    private void resetGameClicked(View v) {
        if (mListener != null) {
            FragmentActivity activity = getActivity();
            WordBeachAlertView resetGameAlert = new WordBeachAlertView(activity);
            resetGameAlert.setTitle(R.string.popup_account_alert_reset_game);
            resetGameAlert.setMessage(R.string.popup_account_alert_reset_game_description);
            resetGameAlert.setCancelButtonTitle(R.string.cancel_text, PauseMenuDialog::dismissResetGameAlert);
            resetGameAlert.setAcceptButtonTitle(R.string.yes_text, this::confirmResetGameClicked);

            resetGameAlert.show();
        }
    }

    /**
     * Example: with offers on, a tap sets the flag and shows the alert, and a second tap returns
     * at once. Keep on, a back press or Turn off each clear the flag. With offers off, a tap turns
     * them on directly, with no alert, and clears the flag right away.
     */
    private void rewardedOffersButtonClicked(View v) {
        if (mRewardOffersButtonClicked) {
            return;
        }

        mRewardOffersButtonClicked = true;

        if (mRewardedOffersIsActive) {
            FragmentActivity activity = getActivity();
            WordBeachAlertView turnOffVideosAlert = new WordBeachAlertView(activity);
            turnOffVideosAlert.setTitle(R.string.popup_rewarded_video_ads_alert_title);
            turnOffVideosAlert.setMessage(R.string.popup_rewarded_video_ads_alert_description);
            turnOffVideosAlert.setCancelButtonTitle(R.string.keep_on_text, (dialog, buttonIndex) -> mRewardOffersButtonClicked = false);
            turnOffVideosAlert.setAcceptButtonTitle(R.string.turn_off_text, (dialog, buttonIndex) -> {
                setRewordOfferActive(false);
                turnOffVideosAlert.dismiss();
                mRewardOffersButtonClicked = false;
            });
            turnOffVideosAlert.setOnCancelListener(dialog -> mRewardOffersButtonClicked = false);

            turnOffVideosAlert.show();
        } else {
            setRewordOfferActive(true);
            mRewardOffersButtonClicked = false;
        }

        // Logged when the tap is handled, before any alert is answered.
        PopupLogger.logPauseMenuPopup("rewarded_offers_button", getSource());
    }

    private void restorePurchaseClicked(View v) {
        StoreManager.sharedInstance().showRestorePurchaseAlert(getActivity());
    }

    private void privacyCenterButtonClicked(View v) {
        privacyCenterPopupPressed();
    }

    private void accountButtonClicked(View v) {
        accountPopupPressed();
    }

    private void notificationsButtonClicked(View v) {
        notificationButtonClicked();

        PopupLogger.logPauseMenuPopup("notifications_button", getSource());
    }

    /**
     * When notifications are on, turning them off goes through an alert that leads to the system
     * settings. When they are off, a stored notifications_denied_by_user sends the user to the
     * settings screen instead of a new permission request; otherwise the host asks for the
     * permission.
     */
    private void notificationButtonClicked() {
        if (isNotificationActive) {
            WordBeachAlertView notificationDisabledAlert = new WordBeachAlertView(getContext());
            notificationDisabledAlert.setTitle(R.string.popup_notification_alert_title);
            notificationDisabledAlert.setMessage(R.string.popup_notification_alert_description);
            notificationDisabledAlert.setAcceptButtonTitle(R.string.turn_off_text, this::openNotificationSettingsClicked);
            notificationDisabledAlert.setCancelButtonTitle(R.string.keep_on_text, PauseMenuDialog::dismissNotificationAlert);
            // A back press or an outside tap only closes the alert and leaves notifications on.
            notificationDisabledAlert.setOnCancelListener(DialogInterface::dismiss);
            notificationDisabledAlert.show();
        } else {
            if (UserDefaults.getBoolean("notifications_denied_by_user")) {
                if (notificationUpdateListener != null) {
                    notificationUpdateListener.openNotificationSettings();
                }
            } else {
                if (notificationUpdateListener != null) {
                    notificationUpdateListener.requestNotificationPermission();
                }
            }
        }
    }

    private void sfxButtonClicked(View v) {
        // The flag, the art and SoundManager change together; because the flag was read from
        // SoundManager in layoutViews, all three stay in step. The music toggle below works the
        // same way.
        mSFXIsActive = !mSFXIsActive;

        setupSFXButtonWithState(mSFXIsActive);

        SoundManager.enableSFX(mSFXIsActive);

        PopupLogger.logPauseMenuPopup("sfx_button", getSource());
    }

    private void musicButtonClicked(View v) {
        mMusicIsActive = !mMusicIsActive;

        setupMusicButtonWithState(mMusicIsActive);

        SoundManager.enableBGM(mMusicIsActive);

        PopupLogger.logPauseMenuPopup("music_button", getSource());
    }

    private void moreGamesClicked(View v) {
        moreGamesButtonPressed();

        PopupLogger.logPauseMenuPopup("moreGames_button", getSource());
    }

    /**
     * Returns without opening anything when the fragment has no activity.
     */
    private void moreGamesButtonPressed() {
        FragmentActivity activity = getActivity();
		if(activity == null){
			return;
		}
        String moreGamesLink = MORE_GAMES_LINK;
        try {
            // Throwing here jumps to the catch, which leaves the constant link in place.
            if (GameHandler.sharedInstance().getConfig() == null) {
                throw new Exception("getConfig() == null");
            }

            if (GameHandler.sharedInstance().getConfig().gameConfig == null) {
                throw new Exception("getConfig().gameConfig == null");
            }

            // optString returns the stored value, or the URL-encoded default when the key is
            // absent. Either one is then URL-decoded as UTF-8, which turns percent escapes back
            // into characters.
            moreGamesLink = GameHandler.sharedInstance().getConfig().gameConfig.optString("moreGamesLink", "https%3A%2F%2Fapi.moregames-host.example%2FmoreGames2%2Fmoregames.php%3FappName%3Dcom.alvolor.wordxbeachandroid%26device%3Dandroid");

            // If decoding throws, moreGamesLink already holds the undecoded config value, so that
            // value is opened rather than the constant.
            moreGamesLink = URLDecoder.decode(moreGamesLink, "UTF-8");
        } catch (Exception e) {
            // Fall back to the default link
        }

        WebLinkIntentHelper.goToLink(activity, moreGamesLink);
    }

    private void aboutUsButtonClicked(View view) {
        aboutUsButtonPressed();

        PopupLogger.logPauseMenuPopup("aboutUs_button", getSource());
    }

    private void rateUsButtonClicked(View view) {
        rateUsButtonPressed();

        PopupLogger.logPauseMenuPopup("rateMe_button", getSource());
    }

    /**
     * Closing runs onDismiss, which notifies the listener and logs the event.
     */
    private void closeButtonClicked(View v) {
        dismissAllowingStateLoss();
    }

    private void helpButtonClicked(View view) {
        contactUsButtonPressed();

        PopupLogger.logPauseMenuPopup("help_button", getSource());
    }

    /**
     * Needed for the notification button to do more than show its alert: without it, the settings
     * and permission calls are skipped.
     */
    public void setNotificationUpdateListener(NotificationUpdateListener notificationUpdateListener) {
        this.notificationUpdateListener = notificationUpdateListener;
    }

}
