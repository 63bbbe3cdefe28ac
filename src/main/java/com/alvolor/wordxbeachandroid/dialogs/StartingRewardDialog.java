/*
 * Shows a popup that offers a starting coin reward and passes that amount to a listener when the
 * user collects, closes or cancels it. The host calls setReward and
 * setStartingRewardDialogListener before showing it. onCreate restores the amount from saved state
 * and picks a style. onCreateView lays out and styles the views, records the amount as pending
 * coins and logs the show. Both buttons, and a cancel that is turned into a close click, go
 * through one method that notifies the listener before the dialog is dismissed.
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
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.managers.PendingCoinsRewardManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class StartingRewardDialog extends WordBeachDialogFragment  {
    /**
     * Used twice: as mPopupBaseWidth in onCreateDialog and, scaled, as the layout width in
     * layoutViews.
     */
    private static final int POPUP_BASE_WIDTH = 320;

    private static final int POPUP_HEADER_TEXT_SIZE = 28;
    private static final int POPUP_TEXT_SIZE = 16;
    private static final int POPUP_BUTTON_TEXT_SIZE = 20;

    /**
     * Set by setReward before showing and restored from the bundle on recreation; stays 0 if
     * neither happens.
     */
    private int mReward;
    private Button mButtonClose;
    private StartingRewardDialogListener mStartingRewardDialogListener;

    /**
     * The collect_pressed log sits inside the null check, so with no listener set neither the
     * callback nor the log happens.
     */
    private void closedStartingRewardDialog()
    {
        if (mStartingRewardDialogListener != null) {
            mStartingRewardDialogListener.onStartingRewardDialogDismiss(mReward);
            PopupLogger.logStartingReward("collect_pressed", getSource());
        }
    }

    /**
     * Collect and close do the same thing: notify, then dismiss. dismissAllowingStateLoss lets
     * this run even after the activity state has been saved.
     */
    void onCollectButtonClicked(View v) {
        closedStartingRewardDialog();
        dismissAllowingStateLoss();
    }

    void onCloseButtonClicked(View v) {
        closedStartingRewardDialog();
        dismissAllowingStateLoss();
    }

    @Override
    public String getPopupName() {
        return "DIALOG_STARTING_REWARD";
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.welcomeGiftLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logStartingRewardScreen();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or outside tap becomes a close click, so the listener still receives the
        // reward. This needs mButtonClose, which is only assigned once layoutViews has run.
        mButtonClose.performClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a bundle without the key keeps whatever
            // setReward stored.
            mReward = savedInstanceState.getInt("starting_reward", mReward);
        }
        if(isAnimationEnabled)
        {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        }
        else
        {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assigned before delegating, so the popup's width is already in place during the base
        // dialog creation.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.popup_starting_reward, container);
        layoutViews(rootView);
        // The amount is registered as pending before the user presses anything. Each time the view
        // is recreated it is registered again with the same amount.
        PendingCoinsRewardManager.setPendingCoinsToReward(mReward);
        PopupLogger.logStartingReward("show", getSource());
        return rootView;
    }

    private void layoutViews(View rootView) {
        View constraintLayout = rootView.findViewById(getConstraintLayoutId());
        KATextView messageText = (KATextView) rootView.findViewById(R.id.messageText);

        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        layoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        // COMPLEX_UNIT_PX makes every size constant a raw pixel count rather than scaled sp.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TEXT_SIZE);
        messageText.setLocalizedText(R.string.welcome_gift_text);

        KATextView titleText = (KATextView) rootView.findViewById(R.id.titleText);
        // A 15-pixel radius with zero offset draws the black shadow evenly around the title
        // glyphs.
        titleText.setShadowLayer(15, 0, 0, getColorBlack());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        titleText.setLocalizedText(R.string.welcome_gift_popup_title);

        mButtonClose = (Button) rootView.findViewById(R.id.closeButton);
        mButtonClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);

        SoundPlayingButton buttonOk = (SoundPlayingButton) rootView.findViewById(R.id.welcomeGiftButton);
        buttonOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        buttonOk.setLocalizedText(R.string.collect_text);

        // This must run after mButtonClose is assigned above, because setupListeners attaches a
        // click handler to that field.
        setupListeners(rootView);
    }

    private void setupListeners(View rootView) {
        Button welcomeGiftButton = rootView.findViewById(R.id.welcomeGiftButton);
        welcomeGiftButton.setOnClickListener(this::onCollectButtonClicked);
        mButtonClose.setOnClickListener(this::onCloseButtonClicked);
        // The casts require the inflated root to be a ConstraintLayout and the collect button to
        // be a SoundPlayingButton; otherwise a ClassCastException is thrown.
        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout) rootView, getContext(), (SoundPlayingButton) welcomeGiftButton, R.color.colorGray, true);
    }

    public void setReward(int reward) {
        this.mReward = reward;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("starting_reward", mReward);
    }

    public void setStartingRewardDialogListener(StartingRewardDialogListener startingRewardDialogListener) {
        this.mStartingRewardDialogListener = startingRewardDialogListener;
    }

    /**
     * Receives the reward amount on every collect, close or cancel, since all three go through
     * closedStartingRewardDialog.
     */
    public interface StartingRewardDialogListener {
        void onStartingRewardDialogDismiss(int coinsWon);
    }
}
