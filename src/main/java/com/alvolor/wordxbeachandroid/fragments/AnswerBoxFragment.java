/*
 * Lays out a puzzle's answers as rows of letter boxes inside a ConstraintLayout, in single column,
 * double column, mixed column or crossword style. setupAnswerBox picks the crossword data source
 * and the style, then creates guidelines and builds one LetterBoxRow per answer through
 * setupAnswerRow or setupAnswerRowForCrossword. It groups those rows into AnswerBoxColumn objects
 * held in answerBoxColumns. Most public methods find the column whose answer array holds a given
 * answer string and delegate to it, so they do nothing until a setup has run. Hint events are
 * received from onViewCreated until destroy is called. refreshAnswerBox removes the built views
 * and guidelines, then runs setupAnswerBox again with the stored arguments.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;
import com.alvolor.wordxbeachandroid.enums.AnswerBoxStyle;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.CrosswordDataManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleGridColorsManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordData;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordDataArray;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordOrientation;
import com.alvolor.wordxbeachandroid.models.events.SetupAnswerBoxEvent;
import com.alvolor.wordxbeachandroid.models.events.ShowLetterAsHintEvent;
import com.alvolor.wordxbeachandroid.models.packs.PuzzleGridColor;
import com.alvolor.wordxbeachandroid.models.ui.AnswerBoxColumn;
import com.alvolor.wordxbeachandroid.models.ui.ConstraintID;
import com.alvolor.wordxbeachandroid.models.ui.LetterBoxRow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered with EagerEventDispatcher in onViewCreated, so onEvent runs for each
 * ShowLetterAsHintEvent until destroy removes the registration.
 */
public class AnswerBoxFragment extends Fragment implements EventListener<ShowLetterAsHintEvent> {
    /**
     * Set through setAnswerBoxFragmentListener; dispatchSetupAnswerBoxEvent calls it
     * synchronously, before the SetupAnswerBoxEvent is posted to the layout.
     */
    public interface AnswerBoxFragmentListener {
        /**
         * Called when the answer box is set up, does not mean its animations are finished
         */
        void didSetupAnswerBox();
    }

    //MARK: - Variables
    AnswerArray mAnswerArray;
    /**
     * Colour set passed to PuzzleGridColorsManager.getColorForColumn for every box built;
     * changeSolveBoxBackgroundColor replaces it.
     */
    private PuzzleGridColor mPuzzleGridColor;
    /**
     * This flag and the finished flag and identifier below keep setupAnswerBox's arguments so
     * refreshAnswerBox can run it again.
     */
    private boolean mPuzzleHasMoneyWord;
    private boolean mPuzzleIsFinished;
    private String mPuzzleIdentifier;
    /**
     * Reset to null at the start of each setupAnswerBox and non-null only when the crossword style
     * is used; revealAnswer and changeSolveBoxBackgroundColor read it.
     */
    private CrossWordDataArray crossWordDataArray;
    /**
     * Taken from crossWordDataArray.getIntersections(); keys are "a,b" coordinate strings whose
     * first part is read as the column, and a TRUE value marks an intersection that already has a
     * box placed on it.
     */
    private HashMap<String, Boolean> intersections;
    /**
     * The box created first at each intersection coordinate, so a later crossing answer reuses
     * that view instead of adding a second one at the same cell.
     */
    private final HashMap<String, LetterBoxView> boxOnIntersection = new HashMap<>();
    /**
     * Overlays added by onEvent; they stay in the layout at zero alpha after their animation until
     * refresh removes them.
     */
    private final ArrayList<ImageView> explosionImageViews = new ArrayList<>();

    /**
     * True only when the crossword data came from getCrossWordDataForABPuzzle; it changes which
     * boxes become money boxes and is passed on to rows and to revealAnswer.
     */
    private boolean isPuzzleSetWithDisjointed;
    /**
     * Each new letter box, visible or invisible, takes lastLetterBoxID + 1 as its view id, so ids
     * run upward from 1 after refreshGuidelines sets this back to 0.
     */
    int lastLetterBoxID;
    /**
     * Screen size in pixels from onViewCreated, used only by chooseAnswerBoxStyle to estimate box
     * sizes.
     */
    int screenHeight;
    int screenWidth;
    AnswerBoxStyle answerBoxStyle;
    Guideline firstColumnGuideline;
    Guideline secondColumnGuideline;
    Guideline mixedColumnLeftGuideline;
    Guideline mixedColumnRightGuideline;
    ArrayList<Guideline> horizontalGuidelines = new ArrayList<>();
    ArrayList<Guideline> verticalGuidelines = new ArrayList<>();
    ConstraintLayout answerBoxLayout;
    /**
     * Horizontal guideline i created at runtime gets id guideLineID + i.
     */
    int guideLineID = 100;
    /**
     * Vertical guideline i gets id verticalGuidelineID + i; refreshGuidelines does not change this
     * value.
     */
    int verticalGuidelineID = 1000;
    /**
     * Columns in build order: single and crossword styles have one, double has left then right,
     * mixed has left, right, then a one-row bottom column holding the last answer.
     */
    ArrayList<AnswerBoxColumn> answerBoxColumns = new ArrayList<>();
    /**
     * Letter count of the answer at index getFirstColumnSize - 1, used as the first column's width
     * in boxes for padding, colour offsets and guideline placement.
     */
    float firstColumnLongestWordLength;
    /**
     * Letter count of the answer TextBuildUtils.getFromEnd picks, at offset 2 in mixed style and
     * at offset 1 in the other styles.
     */
    float secondColumnLongestWordLength;
    /**
     * Rows and boxes take this value when they are created, so a later change reaches existing
     * rows only through setupAnswerBoxForMoneyWord or animateFlareMoneyWord.
     */
    MoneyWordInputListener moneyWordInputListener;
    /**
     * These two bound the rows in single column layouts of at most two answers, in place of the
     * parent's top and bottom.
     */
    Guideline twoRowTopGuideline;
    Guideline twoRowBottomGuideline;
    /**
     * guidePercent of each layout guideline as read in onViewCreated; refreshGuidelines writes
     * these back after the setup code has moved the guidelines.
     */
    float origFirstColumnGuideline = 0;
    float origSecondColumnGuideline = 0;
    float origMixedColumnRightGuideline = 0;
    float origMixedColumnLeftGuideline = 0;
    float origTwoRowTopGuideline = 0;
    float origTwoRowBottomGuideline = 0;

    // original width and height of answer box
    int originalAnswerBoxLayoutWidth = 0;
    /**
     * Both stay zero until refreshAnswerBox or the first crossword layout pass measures them;
     * refresh writes them back into the layout params before a rebuild.
     */
    int originalAnswerBoxLayoutHeight = 0;

    /**
     * May be null, in which case dispatchSetupAnswerBoxEvent only posts the event.
     */
    @Nullable
    AnswerBoxFragmentListener answerBoxFragmentListener;
    /**
     * The view around answerBoxLayout; its measured size caps the crossword layout size in
     * updateLayoutSize.
     */
    private View answerBoxLayoutContainer;


