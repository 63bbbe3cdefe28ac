/*
 * Shows the word search tutorial popup and reports how it ends to two optional listeners. onCreate
 * takes the current WordSearchItem from the GameHandler singleton, so one must exist before the
 * fragment is created. onCreateView runs setupView, layoutViews and setupButtonListeners in that
 * order: the first fills the view arrays and the second assigns playButton, and both the listeners
 * and onViewCreated use them. onViewCreated then fills the letter tiles from the word and starts
 * the play button pulse. The mDidPressPlay and mDidReportCancel flags make sure the tutorial
 * listener hears a cancel at most once, and never after play was pressed.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TitleScreenTutorialPopup;
import com.alvolor.wordxbeachandroid.models.wordsearch.WordSearchItem;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class WordSearchTutorialDialog extends WordBeachDialogFragment
        implements TitleScreenTutorialPopup {

    /**
     * Sizes and padding in this class are used as raw pixels, not density-independent units.
     */
    private static final int POPUP_BASE_WIDTH = 360;
    private static final int POPUP_TITLE_TEXT_SIZE = 50;
    private static final int POPUP_PLAY_BUTTON_SIZE = 30;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 10;

    private static final int TARGET_WORD_TEXT_SIZE = 20;
    private static final int REWARD_TEXT_SIZE = 25;
    private static final int LETTER_TEXT_SIZE = 34;


    /**
     * Called only when the play button is pressed. Setting this listener is also what makes the
     * play button dismiss the dialog.
     */
    public interface WordSearchTutorialDialogListener {
        void didClickPlayButton();
    }

    private WordSearchItem mWordSearchItem;
    private WordSearchTutorialDialogListener mListener;
    private TitleScreenTutorialPopupListener mTutorialListener;
    private SoundPlayingButton playButton;

    /**
     * Set by the play button before any dismissal, so that onDismiss does not report a cancel.
     */
    private boolean mDidPressPlay = false;
    /**
     * Set by the close button, which reports the cancel itself, so that onDismiss does not repeat it.
     */
    private boolean mDidReportCancel = false;
    /**
     * The layout has eleven letter slots. A longer word shows only its first eleven letters,
     * because the fill loop stops at this count.
     */
    private final static int MAX_LETTERS_COUNT = 11;
    private final static int TUTORIAL_LETTERS_COUNT = 4;

    /**
     * Filled by setupView through view tags. Each tag must exist in the layout, or the loops in
     * onViewCreated throw NullPointerException.
     */
    private ImageView[] mLettersImage = new ImageView[MAX_LETTERS_COUNT];
    private KATextView[] mLettersText = new KATextView[MAX_LETTERS_COUNT];
    private KATextView[] mTutorialLetters = new KATextView[TUTORIAL_LETTERS_COUNT];
    Button closeButton;

    @Override
    public String getPopupName() {
        return "DIALOG_WORD_SEARCH_TUTORIAL";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAnimationEnabled) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        // The item is read once, so the word, letter states and reward on screen come from this
        // snapshot. A null item would make layoutViews fail.
        mWordSearchItem = GameHandler.sharedInstance().getWordSearchManager().getCurrentWordSearchItem();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_wordsearch_tutorial, container);

        setupView(view);
        layoutViews(view);
        setupButtonListeners(view);
        // Logged on every view creation, including when the view is re-created.
        PopupLogger.logWordSearchTutorialPopup("show", getSource());

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // This handles dismissals that neither button caused, such as the back key. Play and close
        // have already notified the listener, so their flags skip the cancel here.
        if (mTutorialListener != null && !mDidPressPlay && !mDidReportCancel) {
            mTutorialListener.canceledTutorialPopup();
        }

        super.onDismiss(dialog);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int lettersCount;

        // toUpperCase() without a locale argument uses the device's default locale.
        String upperCaseWord = mWordSearchItem.getWord().toUpperCase();
        lettersCount = upperCaseWord.length();

        for (int i=0;i<MAX_LETTERS_COUNT; i++){
            int viewVisibilityToSet;

            // For a four-letter word such as "SAND", slots 0 to 3 get a letter and become visible,
            // and slots 4 to 10 are set to GONE.
            if (i < lettersCount) {
                mLettersText[i].setText(String.valueOf(upperCaseWord.charAt(i)));
                mLettersText[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LETTER_TEXT_SIZE);
                mLettersText[i].setAsAutoResizingTextView();

                // Letter state is looked up only for indexes inside the word. Unlocked letters get
                // the completed holder background and all others get the plain one.
                if (mWordSearchItem.getLetterStateOfItemAtIndex(i) == WordSearchItem.WordSearchItemLetterState.UNLOCKED) {
                    mLettersImage[i].setBackgroundResource(R.drawable.letter_holder_complete);
                } else {
                    mLettersImage[i].setBackgroundResource(R.drawable.letter_holder);
                }

                viewVisibilityToSet = View.VISIBLE;
            } else {
                viewVisibilityToSet = View.GONE;
            }

            mLettersImage[i].setVisibility(viewVisibilityToSet);
            mLettersText[i].setVisibility(viewVisibilityToSet);
        }

        for (int i=0;i< TUTORIAL_LETTERS_COUNT; i++){
            mTutorialLetters[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LETTER_TEXT_SIZE);
            mTutorialLetters[i].setAsAutoResizingTextView();
        }

        // The cast needs the view passed in here to be a ConstraintLayout. playButton must already
        // have been assigned by layoutViews.
        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout)view, getContext(),
                playButton, R.color.colorGray, true);
    }

    private void layoutViews(View view){
        View constraintLayout = view.findViewById(getConstraintLayoutId());
        constraintLayout.getLayoutParams().width = (int)(getAdjustedAndScaledSizeForContainer(getBaseWidth()));

        KATextView titleTextView = view.findViewById(R.id.word_search_tutorial_title_textview);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        titleTextView.setLocalizedText(R.string.word_search_text);

        KATextView targetWordTextView = view.findViewById(R.id.targetWordTextView);
        targetWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TARGET_WORD_TEXT_SIZE);
        targetWordTextView.setLocalizedText(R.string.how_to_play_description_1);

        KATextView rewardTextView = view.findViewById(R.id.rewardTextView);
        rewardTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, REWARD_TEXT_SIZE);
        rewardTextView.setLocalizedText(R.string.reward_text);

        KATextView rewardValueTextView = view.findViewById(R.id.rewardValueTextView);
        rewardValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, REWARD_TEXT_SIZE);
        // The text is a literal string, not a resource id; a reward of 50 shows as "50 X ".
        rewardValueTextView.setLocalizedText(mWordSearchItem.getReward() +" X ");

        KATextView tutorialText1 = view.findViewById(R.id.tutorialText1);
        tutorialText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, TARGET_WORD_TEXT_SIZE);
        tutorialText1.setLocalizedText(R.string.how_to_play_text);

        KATextView tutorialText2 = view.findViewById(R.id.tutorialText2);
        tutorialText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TARGET_WORD_TEXT_SIZE);
        tutorialText2.setLocalizedText(R.string.how_to_play_description_2);

        playButton = view.findViewById(R.id.playButton);
        playButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PLAY_BUTTON_SIZE);
        // This also sets the left, top and right padding to zero.
        playButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);
        playButton.setLocalizedText(R.string.play_text);
    }

    private void setupButtonListeners(View view) {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDidPressPlay = true;

                // With no play listener set, the dialog stays open and only the tutorial listener
                // is told. When one is set, the order is dismiss, log, then callback.
                if (mListener != null) {
                    dismissAllowingStateLoss();
                    PopupLogger.logWordSearchTutorialPopup("play_pressed", getSource());
                    mListener.didClickPlayButton();
                }

                if (mTutorialListener != null) {
                    mTutorialListener.doneOnTutorialPopup();
                }
            }
        });

        closeButton = view.findViewById(R.id.word_search_tutorial_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupLogger.logWordSearchTutorialPopup("close_button", getSource());
                // The flag is set before dismissing so that onDismiss skips its own cancel report,
                // because the listener is called directly below.
                mDidReportCancel = true;
                dismissAllowingStateLoss();
                if (mTutorialListener != null) {
                    mTutorialListener.canceledTutorialPopup();
                }
            }
        });
    }

    private void setupView(View view) {
        for (int i = 0; i< MAX_LETTERS_COUNT; i++){
            // Tags are numbered from 1, so slot 0 uses "l_bg1" and "l_txt1".
            mLettersImage[i] = view.findViewWithTag("l_bg" + (i + 1));
            mLettersText[i] = view.findViewWithTag("l_txt" + (i + 1));
        }

        for (int i = 0; i< TUTORIAL_LETTERS_COUNT; i++){
            mTutorialLetters[i] = view.findViewWithTag("tl_txt" + (i + 1));
        }
    }

    /**
     * Leaving this listener unset changes the play button: it then no longer dismisses the dialog.
     */
    public void setListener(WordSearchTutorialDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void setListenerForTutorialPopup(TitleScreenTutorialPopupListener listener) {
        mTutorialListener = listener;
    }

    private int getBaseWidth() {
        return POPUP_BASE_WIDTH;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.word_search_tutorial_layout;
    }

}
