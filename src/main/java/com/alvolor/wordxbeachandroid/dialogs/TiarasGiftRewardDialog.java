/*
 * Shows a reward popup that reports how many hints were granted and offers a complete button and a
 * close button. onCreate chooses the animated or plain style and restores the hint count.
 * onCreateDialog hands the base width to the base class. onCreateView inflates the layout, sizes
 * and fills it through layoutViews, and logs a show event. The complete button, the close button
 * and onCancel all end in the same listener callback, so the host sees one outcome whichever of
 * them closes the popup. The hint count survives recreation through the saved state bundle.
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

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

/**
 * The dialog for the Tiaras Gift Reward.
 */

public class TiarasGiftRewardDialog extends WordBeachDialogFragment {

    /**
     * Callback raised alike by the complete button, the close button and onCancel; it carries
     * nothing that tells which of them fired.
     */
    public interface TiarasGiftRewardDialogListener {
        void onTiarasGiftRewardCompleteClick();
    }

    /**
     * Base width given to the container-scaling helper in layoutViews, and to the base class
     * through mPopupBaseWidth in onCreateDialog.
     */
    private static final int POPUP_BASE_WIDTH = 300;
    /**
     * These text sizes and the button padding below are raw pixel values: they go through
     * COMPLEX_UNIT_PX or setPadding unscaled, unlike the width.
     */
    private static final int POPUP_HEADER_TEXT_SIZE = 34;
    private static final int POPUP_HINT_TEXT_SIZE = 30;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 16;
    private static final int POPUP_COMPLETE_BUTTON_TEXT_SIZE = 28;
    private static final int POPUP_COMPLETE_BUTTON_BOttOM_PADDING = 7;
    /**
     * Bundle key under which onSaveInstanceState stores the hint count and onCreate reads it back.
     */
    private static final String KEY_TIARA_HINTS_QUANTITY = "tiaraHintsQuantity";

    private TiarasGiftRewardDialogListener mTiarasGiftRewardDialogListener;
    /**
     * Defaults to 1 when setTiaraHintsQuantity is never called. layoutViews reads it once, so it
     * must be set before the view is created to appear on screen.
     */
    private int mTiaraHintsQuantity = 1;

