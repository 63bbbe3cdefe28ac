/*
 * Shows progress toward a tiered gift, read from GameHandler's TiarasGiftManager, as a 0 to 100
 * progress bar, three reward numbers and an arrow for the current tier. The bar either animates
 * for one second from the manager's earlier progress to its current progress, or jumps straight to
 * the current value when device segmentation disables animation. In both cases the tier arrow is
 * shown only once the final value is reached. The close and complete buttons only log and dismiss;
 * the listener is notified from onDismiss, so every way of dismissing reaches it, including
 * cancels. If GameHandler is not loaded, onCreate returns before choosing a style.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftTier;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.Locale;

public class TiarasGiftDialog extends WordBeachDialogFragment {

    private static final int POPUP_BASE_WIDTH = 355;
    private static final int POPUP_COMPLETE_BUTTON_PADDING = 8;
    private static final int POPUP_COMPLETE_BUTTON_TEXT_SIZE = 28;
    private static final int POPUP_HEADER_TEXT_SIZE = 34;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 16;
    private static final int POPUP_HINT_TEXT_SIZE = 18;
    private static final int PROGRESS_UP_ANIMATION_DURATION = 1000; // In millis.

    /**
     * Held in a field, but only layoutViews creates and starts it.
     */
    private ObjectAnimator mProgressBarAnimator;

    private TiarasGiftDialogListener mListener;

    /**
     * Neither button notifies the listener itself; onDismiss does that for both.
     */
    void onCloseButtonClicked(View v) {
        PopupLogger.logTiarasGiftPopup("close_button", getSource());
        dismissAllowingStateLoss();
    }

    void onCompleteButtonClicked(View v) {
        PopupLogger.logTiarasGiftPopup("complete_pressed", getSource());
        dismissAllowingStateLoss();
    }

    @Override
    public String getPopupName() {
        return "DIALOG_TIARAS_GIFT";
    }
    @Override
    public int getConstraintLayoutId() {
        return R.id.poseidonPopupView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here skips setStyle, so the dialog keeps the default style.
        if (!GameHandler.isLoaded()) {
            return;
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
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_poseidons_gift, container);
        layoutViews(rootView);
        PopupLogger.logTiarasGiftPopup("show", getSource());
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // The listener fires before the base dismiss handling, on every dismissal path.
        if(mListener != null)
        {
            mListener.onTiaraDialogDismissed();
        }
        super.onDismiss(dialogInterface);
    }

    private void layoutViews(final View rootView) {
        View poseidonsGiftLayout = rootView.findViewById(getConstraintLayoutId());
        ViewGroup.LayoutParams layoutParams = poseidonsGiftLayout.getLayoutParams();
        layoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        KATextView headerText = (KATextView) rootView.findViewById(R.id.poseidonsGiftHeaderText);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerText.setLocalizedText(R.string.tiara_gift_popup_title);
        headerText.setShadowLayer(15, 0, 0, getColorBlack());

        // layoutViews reads GameHandler.sharedInstance() directly, with no loaded check of its
        // own.
        final TiarasGiftManager tiarasGiftManager = GameHandler.sharedInstance().getTiarasGiftManager();
        if(DeviceSegmentationHelper.isAnimationDisabledForDevice())
        {
            updateProgressBarWithoutAnimation(rootView, tiarasGiftManager);
        }
        else
        {
            updateProgressBarWithAnimation(rootView, tiarasGiftManager);
        }

        // At least three entries are required: indices 0, 1 and 2 fill the three hint text views
        // in order, and a shorter array throws.
        int[] hintValues = tiarasGiftManager.getRewardsToGive();

        TextView hintTextView1 = (TextView) rootView.findViewById(R.id.hintTextView1);
        // Concatenating with "" turns the int into a decimal string. Such a string has no '%', so
        // format returns it unchanged; for example, 25 shows as "25".
        hintTextView1.setText(String.format(Locale.US, "" + hintValues[0]));
        hintTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HINT_TEXT_SIZE);

        TextView hintTextView2 = (TextView) rootView.findViewById(R.id.hintTextView2);
        hintTextView2.setText(String.format(Locale.US, "" + hintValues[1]));
        hintTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HINT_TEXT_SIZE);

        TextView hintTextView3 = (TextView) rootView.findViewById(R.id.hintTextView3);
        hintTextView3.setText(String.format(Locale.US, "" + hintValues[2]));
        hintTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HINT_TEXT_SIZE);

        KATextView descriptionText = (KATextView) rootView.findViewById(R.id.poseidonPopupDescriptionText);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);
        descriptionText.setLocalizedText(R.string.tiara_gift_popup_message, 3);

        Button closeButton = (Button) rootView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this::onCloseButtonClicked);

        SoundPlayingButton completeButton = (SoundPlayingButton) rootView.findViewById(R.id.poseidonsGiftCompleteButton);
        completeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_COMPLETE_BUTTON_TEXT_SIZE);
        completeButton.setLocalizedText(R.string.complete_text);
        completeButton.setPadding(0, 0, 0, POPUP_COMPLETE_BUTTON_PADDING);
        // The same cast requirement applies: the inflated root must be a ConstraintLayout.
        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout) rootView, getContext(), completeButton, R.color.colorBlack, true);
        completeButton.setOnClickListener(this::onCompleteButtonClicked);
    }

    /**
     * Makes at most one arrow visible and never hides any; a tier not listed in the switch changes
     * nothing.
     */
    private void updateGiftTierHintArrow(TiarasGiftTier tier, View rootView)
    {
        ImageView firstImage = (ImageView) rootView.findViewById(R.id.hintArrow1);
        ImageView secondImage = (ImageView) rootView.findViewById(R.id.hintArrow2);
        ImageView thirdImage = (ImageView) rootView.findViewById(R.id.hintArrow3);
        switch (tier)
        {
            case TIARAS_GIFT_TIER_ONE:
                firstImage.setVisibility(View.VISIBLE);
                break;
            case TIARAS_GIFT_TIER_TWO:
                secondImage.setVisibility(View.VISIBLE);
                break;
            case TIARAS_GIFT_TIER_THREE:
                thirdImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * With max 100, progress values act as percentages. The bar is first set to the earlier value,
     * and ofInt with a single value takes that current value as the start. For example, going from
     * 40 to 70 moves linearly at 30 points per second over the 1000 ms.
     */
    private void updateProgressBarWithAnimation(final View parentView, final TiarasGiftManager manager) {
        ProgressBar progressBar = parentView.findViewById(R.id.poseidonsGiftProgressBar);
        progressBar.setMax(100);
        progressBar.setProgress(manager.getProgress(true));

        mProgressBarAnimator = ObjectAnimator.ofInt(progressBar, "progress",  manager.getProgress(false));
        mProgressBarAnimator.setDuration(PROGRESS_UP_ANIMATION_DURATION);
        mProgressBarAnimator.setInterpolator(new LinearInterpolator());
        mProgressBarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // An Animator also calls onAnimationEnd when it is cancelled, so the arrow appears
                // then too.
                updateGiftTierHintArrow(manager.getGiftTier(), parentView);
            }
        });
        mProgressBarAnimator.start();
    }

    private void updateProgressBarWithoutAnimation(View parentView, TiarasGiftManager manager) {
        ProgressBar progressBar = parentView.findViewById(R.id.poseidonsGiftProgressBar);
        progressBar.setMax(100);
        // Goes directly to the current progress, skipping the earlier value, and shows the arrow
        // right away.
        progressBar.setProgress(manager.getProgress(false));
        updateGiftTierHintArrow(manager.getGiftTier(), parentView);
    }

    public void setListener(TiarasGiftDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Called from onDismiss, after close, after complete, or after a cancel.
     */
    public interface TiarasGiftDialogListener
    {
        void onTiaraDialogDismissed();
    }

}
