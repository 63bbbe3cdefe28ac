/*
 * Shows the piggy-bank "how it works" popup, with a title, a description and a pulsing continue
 * button. Its lifecycle matches the main piggy-bank popup. onCreateDialog sets the base width,
 * onCreate picks the style, and onCreateView builds the views and logs "show" only once
 * GameHandler is loaded. onViewCreated posts a touch-area expansion for the close button. The
 * close button, the continue button and cancelling each call the single listener callback, and the
 * two buttons also dismiss the popup. Cancelling logs "close_pressed" and continuing logs
 * "continue_pressed".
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
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class PiggyBankInfoDialog extends WordBeachDialogFragment {
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_PIGGY_BANK_INFO_TITLE_TEXT = 24;
    private static final int POPUP_PIGGY_BANK_INFO_DESCRIPTION_TEXT = 16;
    private static final int POPUP_PIGGY_BANK_INFO_CONTINUE_TEXT = 30;
    private static final int POPUP_PIGGY_BANK_INFO_CONTINUE_BUTTON_BOTTOM_PADDING = 8;
    /**
     * This is optional and set through setPiggyBankInfoDialogListener, and every use checks it for
     * null.
     */
    private PiggyBankInfoDialogListener mListener;
    private Button mCloseButton;

    /**
     * Has one callback for every way the popup closes, so the caller cannot tell continue from
     * close or cancel.
     */
    public interface PiggyBankInfoDialogListener {
        void onPiggyBankInfoDialogClose();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before super.onCreateDialog, so the base class sees a width of 350 during dialog
        // creation.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public String getPopupName() {
        return "DIALOG_PIGGY_BANK_INFO";
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.piggy_bank_info_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If game data is not loaded yet, no style is set and the default dialog style stays in
        // place.
        if (!GameHandler.isLoaded()) {
            return;
        }

        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.popup_piggy_bank_info, container);
        // Without loaded game data, the bare layout is returned without texts, listeners or the
        // "show" log.
        if (!GameHandler.isLoaded()) {
            return dialogView;
        }

        layoutViewsAndSetupListeners(dialogView);

        PopupLogger.logPiggyBankInfoPopup("show", getSource());

        return dialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        increaseHitBoxSizeForButtons();
    }

    private void increaseHitBoxSizeForButtons() {
        // Posted so it runs after the current layout pass. It reads mCloseButton, which
        // layoutViewsAndSetupListeners assigns during onCreateView.
        getView().post(() -> {
            ButtonHitBoxSizeManager manager =  new ButtonHitBoxSizeManager();
            manager.expandTouchAreaForAllSides(
                    mCloseButton,
                    0.1f
            );
            manager.apply();
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back press or an outside touch reports the close to the listener and logs it as
        // "close_pressed".
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onPiggyBankInfoDialogClose();
        }

        PopupLogger.logPiggyBankInfoPopup("close_pressed", getSource());
    }

    /**
     * Tells the listener and then dismisses, without writing a log entry.
     */
    private void handleInfoCloseClick(View view) {
        if (mListener != null) {
            mListener.onPiggyBankInfoDialogClose();
        }
        dismissAllowingStateLoss();
    }

    private void handleContinueClick(View view) {
        if (mListener != null) {
            mListener.onPiggyBankInfoDialogClose();
        }
        dismissAllowingStateLoss();

        // Logged after dismissAllowingStateLoss, and the source is still read from this fragment.
        PopupLogger.logPiggyBankInfoPopup("continue_pressed", getSource());
    }

    private void layoutViewsAndSetupListeners(View parentView) {
        View container = parentView.findViewById(getConstraintLayoutId());
        // Sets the container width from the 350 base through the base class's adjustment and
        // scaling, before the first layout.
        container.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        // Title Text
        KATextView titleTextView = parentView.findViewById(R.id.piggy_bank_title_text);
        titleTextView.setLocalizedText(R.string.piggy_how_it_works_title);
        // The size is applied as raw pixels with COMPLEX_UNIT_PX, after the localized text is set.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_INFO_TITLE_TEXT);
        titleTextView.setShadowLayer(15, 0, 0, getColorBlack());
        // Auto-resizing lets a long translated title shrink, starting from the 24 px size set
        // above.
        titleTextView.setAsAutoResizingTextViewForLocalization();

        // Description Text
        KATextView descriptionTextView = parentView.findViewById(R.id.piggyBankDescriptionTextView);
        descriptionTextView.setLocalizedText(R.string.piggy_how_it_works_message, 5);
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_INFO_DESCRIPTION_TEXT);
        // The description also auto-resizes, starting from its 16 px size, so long localized text
        // can fit in the popup.
        descriptionTextView.setAsAutoResizingTextViewForLocalization();

        // Continue button
        SoundPlayingButton continueButton = parentView.findViewById(R.id.piggyBankContinueButton);
        continueButton.setLocalizedText(R.string.continue_text);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_INFO_CONTINUE_TEXT);
        continueButton.setPadding(0, 0, 0, POPUP_PIGGY_BANK_INFO_CONTINUE_BUTTON_BOTTOM_PADDING);

        // Close button
        mCloseButton = parentView.findViewById(R.id.piggyBankCloseButton);
        mCloseButton.setOnClickListener(this::handleInfoCloseClick);

        // The continue button pulses to draw attention, with colorGray passed as the pulse color
        // resource.
        PulseAnimationManager.sharedInstance().setupPulsatingButton(
                (ConstraintLayout) parentView, getContext(),
                continueButton, R.color.colorGray, false
        );

        // The continue listener is attached last, after text, size, padding and pulsing are set
        // up.
        continueButton.setOnClickListener(this::handleContinueClick);
    }

    public void setPiggyBankInfoDialogListener(PiggyBankInfoDialogListener listener) {
        mListener = listener;
    }
}
