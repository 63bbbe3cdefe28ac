/*
 * Shows the tournament tutorial popup: four example letters, a row of letter tiles built at
 * runtime from the current word-search item, a localized description, a diamond timer label and a
 * pulsing play button. onCreateView finds the views, sizes and fills them, then wires the buttons.
 * onViewCreated builds the tiles and starts the pulse, so it relies on fields stored during
 * onCreateView. Play and close both dismiss the dialog. The mDidAlreadyLogOnDismiss flag, set only
 * by play, decides whether onDismiss reports a cancel and logs "close_button". A host can push
 * timer text at any time through setTimerString.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.Typefaces;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TitleScreenTutorialPopup;
import com.alvolor.wordxbeachandroid.models.wordsearch.WordSearchItem;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;

public class TournamentTutorialDialog extends WordBeachDialogFragment implements TitleScreenTutorialPopup {
    /**
     * Sizes below are raw pixel values passed with COMPLEX_UNIT_PX; only the base width is scaled,
     * through getAdjustedAndScaledSizeForContainer.
     */
    private static final int POPUP_BASE_WIDTH = 330;
    private static final int POPUP_PLAY_BUTTON_SIZE = 30;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 3;
    private static final int POPUP_TITLE_TEXT_SIZE = 40;
    /**
     * Also the starting point of getFontSizeWithWordLength, which takes 2 px off the runtime tile
     * text for each letter beyond four.
     */
    private static final int LETTER_TEXT_SIZE = 34;
    private static final int TARGET_WORD_TEXT_SIZE = 16;
    private static final int DIAMOND_TIMER_TEXT_SIZE = 12;

    private ConstraintLayout mLettersContainerLayout;
    /**
     * setLettersCount fills both lists together, one holder image and one text per letter at the
     * same index; onViewCreated reads them by letter index, so the two lists must stay in step.
     */
    private ArrayList<ImageView> mLettersImage = new ArrayList<>();
    private ArrayList<KATextView> mLettersText = new ArrayList<>();
    /**
     * The four example letters found by tag in the layout; onViewCreated sizes all four slots.
     */
    private KATextView[] mTutorialLetters = new KATextView[4];

    private TitleScreenTutorialPopup.TitleScreenTutorialPopupListener mTutorialListener;
    /**
     * Set only by the play button before it dismisses, so that onDismiss neither calls
     * canceledTutorialPopup nor logs "close_button" for a dismissal already logged as
     * "play_pressed".
     */
    private boolean mDidAlreadyLogOnDismiss = false;

    public interface TournamentTutorialDialogListener {
        void didClickPlayButton();
    }

    private TournamentTutorialDialogListener mListener;

    private KATextView diamondTimerTextView;
    private SoundPlayingButton playButton;

    Button closeButton;

    /**
     * Optional; when it is null the play button still dismisses and notifies the tutorial
     * listener.
     */
    public void setListener(TournamentTutorialDialogListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public String getPopupName() {
        return "DIALOG_TOURNAMENT_TUTORIAL";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isAnimationEnabled comes from the base class and picks between the animated and the
        // still popup style; setStyle has to run here, before the dialog is created.
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View popup = inflater.inflate(R.layout.popup_tournament_tutorial, container);

        // setupView stores the letter containers that onViewCreated reads later, and layoutViews
        // must run before setupButtonListeners because it assigns playButton.
        setupView(popup);

        layoutViews(popup);
        setupButtonListeners(popup);

        PopupLogger.logTournamentTutorialPopup("show", getSource());

        return popup;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The cancel callback goes out before super.onDismiss; a play-button dismissal skips it
        // because the play handler already called doneOnTutorialPopup.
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

    private void setupView(View view) {
        KATextView letterTextView;

        /* Find views */

        mLettersContainerLayout = view.findViewById(R.id.lettersContainerLayout);
        // Tags run tl_txt1 to tl_txt4, matching the array's four slots, so the layout must carry
        // all four tags for onViewCreated.
        for(int i = 0; i < 4; i++) {
            letterTextView = view.findViewWithTag("tl_txt" + (i + 1));
            mTutorialLetters[i] = letterTextView;
        }
    }

    private void layoutViews(View inflatedView) {
        /* Everything is scaled according to the baseView. */
        View root = inflatedView.findViewById(getConstraintLayoutId());
        // Only the root width is set; its value comes from the base width through the container
        // scaling in the base class.
        root.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(getBaseWidth());

        /* Header */

        KATextView headerTextView = inflatedView.findViewById(R.id.header_textview);
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        headerTextView.setLocalizedText(R.string.generic_text_tournament);

        diamondTimerTextView = inflatedView.findViewById(R.id.diamondTimerTextView);
        diamondTimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DIAMOND_TIMER_TEXT_SIZE);

        /* Tutorial text */

        String localizedDesc = StringResourceHelper.getString(R.string.tournament_tutorial_desc_1);
        // The description is one localized string cut at "@": the first part goes to the
        // target-word line and the second to the to-enter line, so "A@B" yields "A" and "B". With
        // no marker the whole string lands in the first view and the second keeps its layout text.
        String[] splitString = localizedDesc.split("@");

        KATextView targetWordTextView = inflatedView.findViewById(R.id.targetWordTextView);
		targetWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TARGET_WORD_TEXT_SIZE);
        if (splitString.length > 0) {
            targetWordTextView.setText(splitString[0]);
        }
        targetWordTextView.setAsAutoResizingTextViewForLocalization();

        KATextView toEnterTextView = inflatedView.findViewById(R.id.toEnterTextView);
		toEnterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TARGET_WORD_TEXT_SIZE);
        if (splitString.length > 1) {
            toEnterTextView.setText(splitString[1]);
        }
        toEnterTextView.setAsAutoResizingTextViewForLocalization();

        KATextView how_to_play_text = inflatedView.findViewById(R.id.tutorialText1);
		how_to_play_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, TARGET_WORD_TEXT_SIZE);
        how_to_play_text.setText(R.string.how_to_play_text);
        how_to_play_text.setAsAutoResizingTextViewForLocalization();

        KATextView tutorialText2 = inflatedView.findViewById(R.id.tutorialText2);
		tutorialText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TARGET_WORD_TEXT_SIZE);
        tutorialText2.setText(R.string.tournament_tutorial_desc_2);
        tutorialText2.setAsAutoResizingTextViewForLocalization();

        /* Play Button */

        playButton = inflatedView.findViewById(R.id.playButton);
        playButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PLAY_BUTTON_SIZE);
        // Only the bottom padding is given a value; left, top and right are cleared to zero.
        playButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);
        playButton.setLocalizedText(R.string.play_text);

    }

    /**
     * Rebuilds the tile row from scratch. It removes the old children, adds a holder image and a
     * text view on top of it for each index and constrains them, then packs the holders into a
     * horizontal chain. The first and middle branches link to ids[i + 1], so count must be at
     * least two.
     */
    private void setLettersCount(int count) {
        int[] ids = new int[count];
        mLettersText.clear();
        mLettersImage.clear();
        mLettersContainerLayout.removeAllViews();
        Context context = getContext();
        Typeface typeface = Typefaces.get(getContext(), "fonts/Jost_SemiBold.ttf");
        // Gap in scaled pixels, added as a left margin on every holder after the first.
        int letterSpace = UIScaler.getScaledSize(2.0f);

        ConstraintSet set = new ConstraintSet();

        for (int i = 0; i < ids.length; i++) {

            // Create Image View
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT));
            imageView.setBackgroundResource(R.drawable.letter_holder);
            // Holder ids are 2000 + i and text ids 4000 + i, so the two sets stay distinct and
            // each call reuses the same values; ids keeps the holder ids for the chain.
            int imageViewId = 2000 + i;
            imageView.setId(imageViewId);
            ids[i] = imageViewId;
            mLettersImage.add(imageView);
            mLettersContainerLayout.addView(imageView);

            // Create Text View and center its text
            KATextView textView = new KATextView(context);
            textView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT));
            textView.setTypeface(typeface);
            textView.setTextColor(Color.WHITE);
            textView.setShadowLayer(9, 0, 0, Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            int textViewId = 4000 + i;
            textView.setId(textViewId);
            mLettersText.add(textView);
            mLettersContainerLayout.addView(textView);

            // The set is cloned again on each pass so it picks up the views just added;
            // constraints from earlier passes survive because applyTo already wrote them into the
            // children's layout params.
            set.clone(mLettersContainerLayout);

            // Square size depends on height
            set.setDimensionRatio(imageViewId,"1:1");
            // Same Y for all letter
            set.connect(imageViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            set.connect(imageViewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);

            // For three letters the holders link as parent, 0, 1, 2, parent, with each
            // neighbouring pair joined in both directions.
            if (i == 0) {
                // First linked to the next letter and to the start of parent
                set.connect(imageViewId, ConstraintSet.RIGHT, ids[i + 1], ConstraintSet.LEFT, 0);
                set.connect(imageViewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            } else if (i == ids.length-1) {
                // Last Linked to end of Parent
                set.connect(imageViewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
                set.connect(imageViewId, ConstraintSet.LEFT, ids[i - 1], ConstraintSet.RIGHT, 0);
                set.setMargin(imageViewId, ConstraintSet.LEFT, letterSpace);
            } else {
                // Middle Linked to its neighboors
                set.connect(imageViewId, ConstraintSet.RIGHT, ids[i + 1], ConstraintSet.LEFT, 0);
                set.connect(imageViewId, ConstraintSet.LEFT, ids[i - 1], ConstraintSet.RIGHT, 0);
                set.setMargin(imageViewId, ConstraintSet.LEFT, letterSpace);
            }

            // The text view is pinned to all four edges of its holder, so with MATCH_CONSTRAINT it
            // covers the holder exactly and its center gravity puts the letter in the middle.
            set.connect(textViewId, ConstraintSet.TOP, imageViewId, ConstraintSet.TOP, 0);
            set.connect(textViewId, ConstraintSet.BOTTOM, imageViewId, ConstraintSet.BOTTOM, 0);
            set.connect(textViewId, ConstraintSet.LEFT, imageViewId, ConstraintSet.LEFT, 0);
            set.connect(textViewId, ConstraintSet.RIGHT, imageViewId, ConstraintSet.RIGHT, 0);

            set.applyTo(mLettersContainerLayout);
        }

        // Pack the letters together in a horizontal chain
        set.createHorizontalChain(0, ConstraintSet.LEFT, 0, ConstraintSet.RIGHT, ids, null, ConstraintSet.CHAIN_PACKED);
        set.applyTo(mLettersContainerLayout);


    }

    private void setupButtonListeners(View inflatedView) {
        /* Play Button */

        playButton.setOnClickListener(v -> {
            PopupLogger.logTournamentTutorialPopup("play_pressed", getSource());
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
                // onDismiss runs on this path. It logs "close_button" and notifies
                // canceledTutorialPopup.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GameHandler gameHandler = GameHandler.sharedInstance();
        WordSearchItem word = gameHandler.getWordSearchManager().getCurrentWordSearchItem();
        // Without a current word-search item the early return skips the tiles, the example-letter
        // sizing and the pulse animation.
        if (word == null) {
            return;
        }

        String wordString = word.getWord().toUpperCase();
        int wordCount = wordString.length();
        // The tile count equals the upper-cased word's length, and the loop below reads the tile
        // lists by that same index.
        setLettersCount(wordCount);
        // For a 5-letter word this gives 32 px and for a 10-letter word 22 px.
        int textSize = getFontSizeWithWordLength(wordCount);
        for(int i = 0; i < wordCount; i++){
            KATextView currentTextView = mLettersText.get(i);
            WordSearchItem.WordSearchItemLetterState letterState = word.getLetterStateOfItemAtIndex(i);

            // Only UNLOCKED letters get the orange holder; any other state resets the plain holder
            // that setLettersCount already set.
            if (letterState == WordSearchItem.WordSearchItemLetterState.UNLOCKED) {
                mLettersImage.get(i).setBackgroundResource(R.drawable.letter_holder_orange);
            }
            else{
                mLettersImage.get(i).setBackgroundResource(R.drawable.letter_holder);
            }

            currentTextView.setText(String.valueOf(wordString.charAt(i)));
            currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            currentTextView.setAsAutoResizingTextView();
        }

        // The four example letters always use the fixed size, whatever the current word is.
        for (int i = 0; i < 4; i++) {
            mTutorialLetters[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LETTER_TEXT_SIZE);
            mTutorialLetters[i].setAsAutoResizingTextView();
        }

        // The inflated root must be a ConstraintLayout for this cast and for the pulse setup.
        ConstraintLayout layout = (ConstraintLayout) view;

        PulseAnimationManager.sharedInstance().setupPulsatingButton(layout, getContext(), playButton, R.color.colorGray, true);
    }

    /**
     * The host calls this with preformatted text; before onCreateView has stored the label, the
     * call is ignored.
     */
    public void setTimerString(String timerText) {
        if (diamondTimerTextView == null) {
            return;
        }
        diamondTimerTextView.setText(timerText);
    }

    /**
     * Each letter past four takes 2 px off and shorter words grow, so 3 letters give 36 and 6
     * letters give 30.
     */
    private int getFontSizeWithWordLength(int wordLength) {
        // 4 Letters: 34
        // 7 letters: 28
        return (int) (LETTER_TEXT_SIZE - (2 * (wordLength - 4)));
    }

    private int getBaseWidth() {
        return POPUP_BASE_WIDTH;
    }

    // TitleScreenTutorialPopup implementation

    @Override
    public void setListenerForTutorialPopup(TitleScreenTutorialPopupListener listener) {
        // The tutorial flow registers here; it then gets doneOnTutorialPopup after play and
        // canceledTutorialPopup on any other dismissal.
        mTutorialListener = listener;
    }
}
