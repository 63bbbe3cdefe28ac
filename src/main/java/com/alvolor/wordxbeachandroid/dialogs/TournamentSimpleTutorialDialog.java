/*
 * Shows the tournament tutorial popup: a header, two explanation texts, four letter tiles and a
 * pulsing OK button. onCreateView inflates the layout, collects the letter views by tag, sizes and
 * fills the texts and button, then attaches the OK handler. onViewCreated then sizes the letters
 * and starts the pulse. Every dismissal calls the listener's didDismiss, and a flag set on the OK
 * path decides whether the dismissal is logged as ok_pressed or close_button.
 */
package com.alvolor.wordxbeachandroid.dialogs;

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
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class TournamentSimpleTutorialDialog extends WordBeachDialogFragment {

    public interface TournamentSimpleTutorialDialogListener {
        void didDismiss();
    }

    private static final int POPUP_BASE_WIDTH = 360;
    private static final int POPUP_TITLE_TEXT_SIZE = 42;
    private static final int POPUP_PLAY_BUTTON_SIZE = 30;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 10;
    private static final int TARGET_WORD_TEXT_SIZE = 16;
    private static final int LETTER_TEXT_SIZE = 34;
    private static final int COLLECT_TEXT_SIZE = 16;

    private TournamentSimpleTutorialDialogListener mListener;

    Button closeButton;
    private SoundPlayingButton okButton;
    /**
     * Holds four entries; setupView fills them and onViewCreated dereferences each one, so the
     * layout must contain all four tagged views.
     */
    private KATextView[] mTutorialLetters = new KATextView[4];
    /**
     * Set only on the OK path so that onDismiss skips its close_button log; it stays false for
     * every other dismissal.
     */
    private boolean mDidAlreadyLogOnDismiss = false;

    /**
     * The click lambda calls this static entry point, which forwards to the private handler of the
     * given dialog.
     */
    public static void onOkButtonClicked(TournamentSimpleTutorialDialog tournamentSimpleTutorialDialog, View v) {
        tournamentSimpleTutorialDialog.okButtonPressed(v);
    }

    private void okButtonPressed(View v) {
        // Set before dismissing so that onDismiss sees it and the OK press is logged only once, as
        // ok_pressed.
        mDidAlreadyLogOnDismiss = true;
        PopupLogger.logTournamentTutorialPopup("ok_pressed",getSource());

        dismissAllowingStateLoss();
    }

    private void layoutViews(View view) {
        // The container is found by the id from getConstraintLayoutId, and its width comes from
        // getBaseWidth through the inherited scaling helper.
        View popUpContainer = view.findViewById(getConstraintLayoutId());
        ViewGroup.LayoutParams layoutParams = popUpContainer.getLayoutParams();
        layoutParams.width = getAdjustedAndScaledSizeForContainer(getBaseWidth());

        KATextView headerText = view.findViewById(R.id.header_textview);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        headerText.setText(R.string.generic_text_tournament);
        headerText.setAsAutoResizingTextView();

        KATextView tutorialText1 = view.findViewById(R.id.tutorialText1);
        tutorialText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, TARGET_WORD_TEXT_SIZE);
        tutorialText1.setText(R.string.how_to_play_text);
        tutorialText1.setAsAutoResizingTextView();

        KATextView tutorialText2 = view.findViewById(R.id.tutorialText2);
        tutorialText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TARGET_WORD_TEXT_SIZE);
        tutorialText2.setText(R.string.tournament_how_to_play);
        tutorialText2.setAsAutoResizingTextView();

        // okButton is assigned here, and both setupButtonListeners and onViewCreated use it, so
        // layoutViews must run before either of them.
        okButton = view.findViewById(R.id.okButton);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PLAY_BUTTON_SIZE);

        okButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);
        okButton.setLocalizedText(R.string.ok_text);
    }

    private void setupButtonListeners(View view) {
        okButton.setOnClickListener(clickedView -> onOkButtonClicked(this, clickedView));
    }

    private void setupView(View view) {
        for (int i = 0; i < mTutorialLetters.length  ; i++) {
            // Tags are 1-based, so i = 0 gives "tl_txt1" and i = 3 gives "tl_txt4"; each view
            // found must be a KATextView for the cast to succeed.
            mTutorialLetters[i] = (KATextView) view.findViewWithTag("tl_txt" + (i+1));
        }
    }

    @Override
    public String getPopupName() {
        return "DIALOG_TOURNAMENT_SIMPLE_TUTORIAL";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.popup_tournament_simple_tutorial, container);
        // The order matters: setupView fills the letter array and layoutViews assigns okButton
        // before the listener is attached.
        setupView(root);
        layoutViews(root);
        setupButtonListeners(root);
        PopupLogger.logTournamentTutorialPopup("show",getSource());
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.didDismiss();
        }

        // An OK press already logged ok_pressed, so close_button is logged only when the flag is
        // still false.
        if (mDidAlreadyLogOnDismiss) {
            return;
        }
        PopupLogger.logTournamentTutorialPopup("close_button",getSource());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i <mTutorialLetters.length; i++) {
            // Done here rather than in onCreateView; the array is already filled because
            // onCreateView runs first.
            mTutorialLetters[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LETTER_TEXT_SIZE);
            mTutorialLetters[i].setAsAutoResizingTextView();
        }

        // The cast requires the inflated root to be a ConstraintLayout.
        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout) view, getContext(), okButton, R.color.colorGray, true);
    }

    public void setListener(TournamentSimpleTutorialDialogListener mListener) {
        this.mListener = mListener;
    }

    private int getBaseWidth() {
       return POPUP_BASE_WIDTH;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.tutorial_layout;
    }
}
