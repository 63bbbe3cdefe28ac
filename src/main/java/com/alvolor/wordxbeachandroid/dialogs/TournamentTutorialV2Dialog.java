/*
 * Shows the tournament return popup: a header, a diamond timer label, one localized message and a
 * pulsing play button labelled with the next level number. onCreateView sizes and fills the views,
 * then wires the buttons, and onViewCreated starts the pulse on the button found earlier. The play
 * handler sets mDidAlreadyLogOnDismiss before dismissing, so onDismiss skips the cancel callback
 * and the "close_button" log; any other dismissal gets both.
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

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TitleScreenTutorialPopup;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class TournamentTutorialV2Dialog extends WordBeachDialogFragment implements TitleScreenTutorialPopup {
    /**
     * Raw pixel sizes used with COMPLEX_UNIT_PX; only the base width is scaled, through
     * getAdjustedAndScaledSizeForContainer.
     */
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_PLAY_BUTTON_SIZE = 30;
    private static final int POPUP_TITLE_TEXT_SIZE = 36;
    private static final int MESSAGE_TEXT_SIZE = 20;
    private static final int DIAMOND_TIMER_TEXT_SIZE = 18;

    private TitleScreenTutorialPopup.TitleScreenTutorialPopupListener mTutorialListener;
    /**
     * Set only by the play handler; it tells onDismiss that this dismissal was already logged as
     * "play_pressed" and reported as done.
     */
    private boolean mDidAlreadyLogOnDismiss = false;

    public interface TournamentReturnTutorialDialogListener {
        void didClickPlayButton();
    }

    private TournamentReturnTutorialDialogListener mListener;

    private KATextView diamondTimerTextView;
    private SoundPlayingButton playButton;

    Button closeButton;

    public void setListener(TournamentReturnTutorialDialogListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public String getPopupName() {
        return "DIALOG_TOURNAMENT_TUTORIAL";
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View popup = inflater.inflate(R.layout.popup_tournament_tutorial_v2, container);

        // layoutViews has to come first because it assigns playButton, which setupButtonListeners
        // attaches to.
        layoutViews(popup);
        setupButtonListeners(popup);

        PopupLogger.logTournamentTutorialPopup("show", getSource());

        return popup;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Notifies the tutorial flow of a cancel before the base dismissal runs, unless play
        // already reported completion.
        if (mTutorialListener != null && !mDidAlreadyLogOnDismiss) {
            mTutorialListener.canceledTutorialPopup();
        }

        super.onDismiss(dialog);

        if (mDidAlreadyLogOnDismiss) {
            return;
        }

        PopupLogger.logTournamentTutorialPopup("close_button", getSource());
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.tutorial_layout;
    }

    private void layoutViews(View inflatedView) {
        /* Everything is scaled according to the baseView. */
        View root = inflatedView.findViewById(getConstraintLayoutId());
        // Only the root width is set, scaled from the base width by the base class.
        root.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(getBaseWidth());

        /* Header */

        KATextView headerTextView = inflatedView.findViewById(R.id.header_textview);
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        headerTextView.setLocalizedText(R.string.generic_text_tournament);

        diamondTimerTextView = inflatedView.findViewById(R.id.diamondTimerTextView);
        diamondTimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DIAMOND_TIMER_TEXT_SIZE);

        /* Tutorial text */

        KATextView messageTextView = inflatedView.findViewById(R.id.messageTextView);
		messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MESSAGE_TEXT_SIZE);
        messageTextView.setText(R.string.tournament_return_tutorial_message);

        /* Play Button */

        playButton = inflatedView.findViewById(R.id.playButton);
        playButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PLAY_BUTTON_SIZE);

        GameHandler gameHandler = GameHandler.sharedInstance();
        // The level to play is the one after the number of completed levels.
        int currentLevel = gameHandler.getLevelProgressTracker().getNumberOfLevelsCompleted() + 1;
        // The resource is a format pattern filled with the computed level number.
        String levelText = String.format(getString(R.string.level_info_text), currentLevel);
        playButton.setLocalizedText(levelText);
    }

    private void setupButtonListeners(View inflatedView) {
        playButton.setOnClickListener(v -> {
            PopupLogger.logTournamentTutorialPopup("play_pressed", getSource());
            // The flag is set first so onDismiss skips the cancel and the close log; then the host
            // listener runs, then the tutorial listener.
            mDidAlreadyLogOnDismiss = true;
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.didClickPlayButton();
            }
            if (mTutorialListener != null) {
                mTutorialListener.doneOnTutorialPopup();
            }
        });

        /* Close Button */
        closeButton = inflatedView.findViewById(R.id.word_search_tutorial_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDismiss runs afterwards. It logs "close_button" and notifies
                // canceledTutorialPopup.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the inflated root is a ConstraintLayout, as the pulse setup takes one.
        ConstraintLayout layout = (ConstraintLayout) view;
        PulseAnimationManager.sharedInstance().setupPulsatingButton(layout, getContext(), playButton, R.color.colorGray, true);
    }

    public void setTimerString(String timerText) {
        // Ignored until onCreateView has stored the label.
        if (diamondTimerTextView == null) {
            return;
        }
        diamondTimerTextView.setText(timerText);
    }

    private int getBaseWidth() {
        return POPUP_BASE_WIDTH;
    }

    // TitleScreenTutorialPopup implementation

    @Override
    public void setListenerForTutorialPopup(TitleScreenTutorialPopupListener listener) {
        // The tutorial flow registers here to get doneOnTutorialPopup after play, or
        // canceledTutorialPopup on any other dismissal.
        mTutorialListener = listener;
    }
}
