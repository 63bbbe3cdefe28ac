/*
 * Shows a message popup with a header, a message text, a pulsing got-it button and a close button,
 * and logs "show" when its view is created. Got it only dismisses. Close logs "close_button" and
 * then dismisses. A cancel, from back or an outside touch, is routed through the close button's
 * click, so cancels log the same event as Close. mButtonClose is assigned during layout and is
 * reused by onCancel, so onCancel depends on the view having been created.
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
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class NoTwoLetterDialog extends WordBeachDialogFragment {

    private static final int POPUP_BASE_WIDTH = 355;

    private static final int POPUP_HEADER_TEXT_SIZE = 44;
    private static final int POPUP_TEXT_SIZE = 18;
    private static final int POPUP_BUTTON_TEXT_SIZE = 20;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 5;

    /**
     * Assigned in layoutViews and reused by setupListeners and onCancel.
     */
    private Button mButtonClose;                 // Close = the shortcut way to close the dialog

    // Button Responders
    private void onGotItClicked(View v) {
        // Got it dismisses without logging any event from this class.
        dismissAllowingStateLoss();
    }

    private void onCloseButtonClicked(View v) {
        PopupLogger.logNoTwoLetterPopup("close_button", getSource());
        dismissAllowingStateLoss();
    }

    private void layoutViews(View view) {
        View layout = view.findViewById(getConstraintLayoutId());
        KATextView text = (KATextView) view.findViewById(R.id.messageText);

        // Scale the popup to the correct size
        layout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TEXT_SIZE);

        // The string is resolved through StringResourceHelper and passed with 3 to
        // setLocalizedText, which differs from the resource-id overload used for the header.
        String startIntroduction = StringResourceHelper.getString(R.string.no_more_two_letter_text);
        text.setLocalizedText(startIntroduction, 3);
        text.setAsAutoResizingTextViewForLocalization();


        KATextView headerText = (KATextView) view.findViewById(R.id.popup_header_textview);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerText.setLocalizedText(R.string.no_more_two_letter_title);
        headerText.setShadowLayer(15, 0, 0, getColorBlack());

        SoundPlayingButton gotItButton = (SoundPlayingButton) view.findViewById(R.id.welcomeGiftButton);
        gotItButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        gotItButton.setLocalizedText(R.string.manager_tutorial_got_it);
        gotItButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        mButtonClose = (Button) view.findViewById(R.id.closeButton);
        mButtonClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);

        // Must run after mButtonClose is assigned above, because setupListeners attaches its click
        // handler.
        setupListeners(view);
    }

    /**
     * Set up the close and got it click listeners for buttons.
     * @param view dialog view
     */
    private void setupListeners(View view) {
        // Setup listeners
        Button gotItButton = (Button) view.findViewById(R.id.welcomeGiftButton);
        gotItButton.setOnClickListener(this::onGotItClicked);
        mButtonClose.setOnClickListener(this::onCloseButtonClicked);

        // Setup pulse effect on got it button
        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout) view, getContext(), (SoundPlayingButton) gotItButton, R.color.colorGray, true);
    }

    @Override
    public String getPopupName() {
            return "DIALOG_NO_TWO_LETTER";
        }

    //region Override Fragment functions
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // log the screen
        ScreenLogger.logNoTwoLetterScreen();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // button was already setup, just click on it
        mButtonClose.performClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled)
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        else
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Holds the same value as POPUP_BASE_WIDTH and is assigned before delegating to
        // super.onCreateDialog.
        mPopupBaseWidth = 355;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_no_more_two_word, container);

        layoutViews(view);

        // Logged after layout, once per view creation.
        PopupLogger.logNoTwoLetterPopup("show", getSource());

        return view;
    }

    //endregion

    @Override
    public int getConstraintLayoutId() {
        return R.id.welcomeGiftLayout;
    }
}