    //MARK: - Fragment callbacks
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.answer_box_layout, container, false);
        answerBoxLayoutContainer = view.findViewById(R.id.answerBoxLayoutContainer);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each layout guideline is looked up once and its starting guidePercent saved, because
        // setVerticalGuidelines and setMixedColumnVerticalGuidelines move them and
        // refreshGuidelines has to undo that.
        answerBoxLayout = view.findViewById(R.id.answerBoxLayout);
        mixedColumnLeftGuideline = view.findViewById(R.id.mixedColumnLeftGuideline);
        origMixedColumnLeftGuideline = ((ConstraintLayout.LayoutParams) mixedColumnLeftGuideline.getLayoutParams()).guidePercent;
        mixedColumnRightGuideline = view.findViewById(R.id.mixedColumnRightGuideline);
        origMixedColumnRightGuideline = ((ConstraintLayout.LayoutParams) mixedColumnRightGuideline.getLayoutParams()).guidePercent;
        firstColumnGuideline = view.findViewById(R.id.firstColumnGuideline);
        origFirstColumnGuideline = ((ConstraintLayout.LayoutParams) firstColumnGuideline.getLayoutParams()).guidePercent;
        secondColumnGuideline = view.findViewById(R.id.secondColumnGuideline);
        origSecondColumnGuideline = ((ConstraintLayout.LayoutParams) secondColumnGuideline.getLayoutParams()).guidePercent;
        twoRowTopGuideline = view.findViewById(R.id.twoRowTopGuideline);
        origTwoRowTopGuideline = ((ConstraintLayout.LayoutParams) twoRowTopGuideline.getLayoutParams()).guidePercent;
        twoRowBottomGuideline = view.findViewById(R.id.twoRowBottomGuideline);
        origTwoRowBottomGuideline = ((ConstraintLayout.LayoutParams) twoRowBottomGuideline.getLayoutParams()).guidePercent;

        // Metrics come from the default display through the application context, so they give the
        // full display size rather than the fragment's own bounds.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) requireContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Paired with destroy; the registration is not removed by the fragment lifecycle callbacks
        // shown here.
        EagerEventDispatcher.addListener(R.string.event_show_letter_as_hint, this);
    }

    /**
     * Must be called by the owner to stop hint events from reaching this fragment.
     */
    public void destroy() {
        EagerEventDispatcher.removeListener(R.string.event_show_letter_as_hint, this);
    }

    @Override
    public void onEvent(@NonNull ShowLetterAsHintEvent event) {
        // With no context the fragment is detached and no overlay view can be created.
        Context context = getContext();
        if (context == null) return;

        LetterBoxView letterBoxView = event.letterBoxView;
        final View letter = letterBoxView.getLetter();
        // A box with no letter view has nothing to reveal, so no overlay is added.
        if (letter == null) {
            return;
        }
        // The explosion image is sized to 1.5 times the box's measured size and pinned on all four
        // sides to the box's id, so it is centred on the box and overflows it equally.
        final ImageView explosionImageView = new ImageView(context);
        explosionImageView.setBackgroundResource(R.drawable.letterbox_explosion);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.width = (int)(letterBoxView.getMeasuredWidth() * 1.5f);
        params.height = (int)(letterBoxView.getMeasuredHeight() * 1.5f);
        int id = letterBoxView.getId();
        params.leftToLeft = id;
        params.topToTop = id;
        params.rightToRight = id;
        params.bottomToBottom = id;
        // Index -1 appends the overlay as the last child, which draws it above the letter boxes.
        answerBoxLayout.addView(explosionImageView, -1, params);
        // Tracked so refresh can remove the overlay; nothing else removes it.
        explosionImageViews.add(explosionImageView);

        // Both views start at zero alpha and 10% scale so the animators below grow them from
        // almost nothing.
        letter.setAlpha(0f);
        letter.setScaleX(0.1f);
        letter.setScaleY(0.1f);
        explosionImageView.setAlpha(0f);
        explosionImageView.setScaleX(0.1f);
        explosionImageView.setScaleY(0.1f);
        // The holders are shared between animators; each ObjectAnimator applies them to its own
        // target.
        PropertyValuesHolder textAlphaPVH1 = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f);
        PropertyValuesHolder textAlphaPVH2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f);
        PropertyValuesHolder textAlphaPVH3 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f);
        PropertyValuesHolder textScaleXPVH1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f);
        PropertyValuesHolder textScaleYPVH1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f);
        PropertyValuesHolder textScaleXPVH2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f);
        PropertyValuesHolder textScaleYPVH2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f);

        final AccelerateInterpolator ai = new AccelerateInterpolator();
        final DecelerateInterpolator di = new DecelerateInterpolator();
        long duration = 200;
        // anim1 grows the letter to 1.2 scale and full alpha while anim2 grows the explosion to
        // full size at half alpha, both over 200 ms with acceleration.
        ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(letter, textScaleXPVH1, textScaleYPVH1, textAlphaPVH1);
        anim1.setDuration(duration);
        anim1.setInterpolator(ai);
        ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(explosionImageView, textScaleXPVH2, textScaleYPVH2, textAlphaPVH3);
        anim2.setDuration(duration);
        anim2.setInterpolator(ai);
        // anim3 settles the letter from 1.2 back to 1.0 scale; 200 * 0.8 gives 160 ms with
        // deceleration.
        ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(letter, textScaleXPVH2, textScaleYPVH2, textAlphaPVH1);
        anim3.setDuration((long)(200 * 0.8));
        anim3.setInterpolator(di);
        // anim4 fades the explosion out to zero alpha over 200 ms.
        ObjectAnimator anim4 = ObjectAnimator.ofPropertyValuesHolder(explosionImageView, textAlphaPVH2);
        anim4.setDuration(duration);
        anim4.setInterpolator(di);

        AnimatorSet set = new AnimatorSet();
        // Each before() call is tied to anim1, so anim3 and anim4 both start when anim1 ends and
        // run in parallel.
        set.play(anim1).with(anim2).before(anim3).before(anim4);
        set.start();
    }

    //MARK: - Setup

    /**
     * This method processes all data related to setting up the answer box
     * Determines the style of answer box and gathers all of the answer arrays needed for each letter box row.
     */
    public void setupAnswerBox(AnswerArray answerArray, boolean puzzleHasMoneyWord, boolean puzzleIsFinished, String puzzleIdentifier, PuzzleGridColor puzzleGridColor) {
        // A fresh list is used each time; the views of earlier columns must already have been
        // removed by refresh.
        answerBoxColumns = new ArrayList<>();
        mAnswerArray = answerArray;
        mPuzzleGridColor = puzzleGridColor;
        mPuzzleIdentifier = puzzleIdentifier;
        mPuzzleHasMoneyWord = puzzleHasMoneyWord;
        mPuzzleIsFinished = puzzleIsFinished;
        // Cleared so data from the previous puzzle cannot leak into this setup when the lookups
        // below return null.
        crossWordDataArray = null;

        // Picked challenge puzzles take their crossword data by challenge id, then valid regular
        // crossword data is tried, then getCrossWordDataForABPuzzle, which alone marks the set as
        // disjointed.
        if (ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()) {
            crossWordDataArray = CrosswordDataManager.sharedInstance().getCrossWordDataForChallengePuzzleId(mPuzzleIdentifier);
            isPuzzleSetWithDisjointed = false;
        } else if (CrosswordDataManager.sharedInstance().hasValidCrosswordData(answerArray, mPuzzleIdentifier)) {
            crossWordDataArray = CrosswordDataManager.sharedInstance().getCrossWordDataForPuzzleId(mPuzzleIdentifier);
            isPuzzleSetWithDisjointed = false;
        } else {
            crossWordDataArray = CrosswordDataManager.sharedInstance().getCrossWordDataForABPuzzle(mPuzzleIdentifier);
            isPuzzleSetWithDisjointed = true;
        }

        // Any non-null crossword data forces the crossword style; without it the style is computed
        // from the answers and screen size.
        if (crossWordDataArray != null) {
            answerBoxStyle = AnswerBoxStyle.AnswerBoxStyleCrossWord;
        } else {
            chooseAnswerBoxStyle();
        }

        // These run after the style is chosen because getFirstColumnSize and the offset used for
        // the second column both depend on answerBoxStyle.
        setFirstColumnLongestWordLength(mAnswerArray.getAnswers(false));
        setSecondColumnLongestWordLength(mAnswerArray.getAnswers(false));

        // Passes the answer count; for the crossword style setupGuidelines adds nothing, since
        // setUpCrosswordAnswerBox makes its own grid.
        setupGuidelines(mAnswerArray.getAnswers(false).size());

        // The three column styles build their rows synchronously and signal completion at once.
        switch (answerBoxStyle) {
            case AnsweBoxStyleSingleColumn:
                setupSingleColumnLayout(puzzleHasMoneyWord, puzzleIsFinished);
                dispatchSetupAnswerBoxEvent();
                break;
            case AnswerBoxStyleDoubleColumn:
                setupDoubleColumnLayout(puzzleHasMoneyWord, puzzleIsFinished);
                dispatchSetupAnswerBoxEvent();
                break;
            case AnswerBoxStyleMixedColumn:
                setupMixedColumnLayout(puzzleHasMoneyWord, puzzleIsFinished);
                dispatchSetupAnswerBoxEvent();
                break;

            // The crossword case signals only later, from the global layout listener in
            // updateLayoutSize.
            case AnswerBoxStyleCrossWord:
                // This function will eventually call dispatchSetupAnswerBoxEvent
                setUpCrosswordAnswerBox(puzzleHasMoneyWord, puzzleIsFinished);
                break;
            default:
                break;
        }
    }

    /**
     * Compares the letter box size each layout would give and picks the style with the largest one.
     */
    private void chooseAnswerBoxStyle() {
        // The estimated box area is 0.45 * 0.65 of the screen height by 0.88 of the screen width;
        // the 0.88 matches the width fraction used in refreshAnswerBox.
        float boxHeight = 0.45f * screenHeight * 0.65f;
        float boxWidth = 0.88f * screenWidth;

        ArrayList<Answer> allAnswers = mAnswerArray.getAnswers(false);
        int maxLetters = allAnswers.size();
        // Height of one row if every answer had its own row, e.g. a 300 px box with 6 answers
        // gives 50 px per row.
        float singleColumnLetterHeight = boxHeight * (1f / (float) maxLetters);

        // Double column width per box: 0.9 of the box width shared by the letters of the last
        // answer in the first column and the answer getFromEnd(1) picks, e.g. 5 + 6 letters gives
        // 0.9 * boxWidth / 11.
        int startIndex = getFirstColumnSize(AnswerBoxStyle.AnswerBoxStyleDoubleColumn);
        float singleColumnLetterWidth = 0.9f * boxWidth * (1f / (allAnswers.get(startIndex - 1).answerString.length() + TextBuildUtils.getFromEnd(1, allAnswers).answerString.length()));

        // Mixed style leaves the last answer out of the columns, so with 7 answers
        // getFirstColumnSize sees 6 and returns 3, and index 2 sets the first column's width.
        startIndex = getFirstColumnSize(AnswerBoxStyle.AnswerBoxStyleMixedColumn);
        float mixedColumnLetterWidth = 0.9f * boxWidth * (1f / (allAnswers.get(startIndex - 1).answerString.length() + TextBuildUtils.getFromEnd(2, allAnswers).answerString.length()));
        // Boxes are made square, so each candidate is the limiting box edge; the largest wins, and
        // ties go to single column first, then double.
        if (singleColumnLetterHeight >= singleColumnLetterWidth && singleColumnLetterHeight >= mixedColumnLetterWidth) {
            answerBoxStyle = AnswerBoxStyle.AnsweBoxStyleSingleColumn;
        } else if (singleColumnLetterWidth >= singleColumnLetterHeight && singleColumnLetterWidth >= mixedColumnLetterWidth) {
            answerBoxStyle = AnswerBoxStyle.AnswerBoxStyleDoubleColumn;
        } else {
            answerBoxStyle = AnswerBoxStyle.AnswerBoxStyleMixedColumn;
        }

        // With one or two answers the single column style is used whatever the comparison chose.
        if (allAnswers.size() <= 2) {
            answerBoxStyle = AnswerBoxStyle.AnsweBoxStyleSingleColumn;
        }
    }

    /**
     * When we refresh the puzzle, we need to remove all the guidelines, letterbox views etc.
     * This goes for the guidelines in the answer box page..
     */
    public void refresh() {
        // first reset answerBoxLayout width and height
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)answerBoxLayout.getLayoutParams();
        // Puts back the measured size, because the crossword path overwrites the layout params of
        // answerBoxLayout.
        params.width = originalAnswerBoxLayoutWidth;
        params.height = originalAnswerBoxLayoutHeight;
        answerBoxLayout.setLayoutParams(params);

        // Guidelines are removed from whichever parent holds them; the lists themselves are
        // replaced in refreshGuidelines.
        for (Guideline guideline : horizontalGuidelines) {
            ViewGroup parent = (ViewGroup)guideline.getParent();
            parent.removeView(guideline);
        }

        for (Guideline guideline : verticalGuidelines) {
            ViewGroup parent = (ViewGroup)guideline.getParent();
            parent.removeView(guideline);
        }

        // Rows remove their own letter box views, including the invisible padding boxes held in
        // each row's list.
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            for (LetterBoxRow row : answerBoxColumn.letterBoxRows) {
                row.removeAllLetterBoxViewFromView();
            }
        }

        if (!explosionImageViews.isEmpty()) {
            for (ImageView imageView : explosionImageViews) {
                answerBoxLayout.removeView(imageView);
            }
            explosionImageViews.clear();
        }

        // Must run after the loops above, since it replaces the guideline lists they iterate.
        refreshGuidelines();
    }

    public void refreshAnswerBox() {
        // Without a view there is nothing to measure, and the rebuild is skipped entirely.
        View view = getView();
        if (view == null) return;
        View answerContainer = view.findViewById(R.id.answerBoxLayoutContainer);

        if (answerContainer != null) {
            // get original width and height
            originalAnswerBoxLayoutWidth = (int)(ViewPropertyHelper.viewWidth(answerContainer) * 0.88);
            originalAnswerBoxLayoutHeight = ViewPropertyHelper.viewHeight(answerContainer);
            refresh();
            // setupAnswerBox must have run once before, because the rebuild uses the arguments it
            // stored.
            setupAnswerBox(this.mAnswerArray, this.mPuzzleHasMoneyWord, this.mPuzzleIsFinished, this.mPuzzleIdentifier, this.mPuzzleGridColor);
        }
    }

    public void animateAnswerAndChangeUI(Answer answer) {
        // Every column whose answer array holds the answer string is told, not only the first
        // match; the same routing appears in most methods below.
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                answerBoxColumn.animateAnswerAndChangeUI(answer);
            }
        }
    }

    /**
     * Used when the user has used a money word. Animates the money word appearing with the flare effect.
     */
    public void animateFlareMoneyWord(Answer answer, boolean showFirstLetterIfAnimate, boolean invokeAnimationComplete) {
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                for (LetterBoxRow letterBoxRow : answerBoxColumn.letterBoxRows) {
                    // The listener is handed to every row of the matching column before the flare
                    // animation starts.
                    letterBoxRow.setMoneyWordInputListener(moneyWordInputListener);
                }
                // Marks the caller's Answer object itself, so the flag stays set beyond this call.
                answer.isMoneyWord = true;
                answerBoxColumn.animateFlareMoneyWord(answer, showFirstLetterIfAnimate, invokeAnimationComplete);
            }
        }
    }

    /** Marks the given answer as the money word and hands the money word listener to the rows of its column. */
    public void setupAnswerBoxForMoneyWord(Answer answer) {
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                // Every row in the matching column gets the listener, not only the row of this
                // answer.
                for (LetterBoxRow letterBoxRow : answerBoxColumn.letterBoxRows) {
                    letterBoxRow.setMoneyWordInputListener(moneyWordInputListener);
                    letterBoxRow.setMoneyWordInputListenerForLetterBoxes();
                }
                answer.isMoneyWord = true;
            }
        }
    }

    /** Returns true when every letter box row of every column is solved. */
    public boolean areAllPuzzlesSolved() {
        // Returns true when there are no columns or no rows, since nothing then fails the check.
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            for (LetterBoxRow letterBoxRow : answerBoxColumn.letterBoxRows) {
                if (!letterBoxRow.isLetterboxRowSolved()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Applies a new grid colour to every letter box, and to the background of solved boxes.
     */
    public void changeSolveBoxBackgroundColor(PuzzleGridColor puzzleGridColor) {
        // Stored first so later rebuilds use the new colours too.
        mPuzzleGridColor = puzzleGridColor;

        for(AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            for (LetterBoxRow letterBoxRow : answerBoxColumn.letterBoxRows) {
                ArrayList<LetterBoxView> letterBoxViews = letterBoxRow.getLetterBoxes();
                for(int i = 0; i < letterBoxViews.size(); i++) {
                    LetterBoxView letterBoxView = letterBoxViews.get(i);
                    // A box shared by crossing answers is mapped to several answers with its index
                    // in each; the index picks the box's coordinate in that answer's crossword
                    // data.
                    HashMap<Answer, Integer> indexMap = letterBoxView.getIndexMap();
                    for (Answer answer : indexMap.keySet()) {
                        // The crossword data array is read here, so the colour column comes from
                        // the grid coordinate rather than the box position.
                        int index = indexMap.get(answer);
                        CrossWordData crosswordData = crossWordDataArray.getCrosswordDataForAnswer(answer.answerString);
                        String s = crosswordData.getCoordinatesOccupied().get(index);
                        String[] coordinate = s.split(",");
                        // The first part of the coordinate is the grid column, e.g. "3,1" selects
                        // the colour for column 3.
                        int colorForColumn = PuzzleGridColorsManager.getColorForColumn(mPuzzleGridColor, Integer.parseInt(coordinate[0]));
                        letterBoxView.setColorInt(colorForColumn);
                        // Unsolved boxes get only the colour value from their first mapped answer;
                        // solved boxes also get their background painted with it.
                        if (!letterBoxView.isSolved()) break;
                        letterBoxView.setBackgroundColor(colorForColumn);
                    }
                }
            }
        }
    }

    /** This function dims the letterbox rows in all columns. */
    public void dimAllLetterBoxRows() {
        // Each column dims its own rows; rows that share crossword boxes are handled inside the
        // column.
        for (int i = 0; i < answerBoxColumns.size(); i++) {
            AnswerBoxColumn answerBoxColumn = answerBoxColumns.get(i);
            answerBoxColumn.dimAllLetterBoxRows();
        }
    }

    /**
     * Reverses dimAllLetterBoxRows for every column.
     */
    public void brightenAllLetterBoxRows() {
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            answerBoxColumn.brightenAllLetterBoxRows();
        }
    }

    public void brightenLetterBoxForAnswers(@NonNull ArrayList<Answer> answers) {
        // Rows are found first and brightened in a second pass, in the order of the given answers.
        ArrayList<LetterBoxRow> letterBoxRows = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            Answer answer = answers.get(i);
            LetterBoxRow letterBoxRow = getLetterBoxWithAnswer(answer.answerString);
            letterBoxRows.add(letterBoxRow);
        }

        for (int i = 0; i < letterBoxRows.size(); i++) {
            LetterBoxRow letterBoxRow = letterBoxRows.get(i);
            letterBoxRow.brightenAllLetterBoxViews();
        }
    }

    public void brightenLetterBoxRowWithAnswer(Answer answer) {
        // A null answer is ignored rather than looked up.
        if (answer == null) return;
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                answerBoxColumn.brightenLetterBoxRowWithAnswer(answer);
            }
        }
    }

    public void cancelLastAnswerAnimation(Answer answer) {
        // Only columns holding the answer string are asked to cancel its animation.
        if (answer == null) return;
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                answerBoxColumn.cancelLastAnswerAnimation(answer);
            }
        }
    }

    /** Dims every letter box row except the rows holding the money word. */
    public void dimNoneMoneyWordLetterBoxRows() {
        // The money word is the last answer, so each case keeps bright the rows that can hold it:
        // last row in single column, last row of the right column in double column, and the
        // separate bottom column in mixed style.
        switch (answerBoxStyle) {
            case AnsweBoxStyleSingleColumn:
                answerBoxColumns.get(0).dimAllLetterBoxRowsExceptLastRow();
                break;
            case AnswerBoxStyleDoubleColumn:
                answerBoxColumns.get(0).dimAllLetterBoxRows();
                answerBoxColumns.get(1).dimAllLetterBoxRowsExceptLastRow();
                break;
            case AnswerBoxStyleMixedColumn:
                answerBoxColumns.get(0).dimAllLetterBoxRows();
                answerBoxColumns.get(1).dimAllLetterBoxRows();
                break;
            case AnswerBoxStyleCrossWord:
                // In crossword style all rows are dimmed, then only the first row flagged as a
                // money word is brightened again.
                for(int i = 0; i < answerBoxColumns.size(); i++){

                    ArrayList<LetterBoxRow> unsolvedLetterBoxRowsTemp = answerBoxColumns.get(i).letterBoxRows;
                    answerBoxColumns.get(i).dimAllLetterBoxRows();

                    for(int j = 0; j < unsolvedLetterBoxRowsTemp.size(); j++){

                        if(unsolvedLetterBoxRowsTemp.get(j).isAnswerMoneyWord()){

                            unsolvedLetterBoxRowsTemp.get(j).brightenAllLetterBoxViews();
                            break;
                        }
                    }
                }
                break;
        }
    }

    /** Given a column and index, returns the position and size of the row at that index in the column.*/
    public int[] positionAndSizeOfIndexForColumn(int index, int column) {
        // Throws if column is outside answerBoxColumns; the index range is the column's own
        // concern.
        return answerBoxColumns.get(column).positionAndSizeOfIndex(index);
    }

    /** Returns the position and size of the last row of the money word column. */
    public int[] positionAndSizeOfMoneyWord() {
        // Column and row come from the style, matching the money word placement used in
        // dimNoneMoneyWordLetterBoxRows.
        int column = getIndexOfColumnWithMoneyWord();
        int index = answerBoxColumns.get(column).getIndexOfLastLetterBoxRow();
        return positionAndSizeOfIndexForColumn(index, column);
    }

    /** Returns number of letter boxes for money word. */
    public int getNumberOfLetterBoxesForMoneyWord() {
        // Counts the boxes of the last row in the money word column, which can include invisible
        // padding boxes.
        int column = getIndexOfColumnWithMoneyWord();
        return answerBoxColumns.get(column).getNumberOfBoxesForLastLetterBoxRow();
    }

    /** Returns the first letter box view of each of the given answers. */
    public ArrayList<LetterBoxView> getFlareMoneyWordLetterBoxViews(ArrayList<Answer> topMoneyWordArray) {
        // One entry is added per matching column, so the result follows the order of the given
        // answers.
        ArrayList<LetterBoxView> letterBoxViewArrayList = new ArrayList<>();

        for (int i = 0; i < topMoneyWordArray.size(); i++) {
            Answer answer = topMoneyWordArray.get(i);

            for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
                if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                    LetterBoxView letterBoxView = answerBoxColumn.getFirstLetterBoxViewOfAnswer(answer);
                    letterBoxViewArrayList.add(letterBoxView);
                }
            }
        }

        return letterBoxViewArrayList;
    }

    /** Given an answer and index, get the letter box view with a specific position. */
    @Nullable
    public LetterBoxView getLetterBoxView(Answer answer, int index) {
        // Unlike the routing methods, this returns at the first matching column, and null when no
        // column holds the answer.
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                LetterBoxView letterBoxView = answerBoxColumn.getLetterBoxView(answer,  index);
                return letterBoxView;
            }
        }
        return null;
    }

    /** Given an answer and an index, return the dolphin icon of that answer at that index */
    public ImageView getDolphinIcon(Answer answer, int index) {
        // Returns at the first matching column, or null when none matches.
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                ImageView imageView = answerBoxColumn.getDolphinIcon(answer, index);
                return imageView;
            }
        }
        return null;

    }

    /** Shows the dolphin icon for an answer at a specific index.*/
    public void showDolphinIcon(Answer answer, int index, @Nullable CrossWordOrientation crosswordOrientation, Point crossWordPosition) {
        // A negative index is ignored before any column is searched.
        if (index < 0) {
            return;
        }
        for(AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                answerBoxColumn.showDolphinIcon(answer, index, crosswordOrientation, crossWordPosition);
            }
        }
    }

    /** Given an answer, see if we have the dolphin prize icon showing for that answer. */
    public boolean hasDolphinIcon(Answer answer) {
        // Only the first matching column is asked; false when none holds the answer.
        for(AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                return answerBoxColumn.hasDolphinIcon(answer);
            }
        }
        return false;
    }

    /** Returns the letter box row given an answer. */
    public LetterBoxRow getLetterBoxWithAnswer(String answer) {
        // Returns null when no column holds the answer string.
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer) != null) {
                return answerBoxColumn.getLetterBoxRowForAnswer(answer);
            }
        }
        return null;
    }

    /** Returns every distinct letter box whose letter is still hidden.*/
    public ArrayList<LetterBoxView> getUnrevealLetterBoxes() {
        // Crossing answers share boxes at intersections, so the contains check keeps each shared
        // box once in the result.
        ArrayList<LetterBoxView> unrevealedLetters = new ArrayList<>();

        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            for(LetterBoxRow letterBoxRow : answerBoxColumn.letterBoxRows) {
                ArrayList<LetterBoxView> boxViews = letterBoxRow.getLetterBoxes();
                for (int i = 0; i < boxViews.size(); i++) {
                    LetterBoxView view = boxViews.get(i);
                    if (!unrevealedLetters.contains(view) && view.isLetterHidden()) unrevealedLetters.add(view);
                }
            }
        }

        return unrevealedLetters;
    }

    public PuzzleGridColor getPuzzleGridColor() {
        return mPuzzleGridColor;
    }

    /**
     * Set this before setupAnswerBox, since rows and money boxes copy the current listener when
     * they are built.
     */
    public void setMoneyWordInputListener(MoneyWordInputListener listener) {
        moneyWordInputListener = listener;
    }

    /**
     * Passing null stops the setup notification but not the posted event.
     */
    public void setAnswerBoxFragmentListener(@Nullable AnswerBoxFragmentListener listener) {
        this.answerBoxFragmentListener = listener;
    }

    //Shakes the letter boxes of the given answer.
    public void shakeAnswer(Answer answer) {
        // Every matching column shakes the rows of this answer.
        for(AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                answerBoxColumn.shakeAllLetterBoxRowsForAnswer(answer);
            }
        }
    }

    public void revealAnswer(Answer answer, boolean showFirstLetterIfAnimate, boolean invokeAnimationComplete, boolean isOnBoardScaleDown) {
        // Animation of the first letter is turned off whenever DeviceSegmentationHelper reports
        // animation disabled for the device.
        boolean showAnimatedFirstLetter = showFirstLetterIfAnimate && !DeviceSegmentationHelper.isAnimationDisabledForDevice();

        // Get CrossWordData for this answer
        CrossWordData data = null;
        // Crossword data exists only for the crossword style; the other styles pass null on to the
        // column.
        if (crossWordDataArray != null) {
            data = crossWordDataArray.getCrosswordDataForAnswer(answer.answerString);
        }

        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAnswerWithAnswerString(answer.answerString) != null) {
                answerBoxColumn.revealAnswer(answer, showAnimatedFirstLetter, invokeAnimationComplete, isPuzzleSetWithDisjointed, data, isOnBoardScaleDown);
            }
        }
    }

    /**
     * Defaults isOnBoardScaleDown to true.
     */
    public void revealAnswer(Answer answer, boolean showFirstLetterIfAnimate, boolean invokeAnimationComplete) {
        revealAnswer(answer, showFirstLetterIfAnimate, invokeAnimationComplete, true);
    }

    public void revealHintForAnswer(Answer answer, int powerupIndex) {
        for (AnswerBoxColumn answerBoxColumn : answerBoxColumns) {
            // Matches the Answer object through getAllAnswerModels().contains rather than by
            // answer string, unlike the other routing methods.
            if (answerBoxColumn.answerArray != null && answerBoxColumn.answerArray.getAllAnswerModels().contains(answer)) {
                answerBoxColumn.revealHintForAnswer(answer, powerupIndex);
            }
        }
    }

    //MARK: - set up
    private void addConstraintToLetterBoxViews(ConstraintSet constraintSet, ArrayList<LetterBoxView> letterBoxViewArrayList, ConstraintID constraintID, boolean lastAnswerInMixedStyle) {
        // All four connections below use this zero margin.
        int convertedDP = 0;

        for (int i = 0; i < letterBoxViewArrayList.size(); i++) {
            LetterBoxView nextView = letterBoxViewArrayList.get(i);

            // With a packed chain, a bias of 0 on its first box pushes the whole row to the left
            // edge; single column rows and the centred last mixed row keep the default centring.
            if (i == 0) {
                switch (this.answerBoxStyle) {
                    case AnswerBoxStyleDoubleColumn:
                        constraintSet.setHorizontalBias(nextView.getId(), 0.0f);
                        break;
                    case AnswerBoxStyleMixedColumn:
                        if (!lastAnswerInMixedStyle) {
                            constraintSet.setHorizontalBias(nextView.getId(), 0.0f);
                        }
                        break;
                    default:
                        break;
                }

            }

            // Every box is tied to the same four anchors; the chain created afterwards places them
            // side by side within that span.
            constraintSet.connect(nextView.getId(), ConstraintSet.LEFT, constraintID.constraintIDLeft, ConstraintSet.LEFT, convertedDP);
            constraintSet.connect(nextView.getId(), ConstraintSet.RIGHT, constraintID.constraintIDRight, ConstraintSet.RIGHT, convertedDP);
            constraintSet.connect(nextView.getId(), ConstraintSet.TOP, constraintID.constraintIDTop, ConstraintSet.TOP, convertedDP);
            constraintSet.connect(nextView.getId(), ConstraintSet.BOTTOM, constraintID.constraintIDBottom, ConstraintSet.BOTTOM, convertedDP);


            // MATCH_CONSTRAINT lets the chain share the span's width among the boxes before the
            // square pass below runs.
            constraintSet.constrainWidth(nextView.getId(), ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainHeight(nextView.getId(), ConstraintSet.MATCH_CONSTRAINT);

            // Crossword boxes are sized by the grid cells; boxes in other styles are made square
            // once after layout.
            if (this.answerBoxStyle != AnswerBoxStyle.AnswerBoxStyleCrossWord) {
                final View finalNextView = nextView;
                ViewTreeObserver vto = nextView.getViewTreeObserver();
                // make the box square, using the smaller of its width and height
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A pass with zero width or height returns early and keeps the listener,
                        // so the next layout pass tries again.
                        if (finalNextView.getHeight() <= 0 || finalNextView.getWidth() <= 0) return;
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)finalNextView.getLayoutParams();
                        int baseSize = 0;
                        // Both sides take the smaller edge, e.g. a 60 wide by 80 high box becomes
                        // 60 by 60, and an 80 by 60 box also becomes 60 by 60.
                        if (finalNextView.getHeight() > finalNextView.getWidth()) {
                            baseSize = finalNextView.getWidth();
                            params.width = baseSize;
                            params.height = baseSize;
                        } else {
                            baseSize = finalNextView.getHeight();
                            params.width = baseSize;
                            params.height = baseSize;
                        }

                        finalNextView.setLayoutParams(params);
                        // Removed after the first real sizing so the box is not resized on every
                        // later layout pass.
                        finalNextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    /**
     * Packs the row's boxes between the anchors of its first and last cell, across or down
     * according to the orientation; an orientation not listed adds no chain.
     */
    private void addChainToLetterBoxViewsWithOrientation(ConstraintSet constraintSet, ConstraintID constraintID, int[]viewIds, CrossWordOrientation orientation) {
        switch (orientation) {
            case HORIZONTAL:
                constraintSet.createHorizontalChain(constraintID.constraintIDLeft, ConstraintSet.LEFT, constraintID.constraintIDRight, ConstraintSet.RIGHT, viewIds, null, ConstraintSet.CHAIN_PACKED);
                break;
            case VERTICAL:
                constraintSet.createVerticalChain(constraintID.constraintIDTop, ConstraintSet.TOP, constraintID.constraintIDBottom, ConstraintSet.BOTTOM, viewIds, null, ConstraintSet.CHAIN_PACKED);
                break;
        }
    }

    /**
     * The otherColumn argument receives setupAnswerRow's firstColumn flag, so true means the left
     * column and false the right one.
     */
    private void addChainToLetterBoxViewsByIdentifiers(ConstraintSet constraintSet, int[]viewIds, boolean otherColumn, boolean isLastRowOnLeftSide) {
        switch (this.answerBoxStyle) {
            case AnsweBoxStyleSingleColumn:
                // Single column rows span the whole layout width.
                constraintSet.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, viewIds, null, ConstraintSet.CHAIN_PACKED);
                break;
            case AnswerBoxStyleDoubleColumn:
                // Left rows run from the parent's left edge to firstColumnGuideline; right rows
                // from secondColumnGuideline to the parent's right edge, leaving the gap between
                // the two guidelines empty.
                if (otherColumn) {
                    constraintSet.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, firstColumnGuideline.getId(), ConstraintSet.RIGHT, viewIds, null, ConstraintSet.CHAIN_PACKED);
                } else {
                    constraintSet.createHorizontalChain(secondColumnGuideline.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, viewIds, null, ConstraintSet.CHAIN_PACKED);
                }
                break;
            case AnswerBoxStyleMixedColumn:
                // The last mixed row sits between the two mixed guidelines, whose positions
                // addInvisibleBoxes may have narrowed for it.
                if (isLastRowOnLeftSide) {
                    constraintSet.createHorizontalChain(mixedColumnLeftGuideline.getId(), ConstraintSet.LEFT, mixedColumnRightGuideline.getId(), ConstraintSet.RIGHT, viewIds, null, ConstraintSet.CHAIN_PACKED);
                    break;
                }

                if (otherColumn) {
                    constraintSet.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, firstColumnGuideline.getId(), ConstraintSet.RIGHT, viewIds, null, ConstraintSet.CHAIN_PACKED);
                } else {
                    constraintSet.createHorizontalChain(secondColumnGuideline.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, viewIds, null, ConstraintSet.CHAIN_PACKED);
                }
                break;
            default:
                break;
        }
    }

    /** Helper function to find the identifiers of the ArrayList.*/
    private int[] identifiersOfLetterBoxViews(ArrayList<LetterBoxView> letterBoxViews) {
        // Ids keep the list order, so the chain follows the letter order of the row.
        int[] letterBoxIdentifiers = new int[letterBoxViews.size()];

        for (int i = 0; i < letterBoxIdentifiers.length; i++) {
            LetterBoxView view = letterBoxViews.get(i);
            letterBoxIdentifiers[i] = view.getId();
        }

        return letterBoxIdentifiers;
    }

    /**
     * Reads answerBoxStyle, so it must run after the style is chosen.
     */
    public void setFirstColumnLongestWordLength(ArrayList<Answer> answerArray) {
        int startIndex = getFirstColumnSize(answerBoxStyle);
        // With 7 answers in double column style getFirstColumnSize returns 4, so the letter count
        // of the answer at index 3 is used.
        firstColumnLongestWordLength = answerArray.get(startIndex - 1).answerString.length();
    }

    public void setSecondColumnLongestWordLength(ArrayList<Answer> answerArray) {
        // Mixed style leaves the last answer for the bottom row, so the second column is measured
        // from an earlier answer.
        if (answerBoxStyle == AnswerBoxStyle.AnswerBoxStyleMixedColumn) {
            secondColumnLongestWordLength = TextBuildUtils.getFromEnd(2, answerArray).answerString.length();
        } else {
            secondColumnLongestWordLength = TextBuildUtils.getFromEnd(1, answerArray).answerString.length();
        }
    }

    private float getBaseGuidePercent() {
        // Fraction of the width given to the first column by letter count, e.g. widths of 5 and 7
        // give 5 / 12, about 0.417.
        float guidePercent = (firstColumnLongestWordLength) / ((firstColumnLongestWordLength) + (secondColumnLongestWordLength));
        return guidePercent;
    }

    /**
     * The constraint set is cloned from the live layout so only these two guideline percents
     * change when it is applied.
     */
    public void setVerticalGuidelines(float percent) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(answerBoxLayout);

        // The guidelines sit 0.05 either side of the split, e.g. 0.417 gives 0.367 and 0.467,
        // leaving a gap between the columns.
        constraintSet.setGuidelinePercent(firstColumnGuideline.getId(), percent - 0.05f);
        constraintSet.setGuidelinePercent(secondColumnGuideline.getId(), percent + 0.05f);

        constraintSet.applyTo(answerBoxLayout);
    }

    public void setMixedColumnVerticalGuidelines(float letterBoxWidth) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(answerBoxLayout);

        // Centres a band of the given width fraction, e.g. 0.6 puts the guidelines at 0.2 and 0.8.
        constraintSet.setGuidelinePercent(mixedColumnLeftGuideline.getId(), 0.5f - letterBoxWidth / 2.0f);
        constraintSet.setGuidelinePercent(mixedColumnRightGuideline.getId(), letterBoxWidth / 2.0f + 0.5f);

        constraintSet.applyTo(answerBoxLayout);
    }

    public void createHorizontalGuidelines(int count) {
        for (int i = 0; i < count; i++) {
            Guideline guideline = new Guideline(getContext());
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
            // count guidelines split the height into count + 1 equal bands, e.g. 3 guidelines at
            // 0.25, 0.5 and 0.75.
            float guidePercent = (float) (i + 1) / (float) (count + 1);
            layoutParams.guidePercent = guidePercent;
            // validate applies the orientation and percent set above to the params before they are
            // attached.
            layoutParams.validate();
            guideline.setLayoutParams(layoutParams);
            // Ids start at guideLineID, so the row code can find the guideline below row i at list
            // index i.
            guideline.setId(guideLineID + i);
            this.horizontalGuidelines.add(guideline);
            this.answerBoxLayout.addView(guideline);
        }
    }

    /**
     * Same spacing as the horizontal guidelines, dividing the width into count + 1 equal columns.
     */
    public void createVerticalGuidelines(int count) {
        for (int i = 0; i < count; i++) {
            Guideline guideline = new Guideline(getContext());
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.orientation = ConstraintLayout.LayoutParams.VERTICAL;
            float guidePercent = (float) (i + 1) / (float) (count + 1);
            layoutParams.guidePercent = guidePercent;
            layoutParams.validate();
            guideline.setLayoutParams(layoutParams);
            // Ids start at verticalGuidelineID, separate from the horizontal range.
            guideline.setId(verticalGuidelineID + i);
            this.verticalGuidelines.add(guideline);
            this.answerBoxLayout.addView(guideline);
        }
    }

    /**
     * The count argument is the number of answers; the crossword style falls to the default and
     * gets its guidelines in setUpCrosswordAnswerBox.
     */
    public void setupGuidelines(int count) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(answerBoxLayout);

        switch (answerBoxStyle) {
            case AnsweBoxStyleSingleColumn:
                // count answers need count - 1 guidelines to make count rows.
                createHorizontalGuidelines(count - 1);
                break;
            case AnswerBoxStyleDoubleColumn:
                // Rows equal the left column size, answers / 2 rounded up, and guidelines are one
                // fewer, e.g. 7 and 8 answers both give 3 guidelines and 4 rows.
                int guidelineCount = count % 2 == 0 ? count / 2 - 1 : count / 2;
                createHorizontalGuidelines(guidelineCount);
                setVerticalGuidelines(getBaseGuidePercent());
                break;
            case AnswerBoxStyleMixedColumn:
                // Both branches give count / 2 guidelines, e.g. 8 answers give 4 guidelines and 5
                // bands: 4 rows for the two columns of 7 answers plus a bottom band for the last
                // answer.
                int mixedGuideCount = count % 2 == 0 ? count / 2 : count / 2;
                createHorizontalGuidelines(mixedGuideCount);
                // Mixed style also uses the two column guidelines for its upper rows.
                setVerticalGuidelines(getBaseGuidePercent());
                break;
            default:
                break;
        }
    }

    public void setUpCrosswordAnswerBox(final boolean hasMoneyWord, final boolean isPuzzleFinished) {
        // Intersections are fetched before any row is built, since every row checks and updates
        // this map.
        intersections = crossWordDataArray.getIntersections();

        // maxRows - 1 horizontal and maxColumns - 1 vertical guidelines split the layout into a
        // maxRows by maxColumns grid of cells.
        int numberOfXGuidelines = crossWordDataArray.getMaxRows() - 1;
        createHorizontalGuidelines(numberOfXGuidelines);

        int numberOfYGuidelines = crossWordDataArray.getMaxColumns() - 1;
        createVerticalGuidelines(numberOfYGuidelines);
        // Boxes are built later from the layout listener, once the layout has been sized to the
        // grid's shape.
        updateLayoutSize(crossWordDataArray, hasMoneyWord, isPuzzleFinished);
    }

    /**
     * Called only from the updateLayoutSize listener, after the grid guidelines exist and the
     * layout has its new size.
     */
    public void showBoxesOnGrid(boolean hasMoneyWord, boolean isPuzzleFinished) {
        // All crossword rows go into a single column that holds the whole answer array.
        AnswerBoxColumn crossWordColumn = new AnswerBoxColumn();
        ArrayList<Answer> answerList = mAnswerArray.getAnswers(false);
        for (Answer answer : answerList) {
            CrossWordData crossWordData = crossWordDataArray.getCrosswordDataForAnswer(answer.answerString);
            ConstraintID constraintID = new ConstraintID();
            // Cell x's left edge is the parent for x = 0, otherwise vertical guideline x - 1; the
            // same rule gives the top edge from y.
            if (crossWordData.getX() == 0) {
                constraintID.constraintIDLeft = ConstraintSet.PARENT_ID;
            } else {
                constraintID.constraintIDLeft = verticalGuidelines.get(crossWordData.getX() - 1).getId();
            }

            if (crossWordData.getY() == 0) {
                constraintID.constraintIDTop = ConstraintSet.PARENT_ID;
            } else {
                constraintID.constraintIDTop = horizontalGuidelines.get(crossWordData.getY() - 1).getId();
            }

            if (crossWordData.getCrossWordOrientation() == CrossWordOrientation.HORIZONTAL) {
                // The word's right edge follows its last cell x + length - 1; e.g. with 6 columns
                // (5 guidelines), a 4 letter word at x = 2 ends in column 5, which equals 5, so it
                // runs to the parent's edge.
                if ((crossWordData.getX() + answer.answerString.length() - 1) == verticalGuidelines.size()) {
                    constraintID.constraintIDRight = ConstraintSet.PARENT_ID;
                } else {
                    constraintID.constraintIDRight = verticalGuidelines.get(crossWordData.getX() + answer.answerString.length() - 1).getId();
                }

                // A horizontal word fills one row, so its bottom is guideline y, or the parent
                // when y is the last row.
                if (crossWordData.getY() == horizontalGuidelines.size()) {
                    constraintID.constraintIDBottom = ConstraintSet.PARENT_ID;
                } else {
                    constraintID.constraintIDBottom = horizontalGuidelines.get(crossWordData.getY()).getId();
                }
            }

            // Vertical words mirror this: the bottom follows their last cell and the right edge
            // follows the single column x.
            if (crossWordData.getCrossWordOrientation() == CrossWordOrientation.VERTICAL) {
                if ((crossWordData.getY() + answer.answerString.length() - 1) == horizontalGuidelines.size()) {
                    constraintID.constraintIDBottom = ConstraintSet.PARENT_ID;
                } else {
                    constraintID.constraintIDBottom = horizontalGuidelines.get(crossWordData.getY() + answer.answerString.length() - 1).getId();
                }

                if (crossWordData.getX() == verticalGuidelines.size()) {
                    constraintID.constraintIDRight = ConstraintSet.PARENT_ID;
                } else {
                    constraintID.constraintIDRight = verticalGuidelines.get(crossWordData.getX()).getId();
                }
            }
            // The last flag is an identity comparison with mAnswerArray.getLastAnswer().
            crossWordColumn.letterBoxRows.add(setupAnswerRowForCrossword(answer, constraintID, mAnswerArray.getLastAnswer() == answer, hasMoneyWord, isPuzzleFinished, crossWordData));
        }
        crossWordColumn.setAnswerArray(mAnswerArray);
        answerBoxColumns.add(crossWordColumn);
    }

    /**
     * Builds one crossword row; shared intersection boxes are added to both crossing rows but into
     * the layout only once.
     */
    private LetterBoxRow setupAnswerRowForCrossword(Answer answer, ConstraintID constraintID, boolean last, boolean hasMoneyWord, boolean isPuzzleFinished, CrossWordData crossWordData) {
        int letterNumber = answer.answerString.length();
        ArrayList<LetterBoxView> letterBoxViewArrayList = new ArrayList<>();

        Context context = getContext();
        for (int i = 0; i < letterNumber; i++) {
            LetterBoxView nextLetterBoxView = new LetterBoxView(context);
            // Every iteration creates a view with the next id, but lastLetterBoxID only advances
            // when the view is actually added.
            nextLetterBoxView.setId(lastLetterBoxID + 1);

            // Coordinate i belongs to letter i; its first part picks the colour column.
            String coordinate = crossWordData.getCoordinatesOccupied().get(i);
            String[] split = coordinate.split(",");
            int colorForColumn = PuzzleGridColorsManager.getColorForColumn(mPuzzleGridColor, Integer.parseInt(split[0]));
            nextLetterBoxView.setColorInt(colorForColumn);

            // an intersection already holding a box is shared with the earlier answer
            if (this.intersections.containsKey(coordinate) && Boolean.TRUE.equals(this.intersections.get(coordinate))) {
                // The earlier answer's box joins this row, gains this answer's letter index, and
                // takes the money word listener when this answer is a money word; the view just
                // created is not added.
                LetterBoxView prevLetterBoxView = boxOnIntersection.get(coordinate);
                letterBoxViewArrayList.add(prevLetterBoxView);
                if (answer.isMoneyWord) prevLetterBoxView.setMoneyWordInputListener(moneyWordInputListener);
                prevLetterBoxView.addAnswerIndex(answer, i);
                continue;
            } else if (this.intersections.containsKey(coordinate)){
                this.intersections.put(coordinate, Boolean.TRUE);
                boxOnIntersection.put(coordinate, nextLetterBoxView);
            }

            // Records which letter of this answer the box shows; changeSolveBoxBackgroundColor
            // reads the same mapping.
            nextLetterBoxView.addAnswerIndex(answer, i);

            // A normal solved or unsolved box is used when there is no money word, the puzzle is
            // finished, the answer is unlocked, or this letter was revealed by a hint.
            if (!hasMoneyWord || isPuzzleFinished || answer.isAlreadyUnlocked || answer.hintData.isLetterUnlockedAtIndex(i)) {
                if (answer.isAlreadyUnlocked) {
                    nextLetterBoxView.setBoxAsSolvedBox();
                } else {
                    nextLetterBoxView.setBoxAsUnsolvedBox();
                }
            } else if (isPuzzleSetWithDisjointed) {
                // In disjointed sets only the crossword data's money word gets money boxes
                if(crossWordData.isMoneyWord()){
                    // In disjointed sets a row whose crossword data is not flagged as money word
                    // gets no style setter here.
                    nextLetterBoxView.setBoxAsMoneyBox();
                    nextLetterBoxView.setMoneyWordInputListener(moneyWordInputListener);
                }
            } else if (last) {
                // Outside disjointed sets only the last answer's boxes become money boxes.
                nextLetterBoxView.setBoxAsMoneyBox();
                nextLetterBoxView.setMoneyWordInputListener(moneyWordInputListener);
            }

            // The box is added to the layout before constraints are built, since
            // ConstraintSet.clone reads the current children.
            answerBoxLayout.addView(nextLetterBoxView);
            letterBoxViewArrayList.add(nextLetterBoxView);
            lastLetterBoxID = nextLetterBoxView.getId();
        }

        // Constraints for the whole row, shared boxes included, are applied in one pass.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(answerBoxLayout);
        addConstraintToLetterBoxViews(constraintSet, letterBoxViewArrayList, constraintID, last);
        int[] viewIds = this.identifiersOfLetterBoxViews(letterBoxViewArrayList);
        // A one-letter row gets no chain; its box just fills its cell.
        if (letterBoxViewArrayList.size() > 1) {
            this.addChainToLetterBoxViewsWithOrientation(constraintSet, constraintID, viewIds, crossWordData.getCrossWordOrientation());
        }
        constraintSet.applyTo(answerBoxLayout);

        // The row gets the money listener when the answer is flagged, or when disjointed crossword
        // data marks it as the money word.
        LetterBoxRow letterBoxRow = new LetterBoxRow(letterBoxViewArrayList, answer, isPuzzleFinished, isPuzzleSetWithDisjointed, hasMoneyWord, crossWordData);
        if(answer.isMoneyWord || (isPuzzleSetWithDisjointed && crossWordData.isMoneyWord()))
            letterBoxRow.setMoneyWordInputListener(moneyWordInputListener);

        return letterBoxRow;
    }

    /**
     * Pads a row with hidden boxes so every row of a column has the same number of slots and its
     * boxes line up with the other rows.
     */
    public void addInvisibleBoxes(int letterCount, boolean otherColumn, ArrayList<LetterBoxView> letterBoxArr, boolean lastAnswerInMixedStyle) {
        int invisibleLetterNumber = 0;

        // otherColumn carries setupAnswerRow's firstColumn flag, so true pads to the first
        // column's width and false to the second's.
        if (otherColumn) {
            if (answerBoxStyle == AnswerBoxStyle.AnswerBoxStyleMixedColumn) {
                // The centred last mixed row gets no padding; the mixed guidelines are narrowed
                // instead.
                if (lastAnswerInMixedStyle) {
                    // the centered last row gets no invisible boxes; its guidelines are narrowed instead
                    if ((int) (firstColumnLongestWordLength + secondColumnLongestWordLength) - letterCount > 0) {
                        int missingLetters = (int)(firstColumnLongestWordLength + secondColumnLongestWordLength) - letterCount;
                        // The band shrinks in step with the missing letters, e.g. widths 5 + 7 =
                        // 12 and a 9 letter word give 0.9 - 3 / 12 * 0.9 = 0.675, so the
                        // guidelines go to 0.1625 and 0.8375.
                        float letterBoxWidth = 0.9f - (float)missingLetters / (firstColumnLongestWordLength + secondColumnLongestWordLength) * 0.9f;
                        setMixedColumnVerticalGuidelines(letterBoxWidth);
                    }
                } else {
                    // e.g. a first column width of 5 and a 3 letter word add 2 invisible boxes
                    // after its letters.
                    if (firstColumnLongestWordLength - letterCount > 0) {
                        invisibleLetterNumber = (int)(firstColumnLongestWordLength) - letterCount;
                    }
                }
            } else {
                if (firstColumnLongestWordLength - letterCount > 0) {
                    invisibleLetterNumber = (int)(firstColumnLongestWordLength) - letterCount;
                }
            }
        } else {
            // A word at least as long as the column width gets no padding.
            if (secondColumnLongestWordLength - letterCount > 0) {
                invisibleLetterNumber = (int)(secondColumnLongestWordLength) - letterCount;
            }
        }

        // Invisible boxes take ids and space in the chain but no answer index, and they end up in
        // the row's box list.
        for (int i = 0; i < invisibleLetterNumber; i++) {
            LetterBoxView invisibleBoxView = new LetterBoxView(getContext());
            invisibleBoxView.setId(lastLetterBoxID + 1);
            invisibleBoxView.setVisibility(View.INVISIBLE);

            answerBoxLayout.addView(invisibleBoxView);

            letterBoxArr.add(invisibleBoxView);

            lastLetterBoxID = invisibleBoxView.getId();
        }
    }

    /**
     * Builds one non-crossword row: styled boxes, optional padding, constraints and chain, then
     * the LetterBoxRow wrapping them.
     */
    public LetterBoxRow setupAnswerRow(Answer answer, ConstraintID constraintID, boolean firstColumn, boolean lastAnswerInMixedStyle, boolean hasMoneyWord, boolean isPuzzleFinished) {

        // One box is made per letter, with ids continuing from lastLetterBoxID.
        int letterNumber = answer.answerString.length();
        ArrayList<LetterBoxView> letterBoxViewArrayList = new ArrayList<>();

        for (int i = 0; i < letterNumber; i++) {
            LetterBoxView nextLetterBoxView = new LetterBoxView(getContext());
            nextLetterBoxView.setId(lastLetterBoxID + 1);

            // Right column colours continue from the first column's width, e.g. with a first
            // column width of 5 the first right letter uses colour column 5.
            if (firstColumn) {
                nextLetterBoxView.setColorInt(PuzzleGridColorsManager.getColorForColumn(mPuzzleGridColor, i));
            } else {
                nextLetterBoxView.setColorInt(PuzzleGridColorsManager.getColorForColumn(mPuzzleGridColor, (int)firstColumnLongestWordLength + i));
            }

            // Money boxes appear only on the row flagged as last, and only while a money word
            // exists, the puzzle is unfinished, the answer is locked and the letter is not hint
            // revealed.
            if (!lastAnswerInMixedStyle || !hasMoneyWord || isPuzzleFinished || answer.isAlreadyUnlocked || answer.hintData.isLetterUnlockedAtIndex(i)) {
                if (answer.isAlreadyUnlocked) {
                    nextLetterBoxView.setBoxAsSolvedBox();
                } else {
                    nextLetterBoxView.setBoxAsUnsolvedBox();
                }
            } else {
                // Unlike the crossword path, no money listener is set on the box here.
                nextLetterBoxView.setBoxAsMoneyBox();
            }

            // Only real letters get an answer index; the padding added next does not.
            nextLetterBoxView.addAnswerIndex(answer, i);

            answerBoxLayout.addView(nextLetterBoxView);
            letterBoxViewArrayList.add(nextLetterBoxView);

            lastLetterBoxID = nextLetterBoxView.getId();
        }

        // Only the two column styles pad rows; single column rows are centred without padding.
        switch (answerBoxStyle) {
            case AnswerBoxStyleDoubleColumn:
            case AnswerBoxStyleMixedColumn:
                addInvisibleBoxes(letterNumber, firstColumn, letterBoxViewArrayList, lastAnswerInMixedStyle);
                break;
            default:
                break;
        }

        // Cloned after all boxes are added so the constraint set includes them.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(answerBoxLayout);
        addConstraintToLetterBoxViews(constraintSet, letterBoxViewArrayList, constraintID, lastAnswerInMixedStyle);
        int[] viewIds = identifiersOfLetterBoxViews(letterBoxViewArrayList);
        // A row of one box gets no chain.
        if (letterBoxViewArrayList.size() > 1) {
            addChainToLetterBoxViewsByIdentifiers(constraintSet, viewIds, firstColumn, lastAnswerInMixedStyle);
        }
        constraintSet.applyTo(answerBoxLayout);

        // Non-crossword rows are never disjointed and have no crossword data.
        LetterBoxRow letterBoxRow = new LetterBoxRow(letterBoxViewArrayList, answer, isPuzzleFinished, false, hasMoneyWord, null);
        if(answer.isMoneyWord)
            letterBoxRow.setMoneyWordInputListener(moneyWordInputListener);

        return letterBoxRow;
    }

    /**
     * Rows stack in order: row i sits between guidelines i - 1 and i, with the parent or the
     * two-row guidelines closing the ends.
     */
    public void setupSingleColumnLayout(boolean hasMoneyWord, boolean isPuzzleFinished) {
        ArrayList<Answer> answerList = mAnswerArray.getAnswers(false);
        AnswerBoxColumn singleColumn = new AnswerBoxColumn();

        for (int i = 0; i < answerList.size(); i++) {
            Answer answer = answerList.get(i);
            // With at most two answers the rows are limited by twoRowTopGuideline and
            // twoRowBottomGuideline instead of the parent's edges.
            if (i == 0) {
                ConstraintID constraintID;
                if (answerList.size() <= 2) {
                    constraintID = new ConstraintID(twoRowTopGuideline.getId(), horizontalGuidelines.get(i).getId(), ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                } else {
                    constraintID = new ConstraintID(ConstraintSet.PARENT_ID, horizontalGuidelines.get(i).getId(), ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                }
                singleColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, true, false, hasMoneyWord, isPuzzleFinished));
            } else if (i == answerList.size() - 1) {
                // The last row starts at the last guideline and is the only row flagged as last,
                // so it alone can get money boxes.
                ConstraintID constraintID;
                if (answerList.size() <= 2) {
                    constraintID = new ConstraintID(TextBuildUtils.getFromEnd(1, horizontalGuidelines).getId(), twoRowBottomGuideline.getId(), ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                } else {
                    constraintID = new ConstraintID(TextBuildUtils.getFromEnd(1, horizontalGuidelines).getId(), ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                }
                singleColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, true, true, hasMoneyWord, isPuzzleFinished));
            } else {
                // Middle rows sit between the guideline above and the one below.
                ConstraintID constraintID = new ConstraintID(horizontalGuidelines.get(i - 1).getId(), horizontalGuidelines.get(i).getId(), ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                singleColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, true, false, hasMoneyWord, isPuzzleFinished));
            }
        }
        // The column keeps the whole answer array, since every answer is in it.
        singleColumn.setAnswerArray(mAnswerArray);
        answerBoxColumns.add(singleColumn);
    }

    /**
     * Splits answers into a left column and a right column; the right column's last answer is the
     * money word row.
     */
    public void setupDoubleColumnLayout(boolean hasMoneyWord, boolean isPuzzleFinished) {
        ArrayList<Answer> answerList = mAnswerArray.getAnswers(false);
        int evenOrOdd = answerList.size();
        boolean doubleColumnEven;
        int firstColumnNumber;

        // Odd counts give the extra answer to the left, e.g. 7 answers make 4 left and 3 right.
        if (evenOrOdd % 2 == 0) {
            doubleColumnEven = true;
            firstColumnNumber = evenOrOdd / 2;
        } else {
            doubleColumnEven = false;
            firstColumnNumber = evenOrOdd / 2 + 1;
        }

        AnswerBoxColumn firstColumn = new AnswerBoxColumn();
        ArrayList<Answer> leftColumnArray = new ArrayList<>();

        // Left rows follow the single column pattern but end at firstColumnGuideline.
        for (int i = 0; i < firstColumnNumber; i++) {
            Answer answer = answerList.get(i);
            leftColumnArray.add(answer);
            if (i == 0) {
                 ConstraintID constraintID = new ConstraintID(ConstraintSet.PARENT_ID, horizontalGuidelines.get(i).getId(), ConstraintSet.PARENT_ID, firstColumnGuideline.getId());
                 firstColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, true, false, hasMoneyWord, isPuzzleFinished));
            } else if (i == firstColumnNumber - 1) {
                 // The last left row runs from the last guideline to the parent's bottom.
                 ConstraintID constraintID = new ConstraintID(TextBuildUtils.getFromEnd(1, horizontalGuidelines).getId(), ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID, firstColumnGuideline.getId());
                 firstColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, true, false, hasMoneyWord, isPuzzleFinished));
            } else {
                 ConstraintID constraintID = new ConstraintID(horizontalGuidelines.get(i - 1).getId(), horizontalGuidelines.get(i).getId(), ConstraintSet.PARENT_ID, firstColumnGuideline.getId());
                 firstColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, true, false, hasMoneyWord, isPuzzleFinished));
            }
        }
        // Each column holds only its own answers, so routing by answer string finds the right
        // column.
        firstColumn.setAnswerArray(new AnswerArray(leftColumnArray));
        answerBoxColumns.add(firstColumn);

        AnswerBoxColumn secondColumn = new AnswerBoxColumn();
        ArrayList<Answer> rightColumnArray = new ArrayList<>();
        // Right rows restart at the top band, with guideline indexes counted from
        // firstColumnNumber.
        for (int i = firstColumnNumber; i < evenOrOdd; i++) {
            Answer answer = answerList.get(i);
            rightColumnArray.add(answer);
            // The first right row needs its own case because its top is the parent, not a
            // guideline.
            if (i == firstColumnNumber) {
                ConstraintID constraintID = new ConstraintID(ConstraintSet.PARENT_ID, horizontalGuidelines.get(0).getId(), secondColumnGuideline.getId(), ConstraintSet.PARENT_ID);
                secondColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, false, false, hasMoneyWord, isPuzzleFinished));
            } else if (i == evenOrOdd - 1) {
                // With an even count the right column is as tall as the left, so its last row
                // reaches the bottom.
                if (doubleColumnEven) {
                    ConstraintID constraintID = new ConstraintID(TextBuildUtils.getFromEnd(1, horizontalGuidelines).getId(), ConstraintSet.PARENT_ID, secondColumnGuideline.getId(), ConstraintSet.PARENT_ID);
                    secondColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, false, true, hasMoneyWord, isPuzzleFinished));
                } else {
                    // With an odd count the last right row ends at guideline i -
                    // firstColumnNumber; e.g. with 7 answers that is guideline 2, so it fills the
                    // third band and the fourth band on the right stays empty.
                    ConstraintID constraintID = new ConstraintID(TextBuildUtils.getFromEnd(2, horizontalGuidelines).getId(), horizontalGuidelines.get((i - firstColumnNumber)).getId(), secondColumnGuideline.getId(), ConstraintSet.PARENT_ID);
                    secondColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, false, true, hasMoneyWord, isPuzzleFinished));
                }
            } else {
                ConstraintID constraintID = new ConstraintID(horizontalGuidelines.get((i - firstColumnNumber) - 1).getId(), horizontalGuidelines.get((i - firstColumnNumber)).getId(), secondColumnGuideline.getId(), ConstraintSet.PARENT_ID);
                secondColumn.letterBoxRows.add(setupAnswerRow(answer, constraintID, false, false, hasMoneyWord, isPuzzleFinished));
            }
        }
        // Subset arrays keep routing in step with the rows each column holds.
        secondColumn.setAnswerArray(new AnswerArray(rightColumnArray));
        answerBoxColumns.add(secondColumn);
    }

    /**
     * Splits all answers but the last into two columns and puts the last answer alone in a centred
     * bottom row.
     */
    public void setupMixedColumnLayout(boolean hasMoneyWord, boolean isPuzzleFinished) {
        ArrayList<Answer> answerList = mAnswerArray.getAnswers(false);
        // total counts the answers above the bottom row.
        int total = answerList.size() - 1;
        // The left column takes total / 2 rounded up, e.g. 8 answers give total 7, left indexes 0
        // to 3, right 4 to 6 and the bottom row index 7.
        int doubleColumnBegin = total % 2 == 0 ? total / 2 : (total / 2) + 1;

        AnswerBoxColumn leftColumn = new AnswerBoxColumn();
        ArrayList<Answer> leftColumnTopTenArray = new ArrayList<>();
        // Every left row ends at guideline i; setupGuidelines makes enough guidelines that the
        // bottom band is kept for the last answer.
        for (int i = 0; i < doubleColumnBegin; i++) {
            Answer answer = answerList.get(i);
            leftColumnTopTenArray.add(answer);
            if (i == 0) {
                ConstraintID constraintID = new ConstraintID(ConstraintSet.PARENT_ID, horizontalGuidelines.get(i).getId(), ConstraintSet.PARENT_ID, firstColumnGuideline.getId());
                leftColumn.letterBoxRows.add(this.setupAnswerRow(answer, constraintID, true, false, hasMoneyWord, isPuzzleFinished));
            } else {
                ConstraintID constraintID = new ConstraintID(horizontalGuidelines.get(i - 1).getId(), horizontalGuidelines.get(i).getId(), ConstraintSet.PARENT_ID, firstColumnGuideline.getId());
                leftColumn.letterBoxRows.add(this.setupAnswerRow(answer, constraintID, true, false, hasMoneyWord, isPuzzleFinished));
            }
        }
        leftColumn.setAnswerArray(new AnswerArray(leftColumnTopTenArray));
        answerBoxColumns.add(leftColumn);

        AnswerBoxColumn rightColumn = new AnswerBoxColumn();
        ArrayList<Answer> rightColumnBottomTenArray = new ArrayList<>();
        // Right rows restart at the top band, counting guideline indexes from doubleColumnBegin.
        for (int i = doubleColumnBegin; i < total; i++) {
            Answer answer = answerList.get(i);
            rightColumnBottomTenArray.add(answer);
            if (i == doubleColumnBegin) {
                ConstraintID constraintID = new ConstraintID(ConstraintSet.PARENT_ID, horizontalGuidelines.get(0).getId(), secondColumnGuideline.getId(), ConstraintSet.PARENT_ID);
                rightColumn.letterBoxRows.add(this.setupAnswerRow(answer, constraintID, false, false, hasMoneyWord, isPuzzleFinished));
            } else {
                // The right column can be one row shorter than the left when total is odd.
                ConstraintID constraintID = new ConstraintID(horizontalGuidelines.get(i - doubleColumnBegin - 1).getId(), horizontalGuidelines.get(i - doubleColumnBegin).getId(), secondColumnGuideline.getId(), ConstraintSet.PARENT_ID);
                rightColumn.letterBoxRows.add(this.setupAnswerRow(answer, constraintID, false, false, hasMoneyWord, isPuzzleFinished));
            }
        }
        rightColumn.setAnswerArray(new AnswerArray(rightColumnBottomTenArray));
        answerBoxColumns.add(rightColumn);

        // A separate column holds the last answer, which makes it index 2 for
        // getIndexOfColumnWithMoneyWord.
        AnswerBoxColumn bottomColumn = new AnswerBoxColumn();
        ArrayList<Answer> bottomMiddleArray = new ArrayList<>();
        // The anchors span the full width, but the chain places the boxes between the two mixed
        // guidelines.
        ConstraintID constraintID = new ConstraintID(TextBuildUtils.getFromEnd(1, horizontalGuidelines).getId(), ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
        bottomMiddleArray.add(TextBuildUtils.getFromEnd(1, answerList));
        // Passing firstColumn true and last true lets it get money boxes, use colours from column
        // 0, and skip padding.
        bottomColumn.letterBoxRows.add(this.setupAnswerRow(TextBuildUtils.getFromEnd(1, answerList), constraintID, true, true, hasMoneyWord, isPuzzleFinished));
        bottomColumn.setAnswerArray(new AnswerArray(bottomMiddleArray));
        answerBoxColumns.add(bottomColumn);
    }

    /**
     * Left column size for a style: half the answers rounded up, after leaving out the last answer
     * in mixed style.
     */
    public int getFirstColumnSize(AnswerBoxStyle style) {
        ArrayList<Answer> answerList = mAnswerArray.getAnswers(false);
        int evenOrOdd = style == AnswerBoxStyle.AnswerBoxStyleMixedColumn ? answerList.size() - 1 : answerList.size();
        // e.g. 7 answers give 4 for double column and 3 for mixed, while 8 give 4 for both.
        return evenOrOdd % 2 == 0 ? evenOrOdd / 2 : evenOrOdd / 2 + 1;
    }

    /**
     * Column index holding the money word: the right column in double style, the bottom column in
     * mixed style, and the only column otherwise.
     */
    private int getIndexOfColumnWithMoneyWord() {
        switch (answerBoxStyle) {
            case AnswerBoxStyleDoubleColumn:
                return 1;
            case AnswerBoxStyleMixedColumn:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Prepares state for a rebuild; refresh calls it after removing the views.
     */
    private void refreshGuidelines(){
        // New lists are used because the old guidelines have already been removed from the layout.
        horizontalGuidelines = new ArrayList<>();
        verticalGuidelines   = new ArrayList<>();

        // Restores the percents saved in onViewCreated.
        firstColumnGuideline.setGuidelinePercent(origFirstColumnGuideline);
        secondColumnGuideline.setGuidelinePercent(origSecondColumnGuideline);
        mixedColumnRightGuideline.setGuidelinePercent(origMixedColumnRightGuideline);
        mixedColumnLeftGuideline.setGuidelinePercent(origMixedColumnLeftGuideline);
        twoRowTopGuideline.setGuidelinePercent(origTwoRowTopGuideline);
        twoRowBottomGuideline.setGuidelinePercent(origTwoRowBottomGuideline);

        // Resets ids and column widths; verticalGuidelineID is constant, so it needs no reset.
        guideLineID = 100;
        lastLetterBoxID = 0;
        firstColumnLongestWordLength = 0;
        secondColumnLongestWordLength = 0;
    }

    /**
     * Resizes the answer box to the grid's shape once the next layout pass has measured it, then
     * builds the boxes and signals setup.
     */
    public void updateLayoutSize(final CrossWordDataArray crossWordDataArray, final boolean hasMoneyWord, final boolean isPuzzleFinished ){

        // update layout size
        final ViewTreeObserver observer = answerBoxLayout.getViewTreeObserver();

        // add observer
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener removes itself first, so the resize and box building run once per call.
            @Override
            public void onGlobalLayout() {
                // remove observer
                answerBoxLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The first crossword layout stores the measured size as the original; later runs
                // keep the value set by refreshAnswerBox.
                if(originalAnswerBoxLayoutHeight == 0 || originalAnswerBoxLayoutWidth == 0) {
                    // set default height and width
                    originalAnswerBoxLayoutWidth = (int) ViewPropertyHelper.viewWidth(answerBoxLayout);
                    originalAnswerBoxLayoutHeight = (int) ViewPropertyHelper.viewHeight(answerBoxLayout);
                }

                // The container caps the result at 98% of its width and its full height.
                float maxWidth = ViewPropertyHelper.viewWidth(getAnswerBoxLayoutContainer(AnswerBoxFragment.this)) * 0.98f;
                float maxHeight = ViewPropertyHelper.viewHeight(getAnswerBoxLayoutContainer(AnswerBoxFragment.this));

                float maxColumns = crossWordDataArray.getMaxColumns();
                float maxRows    = crossWordDataArray.getMaxRows();

                // Each branch keeps the grid aspect, height / width = maxRows / maxColumns; only
                // the final height clamp can change it, since that step leaves the width as it is.
                float currentWidth  = originalAnswerBoxLayoutWidth;

                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) answerBoxLayout.getLayoutParams();

                // When the identifier equals "1" the width is set to the original height and the
                // height follows the grid aspect.
                if("1".equals(getPuzzleIdentifier(AnswerBoxFragment.this))){

                    // set layout width = original height
                    layoutParams.width = originalAnswerBoxLayoutHeight;
                    currentWidth       = layoutParams.width;
                    layoutParams.height = (int)((maxRows * currentWidth) / maxColumns);
                }
                else if(maxColumns / maxRows > (1.3f)) {

                    // set layout width = original width
                    layoutParams.width = originalAnswerBoxLayoutWidth;
                    // Grids wider than 1.3 columns per row fit the width, e.g. 8 by 5 at 1000 px
                    // wide gives 625 px high.
                    currentWidth       = layoutParams.width;
                    layoutParams.height = (int)((maxRows * currentWidth) / maxColumns);

                    // if current height > original height
                    if(layoutParams.height > originalAnswerBoxLayoutHeight){

                        // A height above the original is cut to it and the width recomputed, e.g.
                        // 625 cut to 500 gives a width of 8 * 500 / 5 = 800.
                        layoutParams.height = originalAnswerBoxLayoutHeight;
                        layoutParams.width  = (int)((maxColumns * layoutParams.height) / maxRows);
                    }
                }
                else {

                    // set width = (original height * maxColumns) / maxRows
                    layoutParams.width = (int) ((originalAnswerBoxLayoutHeight * maxColumns) / maxRows);

                    // Other grids fit the original height, e.g. 6 by 6 at 600 px high gives 600 px
                    // wide.
                    layoutParams.height = originalAnswerBoxLayoutHeight;
                }

                // check max width
                if(layoutParams.width > maxWidth) {
                    // Too wide a result is scaled down on both sides by the same ratio, e.g. 900
                    // wide with an 800 cap gives 1.125, so a 600 height becomes 533.
                    float ratio = layoutParams.width / maxWidth;
                    // update width and height
                    layoutParams.width  = (int)maxWidth;
                    layoutParams.height = (int)(layoutParams.height / ratio);
                }

                // check max height
                if(layoutParams.height > maxHeight)
                    layoutParams.height = (int)maxHeight;

                // set layout param
                answerBoxLayout.setLayoutParams(layoutParams);

                // set up crossword answer box
                showBoxesOnGrid(hasMoneyWord, isPuzzleFinished);

                // complete
                triggerSetupAnswerBoxEvent(AnswerBoxFragment.this);
            }
        });
    }

    /**
     * Notifies the listener, then posts the SetupAnswerBoxEvent dispatch on the answer box layout.
     */
    private void dispatchSetupAnswerBoxEvent() {
        // The listener is called synchronously, before the posted event, and does not wait for
        // animations.
        if (answerBoxFragmentListener != null) {
            answerBoxFragmentListener.didSetupAnswerBox();
        }

        // Without a layout there is nothing to post on, so the event is skipped.
        if (answerBoxLayout == null) return;
        // Posting runs the dispatch after the current message, once the views just added are in
        // the layout.
        answerBoxLayout.post(AnswerBoxFragment::broadcastSetupAnswerBoxEvent);
    }


    // --------------------------------------------------------------------------------------------------------------------------- //
    //                                        Static Helper Functions                                                              //
    // --------------------------------------------------------------------------------------------------------------------------- //

    /** Dispatches a SetupAnswerBoxEvent. */
    public static void broadcastSetupAnswerBoxEvent() {
        // Used as the method reference posted by dispatchSetupAnswerBoxEvent.
        AnswerBoxFragment.sendSetupAnswerBoxEvent();
    }

    /**
     * A new event object is built for each dispatch.
     */
    private static void sendSetupAnswerBoxEvent() {
        EagerEventDispatcher.dispatch(new SetupAnswerBoxEvent());
    }

    /**
     * Lets the anonymous layout listener in updateLayoutSize reach the private dispatch method.
     */
    public static void triggerSetupAnswerBoxEvent(AnswerBoxFragment answerBoxFragment) {
        answerBoxFragment.dispatchSetupAnswerBoxEvent();
    }

    /**
     * Used by the layout listener to measure the container that caps the crossword size.
     */
    public static View getAnswerBoxLayoutContainer(AnswerBoxFragment fragment) {
        return fragment.answerBoxLayoutContainer;
    }

    /**
     * Read by the layout listener to check for the identifier "1".
     */
    public static String getPuzzleIdentifier(AnswerBoxFragment fragment) {
        return fragment.mPuzzleIdentifier;
    }


}
