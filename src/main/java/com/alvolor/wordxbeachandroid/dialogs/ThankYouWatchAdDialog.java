/*
 * Shows a thank-you popup whose message contains the reward amount and a coin icon, and notifies a
 * listener when either button is pressed or the dialog is cancelled. The host calls setReward and
 * the listener setter before showing; the amount is saved and restored under a constant bundle
 * key. onCreateView inflates and lays out the views, then onViewCreated posts a task that enlarges
 * the close button's touch area once layout is done. onDismiss logs close_button on every
 * dismissal. The callback carries no amount, so a caller that needs it must read it through
 * getReward.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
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

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class ThankYouWatchAdDialog extends WordBeachDialogFragment {

    /**
     * Bundle key shared by onSaveInstanceState and onCreate.
     */
    private static final String THANK_YOU_WATCH_AD_REWARD_KEY = "ThankYouWatchAdRewardKey";

    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_HEADER_TEXT_SIZE = 36;
    private static final int POPUP_TEXT_SIZE = 17;
    private static final int POPUP_BUTTON_TEXT_SIZE = 20;
    private static final int COIN_ICON_SIZE = 20;
    /**
     * Pixel padding added only at the bottom of the collect button, which raises its label.
     */
    private static final int BUTTON_PADDING_BOTTOM = 7;

    private int mReward;
    private ThankYouWatchAdDialogListener thankYouWatchAdDialogListener;

    /**
     * Despite its name, this button is labelled and handled as collect; cancel events click it.
     */
    private SoundPlayingButton mButtonCancel;
    private Button mCloseButton;

    /**
     * Does nothing when no listener has been set; the dialog is still dismissed by the caller.
     */
    private void closedThankYouWatchAdDialog()
    {
        if(thankYouWatchAdDialogListener != null)
        {
            thankYouWatchAdDialogListener.onThankYouWatchAdClose();
        }
    }

    void onCollectButtonClicked(View v) {
        closedThankYouWatchAdDialog();

        dismissAllowingStateLoss();
    }

    void onCloseButtonClicked(View v) {
        closedThankYouWatchAdDialog();
        dismissAllowingStateLoss();
    }

    private void increaseHitBoxSizeForButtons() {
        // Posting defers the work until after the current layout pass, when the close button has
        // its final bounds. getView() is non-null here because this is called from onViewCreated.
        getView().post(new Runnable() {
            @Override
            public void run() {
                final float expandBy = 0.1f;

                ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(mCloseButton, expandBy);
                buttonHitBoxSizeManager.apply();
            }
        });
    }

    @Override
    public String getPopupName() {
        return "DIALOG_THANK_YOU";
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.noAdsLayout;
    }

    public int getReward() {
        return mReward;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logThankYouWatchAdScreen();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel is turned into a collect click, so the listener is notified and the dialog
        // dismisses just as when the button is pressed. This requires layoutViews to have assigned
        // mButtonCancel.
        mButtonCancel.performClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        }
        else
        {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        if (savedInstanceState != null) {
            // With no key stored, getInt returns 0, so the restored reward becomes 0.
            mReward = savedInstanceState.getInt(THANK_YOU_WATCH_AD_REWARD_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.popup_thank_you_watch_ad, container);
        layoutViews(rootView);
        PopupLogger.logWatchAdPopup("show", getSource());
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs for every dismissal path (collect, close button or cancel), so the close_button
        // label is logged for all of them.
        PopupLogger.logWatchAdPopup("close_button", getSource());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(THANK_YOU_WATCH_AD_REWARD_KEY, mReward);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        increaseHitBoxSizeForButtons();
    }

    private void layoutViews(View rootView) {
        View noAdLayout = rootView.findViewById(getConstraintLayoutId());

        ViewGroup.LayoutParams layoutParams = noAdLayout.getLayoutParams();
        layoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        KATextView messageText = (KATextView) rootView.findViewById(R.id.messageText);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TEXT_SIZE);
        // The reward replaces the format placeholder in the localized string; for example, a
        // reward of 50 is inserted as 50.
        String localizedString = String.format(StringResourceHelper.getString(R.string.thank_you_watch_ad_text), mReward);
        messageText.setLocalizedText(localizedString, 6);
        // The same constant is used for the icon's width and height, so the coin is square at 20
        // pixels.
        messageText.setImage(R.drawable.coin_icon_small, "[@]", COIN_ICON_SIZE, COIN_ICON_SIZE);

        KATextView headerText = (KATextView) rootView.findViewById(R.id.thankYouText);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerText.setLocalizedText(R.string.thank_you_popup_title);
        headerText.setShadowLayer(15, 0, 0, getColorBlack());

        mButtonCancel = (SoundPlayingButton) rootView.findViewById(R.id.cancelButton);
        mButtonCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mButtonCancel.setLocalizedText(R.string.collect_text);
        mButtonCancel.setPadding(0,0,0,BUTTON_PADDING_BOTTOM);
        // The cast requires the inflated root to be a ConstraintLayout.
        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout) rootView, getContext(), mButtonCancel, R.color.colorGray, true);

        // Must follow the mButtonCancel assignment above, because setupListeners attaches its
        // click handler to that field.
        setupListeners(rootView);
    }

    private void setupListeners(View rootView)
    {
        // Assigned during onCreateView, before onViewCreated posts the task that reads
        // mCloseButton.
        mCloseButton = rootView.findViewById(R.id.closeButton);
        mCloseButton.setOnClickListener(this::onCloseButtonClicked);
        mButtonCancel.setOnClickListener(this::onCollectButtonClicked);
    }

    public void setReward(int reward) {
        this.mReward = reward;
    }

    public void setThankYouWatchAdDialogListener(ThankYouWatchAdDialogListener thankYouWatchAdDialogListener) {
        this.thankYouWatchAdDialogListener = thankYouWatchAdDialogListener;
    }

    /**
     * The callback carries no amount; the reward is available through getReward.
     */
    public interface ThankYouWatchAdDialogListener
    {
        void onThankYouWatchAdClose();
    }
}
