/*
 * Shows a popup with a header, a description, and Help, Later and Close buttons, and logs exactly
 * one PopupLogger event for how it was left. The Later handler, and the Help handler when help
 * opens, log their own event and set mDidAlreadyLogOnDismiss. onDismiss logs "close_button" only
 * when that flag is still false. Close also tells the rate-me manager to treat the choice as
 * rate-later before dismissing.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class NoRatingDialog extends WordBeachDialogFragment {

    private static final int POPUP_BASE_WIDTH = 350;

    private static final int POPUP_HEADER_TEXT_SIZE = 26;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 22;
    private static final int POPUP_BUTTON_TEXT_SIZE = 24;

    /**
     * Set by handlers that have already logged, so onDismiss does not log a second event.
     */
    private boolean mDidAlreadyLogOnDismiss = false;

    // Button Responders
    private void onLaterClicked(View v) {
        // Logged before dismissing, because dismissal triggers onDismiss, which checks the flag
        // set on the next line.
        PopupLogger.logNoRatingPopup("later_button", getSource());
        mDidAlreadyLogOnDismiss = true;
        dismissAllowingStateLoss();
    }

    private void onOpenHelpClicked(View v) {
        FragmentActivity activity = getActivity();
        // The flag is set only when openHelpchatter returns true. When it returns false, the
        // dismiss below leads onDismiss to log "close_button" instead of "help_button".
        if (GameHandler.sharedInstance().openHelpchatter(activity, false)) {
            PopupLogger.logNoRatingPopup("help_button", getSource());
            mDidAlreadyLogOnDismiss = true;
        }
        dismissAllowingStateLoss();
    }

    private void onRateLaterClicked(View v) {
        // The flag stays false here, so besides onRateLater, this path logs "close_button" from
        // onDismiss.
        GameHandler.sharedInstance().getRateMeManager().onRateLater();
        dismissAllowingStateLoss();
    }

    private void layoutViews(View view) {
        // Scale the popup to the correct size
        View layout = view.findViewById(getConstraintLayoutId());
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        KATextView header = (KATextView) view.findViewById(R.id.headerText);
        // Black glow around the header with radius 15 and no offset.
        header.setShadowLayer(15, 0, 0, getColorBlack());
        KATextView description = (KATextView) view.findViewById(R.id.rateUsDescriptionText);
        SoundPlayingButton helpButton = (SoundPlayingButton) view.findViewById(R.id.helpButton);

        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        header.setLocalizedText(R.string.no_rating_header);
        header.setAsAutoResizingTextViewForLocalization();

        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);
        description.setText(R.string.no_rating_description);
        description.setAsAutoResizingTextViewForLocalization();

        helpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        helpButton.setLocalizedText(R.string.generic_text_help);

        SoundPlayingButton rateLaterButton = (SoundPlayingButton) view.findViewById(R.id.laterButton);
        rateLaterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        rateLaterButton.setLocalizedText(R.string.generic_text_later);

        SoundPlayingButton closeButton = (SoundPlayingButton) view.findViewById(R.id.closeButton);

        // Setup listeners
        rateLaterButton.setOnClickListener(this::onLaterClicked);
        helpButton.setOnClickListener(this::onOpenHelpClicked);
        closeButton.setOnClickListener(this::onRateLaterClicked);
    }

    @Override
    public String getPopupName() {
            return "DIALOG_NO_RATING";
        }

    //region Override Fragment functions
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled)
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        else
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_no_rating, container);

        layoutViews(view);

        PopupLogger.logNoRatingPopup("show", getSource());

        return view;
    }
    
    //endregion

    //region Override DialogFragment functions
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Example: Later sets the flag and returns here without logging. Close or a failed help
        // open leaves it false and logs "close_button".
        if (mDidAlreadyLogOnDismiss) {
            return;
        }
        PopupLogger.logNoRatingPopup("close_button", getSource());
    }
    //endregion

    @Override
    public int getConstraintLayoutId() {
        return R.id.rateUsLayout;
    }
}