    /**
     * this method layout views of the TiarasGiftRewardDialog
     * @param view root view
     */
    private void layoutViews(View view) {
        // Looks up the container by the id from getConstraintLayoutId. That override must name a
        // view inside popup_tiaras_gift_reward, or this returns null and the next line throws.
        View mainConstraintLayout = view.findViewById(getConstraintLayoutId());

        ViewGroup.LayoutParams params = mainConstraintLayout.getLayoutParams();

        // The returned params object is changed in place without setLayoutParams. This takes hold
        // because the view was just inflated and has not been laid out yet.
        params.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        KATextView tiarasGiftRewardHeaderText = view.findViewById(R.id.poseidonsGiftRewardHeaderText);
        tiarasGiftRewardHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        tiarasGiftRewardHeaderText.setLocalizedText(R.string.tiara_gift_popup_title);
        KATextView tiarasGiftRewardHintText = view.findViewById(R.id.poseidonsGiftRewardHintText);
        tiarasGiftRewardHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HINT_TEXT_SIZE);
        // Shows the count as plain digits; for example, a quantity of 3 becomes the string 3, with
        // no localized wording around it.
        tiarasGiftRewardHintText.setText(String.valueOf(mTiaraHintsQuantity));
        KATextView tiarasGiftRewardsDescriptionText = view.findViewById(R.id.poseidonsGiftRewardDescriptionText);
        tiarasGiftRewardsDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);
        tiarasGiftRewardsDescriptionText.setLocalizedText(R.string.tiaras_gift_reward_body_text, 2);
        tiarasGiftRewardsDescriptionText.setAsAutoResizingTextView();

        SoundPlayingButton completeButton = view.findViewById(R.id.poseidonsGiftRewardCompleteButton);
        completeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_COMPLETE_BUTTON_TEXT_SIZE);
        completeButton.setLocalizedText(R.string.complete_text);
        completeButton.setPadding(0, 0, 0, POPUP_COMPLETE_BUTTON_BOttOM_PADDING);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the tap is logged with the source, then the
                // dialog is dismissed. dismissAllowingStateLoss lets this run even after the host
                // state has been saved.
                if (mTiarasGiftRewardDialogListener != null) {
                    mTiarasGiftRewardDialogListener.onTiarasGiftRewardCompleteClick();
                }
                PopupLogger.logTiarasGiftRewardPopup("complete_pressed", getSource());
                dismissAllowingStateLoss();
            }
        });

        Button closeButton = view.findViewById(R.id.closeButton);
        // Close goes through closeDialog, which fires the same completion callback as the complete
        // button. Only the log label differs: close_button instead of complete_pressed.
        closeButton.setOnClickListener(v -> closeDialog(v));
    }

    /**
     * this method closes the TiarasGiftRewardDialog
     * @param view clicked view
     */
    private void closeDialog(View view) {
        if (mTiarasGiftRewardDialogListener != null) {
            mTiarasGiftRewardDialogListener.onTiarasGiftRewardCompleteClick();
        }
        PopupLogger.logTiarasGiftRewardPopup("close_button", getSource());
        dismissAllowingStateLoss();
    }

    /**
     * this method gets the popupName
     * @return popup name as string
     */
    @Override
    public String getPopupName() {
        return "DIALOG_TIARAS_GIFT_REWARD";
    }

    /**
     * this method notifies the listener when the TiarasGiftRewardDialog is cancelled
     * @param dialog popup dialog
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel reports the same completion callback as both buttons, so the host treats it as
        // done.
        if (mTiarasGiftRewardDialogListener != null){
            mTiarasGiftRewardDialogListener.onTiarasGiftRewardCompleteClick();
        }
    }

    /**
     * this method handle onCreate method
     * @param savedInstanceState instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built in onCreateDialog.
        // isAnimationEnabled from the base class selects the animated or plain popup style.
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        }
        else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        if (savedInstanceState != null) {
            // A recreated instance starts at the default of 1, so the saved count is read back
            // here. Bundle.getInt gives 0 if the key is absent.
            mTiaraHintsQuantity = savedInstanceState.getInt(KEY_TIARA_HINTS_QUANTITY);
        }
    }

    /**
     * this method handle onCreateDialog method
     * @param savedInstanceState instance state
     * @return Dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assigned before delegating, so the base class already holds this popup's base width
        // while it builds the dialog.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * this method handle onCreate view
     * @param inflater layout inflater
     * @param container container
     * @param savedInstanceState instance state
     *
     * @return view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_tiaras_gift_reward, container);

        layoutViews(v);

        // Runs each time the view is created, so a recreation after a configuration change logs
        // another show event.
        PopupLogger.logTiarasGiftRewardPopup("show", getSource());

        return v;
    }

    /**
     * this method handle onSaveInstanceState of the TiarasGiftReward Dialog
     * @param outState bundle
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the count that onCreate reads back, so a restored dialog shows the same number.
        outState.putInt(KEY_TIARA_HINTS_QUANTITY, mTiaraHintsQuantity);
    }

    /**
     * this method sets the tiaraHintsQuantity
     * @param tiaraHintsQuantity int
     */
    public void setTiaraHintsQuantity(int tiaraHintsQuantity) {
        // Has a visible effect only when called before onCreateView, because the hint text is not
        // refreshed afterwards.
        mTiaraHintsQuantity = tiaraHintsQuantity;
    }

    /**
     * this method sets the TiarasGiftRewardDialogListener
     * @param tiarasGiftRewardDialogListener TiarasGiftRewardDialogListener
     */
    public void setTiarasGiftRewardDialogListener(TiarasGiftRewardDialogListener tiarasGiftRewardDialogListener) {
        // The listener lives only in this field and is not saved in the bundle. After recreation
        // it is null until set again, and the null checks skip every callback.
        mTiarasGiftRewardDialogListener = tiarasGiftRewardDialogListener;
    }

    /**
     * gets the constraint layout id
     * @return int
     */
    @Override
    public int getConstraintLayoutId() {
        // Read by layoutViews to find the container whose width it sets.
        return R.id.tiarasGiftRewardLayout;
    }
}
