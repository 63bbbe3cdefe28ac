/*
 * Shows a popup announcing an upcoming tournament event, with a header, a description, a timer
 * line and "awesome" and close buttons. onCreateView inflates the layout through data binding,
 * sizes and labels the views, wires both buttons in layoutViews, and logs the "show" event. The
 * caller supplies the timer text through setTimerString, and each button logs its own event name
 * before dismissing.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.databinding.PopupTournamentPreviewBinding;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;

public class TournamentPreviewDialog extends WordBeachDialogFragment {

    private static final int POPUP_BASE_WIDTH = 330;

    private static final int TITLE_TEXT_SIZE = 30;
    private static final int DESCRIPTION_TEXT_SIZE = 22;
    private static final int TIMER_TEXT_SIZE = 28;
    private static final int AWESOME_TEXT_SIZE = 28;

    private PopupTournamentPreviewBinding mBinding;

    @Override
    public String getPopupName() {
        return "DIALOG_TOURNAMENT_PREVIEW";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAnimationEnabled)
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        else
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false; the root is returned from onCreateView and the fragment
        // attaches it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.popup_tournament_preview, container, false);

        layoutViews();
        PopupLogger.logTournamentPreviewPopup("show", getSource());

        return mBinding.getRoot();
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.tournamentPreviewLayout;
    }

    private int getBaseWidth() {
        return POPUP_BASE_WIDTH;
    }

    /**
     * Writes straight to the bound view without storing the text, so a call made before
     * onCreateView has set mBinding does nothing and the text is lost.
     */
    public void setTimerString(String timerString) {
        if (mBinding == null) {
            return;
        }

        mBinding.diamondTimerTextView.setText(timerString);
    }

    /**
     * Only the two buttons log a dismissal reason; other ways of closing the popup are not logged
     * by this class.
     */
    private void onCloseButtonClicked(View view) {
        PopupLogger.logTournamentPreviewPopup("close_button", getSource());
        dismissAllowingStateLoss();
    }

    private void onAwesomeButtonClicked(View view) {
        PopupLogger.logTournamentPreviewPopup("awesome_button", getSource());
        dismissAllowingStateLoss();
    }

    private void layoutViews() {
        if (mBinding == null) {
            return;
        }

        // Width is the base width of 330 scaled for the container; text sizes below are raw pixels
        // (COMPLEX_UNIT_PX).
        mBinding.tournamentPreviewLayout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(getBaseWidth());

        mBinding.headerTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);
        mBinding.headerTextview.setAsAutoResizingTextView();
        mBinding.headerTextview.setLocalizedText(R.string.coming_tournament_event_header);

        // The timer text is not made auto-resizing and gets no localized text here; its content
        // comes only from setTimerString.
        mBinding.diamondTimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TIMER_TEXT_SIZE);

        mBinding.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DESCRIPTION_TEXT_SIZE);
        mBinding.descriptionText.setAsAutoResizingTextView();
        mBinding.descriptionText.setLocalizedText(R.string.coming_tournament_event_description);

        mBinding.awesomeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AWESOME_TEXT_SIZE);
        mBinding.awesomeButton.setAsAutoResizingTextView();
        mBinding.awesomeButton.setLocalizedText(R.string.generic_text_awesome);

        // Listeners are attached here, so they exist only after onCreateView has run layoutViews
        // with a non-null binding.
        mBinding.closeButton.setOnClickListener(v -> onCloseButtonClicked(v));
        mBinding.awesomeButton.setOnClickListener(v -> onAwesomeButtonClicked(v));
    }
}
