/*
 * Plays a piggy-bank break animation, then opens an alert that announces the coin reward and
 * finishes the purchase flow. When animation is turned off for the device, the coins image is
 * shown at once and the alert opens after 1000 ms. Otherwise the shared piggy-bank animation
 * manager plays the break, and its end callback opens the alert. Opening the alert marks the user
 * as an in-app purchaser and saves the user. Confirming or cancelling the alert runs the same coin
 * animation through StoreManager and dismisses this dialog. The reward must be set with
 * setPiggyBankCoinsReward before the alert opens, because the alert reads it at that moment.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public class PiggyBankBreakAnimationDialog extends WordBeachDialogFragment {

    private static final int POPUP_BASE_WIDTH = 360;
    /**
     * Coins shown in the alert and passed to the coin animation; it stays 0 if the setter is never
     * called.
     */
    private int mPiggyBankCoinsReward = 0;
    private boolean didFinishPlayingAnimation = false;

    @Override
    public String getPopupName() {
        return "DIALOG_PIGGY_BREAK_BANK_ANIMATION";
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.popupContainer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited isAnimationEnabled flag chooses between the animated and the non-animated
        // popup style, and both styles are untitled.
        if (isAnimationEnabled){
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
        // In this case, this popup is showing animation of piggy bank before showing actual alert for giving coin reward.
        // So, we don't want this popup to show any queued popup after dismissing.
        mStartQueueAfterClosingPopup = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_piggy_bank_purchased, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View container = view.findViewById(getConstraintLayoutId());
        // Edits the container's existing layout params in place, before the first layout, so the
        // popup width is UIScaler's result for the 360 base.
        container.getLayoutParams().width = UIScaler.getScaledSize((float) POPUP_BASE_WIDTH);

        ImageView piggyBankImageView = view.findViewById(R.id.piggyBankImage);
        ImageView glowImageView = view.findViewById(R.id.piggyBankGlowImage);
        ImageView coinsImageView = view.findViewById(R.id.piggyBankCoinsImage);

        // Fallback path with no animation: it hides the pig and glow images and fully shows the
        // coins image.
        if (DeviceSegmentationHelper.isAnimationDisabledForDevice()){
            piggyBankImageView.setVisibility(View.GONE);
            glowImageView.setVisibility(View.GONE);
            coinsImageView.setVisibility(View.VISIBLE);
            coinsImageView.setAlpha(1.0f);
            // Draws the coins image above its siblings, so the hidden pig and glow views cannot
            // cover it.
            coinsImageView.bringToFront();
            // Waits 1000 ms to stand in for the animation time, so the alert does not open over
            // the popup at the same instant.
            coinsImageView.postDelayed(this::showDialogForUpdatingCoins, 1000);
        } else {
            // The listener's onAnimationEnd is the only trigger for the alert on this path, so the
            // alert waits for the whole animation.
            GameHandler.sharedInstance().getPiggyBankAnimationManager().playPiggyBankBreakAnimation(
                    piggyBankImageView,
                    glowImageView,
                    coinsImageView,
                    new AnimatorListenerAdapter(){
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            showDialogForUpdatingCoins();
                        }
                    }
            );
        }
    }

    /**
     * Call this before the dialog is shown, so the alert text and the coin animation use the right
     * amount.
     */
    public void setPiggyBankCoinsReward(int coins) {
        this.mPiggyBankCoinsReward = coins;
    }

    private void showDialogForUpdatingCoins() {
        WordBeachAlertView alertView = new WordBeachAlertView(getActivity());
        alertView.setTitle(R.string.piggy_purchase_success_alert_title);
        // The resource string must hold one format specifier that takes an int. For example, a
        // reward of 150 fills that slot with 150.
        alertView.setMessage(
                String.format(
                        StringResourceHelper.getString(R.string.piggy_purchase_success_alert_message),
                        mPiggyBankCoinsReward
                )
        );
        // Confirming and cancelling both run the same coin animation and dismissal, so the reward
        // is shown either way.
        alertView.setAcceptButtonTitle(R.string.confirm_text, (dialog, which) -> {
            confirmCoinsAndDismiss(dialog, which);
        });
        alertView.setOnCancelListener((dialog) -> {
            dismissCoinsAndAnimate(dialog);
        });
        alertView.show();

        // The purchaser flag is set and saved when the alert opens, whichever button the user then
        // taps.
        UserManager.sharedInstance().setIsIapUser(true);
        UserManager.sharedInstance().saveUser();
    }

    private void confirmCoinsAndDismiss(DialogInterface dialog, int which) {
        // Queued popups are left to this StoreManager call, because onCreate turned off queue
        // start on close for this dialog.
        StoreManager.sharedInstance().animateCoinsAndStartQueuedPopups(getActivity(), mPiggyBankCoinsReward);
        // dismissAllowingStateLoss does not throw if the activity has already saved its state when
        // the alert closes.
        dismissAllowingStateLoss();
    }

    private void dismissCoinsAndAnimate(DialogInterface dialog) {
        StoreManager.sharedInstance().animateCoinsAndStartQueuedPopups(getActivity(), mPiggyBankCoinsReward);
        dismissAllowingStateLoss();
    }
}
