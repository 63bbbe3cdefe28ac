/*
 * Shows a "what's new" popup that offers the player a coin and reveal-hint reward, sized from the
 * player's current coin count. onCreate computes the reward once the game is loaded, and restored
 * instance state overrides it. onCreateView inflates the layout, sizes every text in pixels and
 * wires both buttons. The close button, the cancel button and a back-press cancel all hand the
 * reward to the registered listener and then dismiss. The popup's show and close are logged.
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

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.Locale;

public class WhatsNewDialog extends WordBeachDialogFragment {

    /**
     * Bundle keys that let the reward survive recreation of the fragment.
     */
    private static final String WHATS_NEW_REWARD_COINS_KEY =
            "WhatsNewRewardCoinsKey";

    private static final String WHATS_NEW_REWARD_HINTS_KEY =
            "WhatsNewRewardHintsKey";

    private static final int POPUP_BASE_WIDTH = 360;
    private static final int HINTS_TEXT_SIZE = 16;
    private static final int COIN_REWARD_TEXT_SIZE = 20;
    private static final int POPUP_TEXT_SIZE = 12;
    private static final int POPUP_BUTTON_TEXT_SIZE = 20;
    private static final int POPUP_HEADER_TEXT_SIZE = 32;
    private static final int BUTTON_PADDING_BOTTOM = 8;

    /**
     * Receives the reward on close; if it is never set, the reward is silently not delivered.
     */
    private WhatsNewDialogListener mWhatsNewDialogListener;
    /**
     * Assigned in layoutViews, so it stays null until the view exists; onCancel depends on it.
     */
    private Button mButtonCancel;
    private int mRewardCoins;
    private int mRewardReveal;

    // OVERRIDES

    @Override
    public void onSaveInstanceState(
            @NonNull Bundle outState
    )
    {
        super.onSaveInstanceState(outState);

        // Saving the computed values keeps the offer unchanged after recreation, even if the coin
        // count has changed since.
        outState.putInt(
                WHATS_NEW_REWARD_COINS_KEY, mRewardCoins);

        outState.putInt(
                WHATS_NEW_REWARD_HINTS_KEY, mRewardReveal);
    }

    @Override
    public void onActivityCreated(
            Bundle savedInstanceState
    )
    {
        super.onActivityCreated(
                savedInstanceState);

        ScreenLogger.logWhatsNewScreen();
    }

    @Override
    public void onDismiss(
            @NonNull DialogInterface dialog
    )
    {
        super.onDismiss(
                dialog);

        PopupLogger.logWhatsNewPopup("close_button", getSource());
    }

    @Override
    public void onCancel(
            DialogInterface dialog
    )
    {
        super.onCancel(
                dialog);

        // Sends a back-press or outside-tap cancel through the cancel button's listener, so the
        // reward is delivered and the dialog dismissed exactly as for a tap.
        mButtonCancel.performClick();
    }

    @Override
    public void onCreate(
            @Nullable Bundle savedInstanceState
    )
    {
        super.onCreate(
                savedInstanceState);

        // The style, chosen by the inherited animation flag, must be set in onCreate, before the
        // dialog is built.
        if (isAnimationEnabled)
        {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        }
        else
        {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        // computeReward reads the hints manager from the game, so it is skipped when the game is
        // not loaded and both rewards stay 0.
        if (GameHandler.isLoaded())
        {
            computeReward();

            // Restored values overwrite the fresh computation, so the amounts shown match the
            // original offer.
            if (savedInstanceState != null)
            {
                mRewardCoins =
                        savedInstanceState.getInt(
                                WHATS_NEW_REWARD_COINS_KEY);

                mRewardReveal =
                        savedInstanceState.getInt(
                                WHATS_NEW_REWARD_HINTS_KEY);
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(
            Bundle savedInstanceState
    )
    {
        // Gives the inherited base width this popup's 360 before the base class builds the dialog.
        mPopupBaseWidth = POPUP_BASE_WIDTH;

        return super.onCreateDialog(
                savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    )
    {
        View view =
                inflater.inflate(
                        R.layout.popup_whats_new,
                        container);

        layoutViews(view);

        PopupLogger.logWhatsNewPopup("show", getSource());

        return view;
    }

    // PRIVATE METHODS

    private void computeReward()
    {
        // Scales the reward with the coin balance, floors it at 300, halves it, and converts the
        // half into whole reveal hints at the current hint price.
        int counts = UserManager.sharedInstance().getCoinCount();

        int reward;

        // At or below 500 coins the multiplier is 4: 200 coins gives 800, and 0 coins gives 0,
        // which the floor raises to 300.
        if (counts <= 500)
        {
            reward = counts * 4;
        }
        else
        {
            // The multiplier falls by 2.75 across the 3000 coins above 500 and bottoms out at 1.25
            // from 3500 coins on. For example, 2000 coins gives 4 - 1500/3000 × 2.75 = 2.625, so
            // the reward is 5250.
            float multipliedBy = Math.max(1.25f, 4.0f - ((float) (counts - 500)) / 3000.0f * 2.75f);

            reward = (int) ((float) counts * multipliedBy);
        }

        // minimum 300
        reward = Math.max(reward, 300);

        // 5250 becomes 2625 coins, and the 300 floor becomes 150.
        mRewardCoins = reward / 2;

        // Integer division drops the remainder, so the reveal count is how many whole hints the
        // coin reward would buy.
        mRewardReveal = mRewardCoins / GameHandler.sharedInstance().getHintsManager().hintPrice;
    }

    private void closedThankYouWatchAdDialog()
    {
        if (mWhatsNewDialogListener != null)
        {
            mWhatsNewDialogListener.onWhatsNewClose(
                    mRewardCoins,
                    mRewardReveal);
        }
    }

    private void layoutViews(View view)
    {
        View noAdsLayout =
                view.findViewById(getConstraintLayoutId());

        KATextView explanationText = view.findViewById(R.id.messageText);

        // Looks the resized layout up through getConstraintLayoutId, which subclasses may
        // override.
        noAdsLayout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        // COMPLEX_UNIT_PX treats the size constants as raw pixels, not scaled sp.
        explanationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TEXT_SIZE);

        KATextView coinsText = view.findViewById(R.id.coinsRewardText);

        coinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_REWARD_TEXT_SIZE);

        coinsText.setLocalizedTextWithFormat(R.string.whats_new_coins, mRewardCoins);

        KATextView thankYouText = view.findViewById(R.id.thankYouText);

        thankYouText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);

        thankYouText.setShadowLayer(15f, 0, 0, getColorBlack());

        KATextView revealAmount = view.findViewById(R.id.revealAmount);

        revealAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, HINTS_TEXT_SIZE);

        // The default locale controls the digits shown.
        revealAmount.setText(String.format(Locale.getDefault(), "%d", mRewardReveal));

        KATextView megaRevealAmount = view.findViewById(R.id.megaRevealAmount);

        megaRevealAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, HINTS_TEXT_SIZE);

        KATextView revealLocAmount = view.findViewById(R.id.revealLocAmount);

        revealLocAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, HINTS_TEXT_SIZE);

        KATextView revealHintName = view.findViewById(R.id.revealHintName);

        revealHintName.setTextSize(TypedValue.COMPLEX_UNIT_PX, HINTS_TEXT_SIZE);

        KATextView megaRevealHintName = view.findViewById(R.id.megaRevealHintName);

        megaRevealHintName.setTextSize(TypedValue.COMPLEX_UNIT_PX, HINTS_TEXT_SIZE);

        KATextView revealLocHintName= view.findViewById(R.id.revealLocHintName);

        revealLocHintName.setTextSize(TypedValue.COMPLEX_UNIT_PX, HINTS_TEXT_SIZE);

        mButtonCancel = view.findViewById(R.id.cancelButton);

        mButtonCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);

        mButtonCancel.setPadding(0, 0, 0, BUTTON_PADDING_BOTTOM);

        // The casts require the inflated view to be a ConstraintLayout and the cancel button to be
        // a SoundPlayingButton.
        PulseAnimationManager.sharedInstance().
                setupPulsatingButton(
                        (ConstraintLayout) view, getContext(), (SoundPlayingButton) mButtonCancel, R.color.colorGray, true);

        // Runs last because setupListeners needs mButtonCancel, which is assigned above.
        setupListeners(view);
    }

    private void onCloseButtonClicked(
            View view
    )
    {
        closedThankYouWatchAdDialog();

        // Dismissing with state loss avoids an exception when the fragment's state has already
        // been saved.
        dismissAllowingStateLoss();
    }

    private void onCancelButtonClicked(
            View view
    )
    {
        closedThankYouWatchAdDialog();

        dismissAllowingStateLoss();
    }

    private void setupListeners(View view)
    {
        Button mButtonClose = view.findViewById(R.id.closeButton);

        mButtonClose.setOnClickListener(this::onCloseButtonClicked);

        mButtonCancel.setOnClickListener(this::onCancelButtonClicked);
    }

    /**
     * Must be called before the dialog closes, or the reward is not reported.
     */
    public void setWhatsNewDialogListener(
            WhatsNewDialogListener noAddThankYouDialogListener
    )
    {
        mWhatsNewDialogListener =
                noAddThankYouDialogListener;
    }

    @Override
    public String getPopupName() {
        return "DIALOG_WHATS_NEW";
    }

    /**
     * The id of the container that layoutViews resizes to the scaled popup width.
     */
    @Override
    public int getConstraintLayoutId() {
        return R.id.noAdsLayout;
    }

    /**
     * Implemented by callers to receive the final coin and reveal amounts when the popup closes.
     */
    public interface WhatsNewDialogListener
    {
        void onWhatsNewClose(int coins, int reveals);
    }
}
