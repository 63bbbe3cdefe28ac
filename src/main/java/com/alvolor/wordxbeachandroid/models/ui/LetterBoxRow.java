/*
 * Holds the LetterBoxView cells of one answer row and moves them between states: set up from an
 * Answer and its hint data, then shown as money, dolphin, hinted, solved or dimmed boxes, and
 * finally removed from their parents. Money-word status comes from crossWordData when
 * isCrossWordAnswer is set, otherwise from answer. Timed effects are posted with
 * Handler.postDelayed to LetterRevealRunnable or LetterBoxAnimator, which receive this row, so
 * callers need a thread with a Looper.
 */
package com.alvolor.wordxbeachandroid.models.ui;

import android.graphics.Point;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alvolor.helpchatter.LetterBoxAnimator;
import com.alvolor.helpchatter.LetterRevealRunnable;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordData;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordOrientation;
import com.alvolor.wordxbeachandroid.models.events.ShowLetterAsHintEvent;
import com.alvolor.wordxbeachandroid.models.letters.Letter;

import java.util.ArrayList;

public class LetterBoxRow {

    public final boolean isCrossWordAnswer;
    public final CrossWordData crossWordData;

    public Answer answer;

    /**
     * Boxes indexed by letter position; setupAnswerLetter needs at least
     * answer.answerString.length() of them.
     */
    public final ArrayList<LetterBoxView> letterBoxes;
    /**
     * May stay null; animateCoinForPosition then attaches null to the box, and revealAnswer pays
     * no coins.
     */
    public MoneyWordInputListener moneyWordInputListener;

    /**
     * When isCrossWordAnswer is true, crossWordData must be non-null, since it is read here and in
     * setupAnswerLetter, which configures the boxes immediately.
     */
    public LetterBoxRow(ArrayList<LetterBoxView> letterBoxes, Answer answer, boolean isAnswerRevealed, boolean isCrossWordAnswer, boolean useHintSystem, CrossWordData crossWordData) {
        this.letterBoxes = letterBoxes;
        this.answer = answer;
        this.isCrossWordAnswer = isCrossWordAnswer;
        this.crossWordData = crossWordData;
        if (answer.isMoneyWord || isCrossWordAnswer && crossWordData.isMoneyWord()) {
            letterBoxes.size();
        }
        setupAnswerLetter(answer, isAnswerRevealed, isCrossWordAnswer, useHintSystem, crossWordData);
    }

    /**
     * Returns {x, y, width} of the first box: x and y from getLocationInWindow, width from
     * getMeasuredWidth, which is 0 until the view has been measured. An empty row throws
     * IndexOutOfBoundsException.
     */
    public int[] sizeAndPositionOfAnswerBox(){
        int[] sizeAndPosition = new int[3];
        int[] location = new int[2];
        this.letterBoxes.get(0).getLocationInWindow(location);
        sizeAndPosition[0] = location[0];
        sizeAndPosition[1] = location[1];
        sizeAndPosition[2] = this.letterBoxes.get(0).getMeasuredWidth();
        return sizeAndPosition;
    }
    public void animateAsMoneyWord(boolean centerAlign, boolean lightReward){
        // With centerAlign, box i starts at 100 * i ms, so four boxes reveal at 0, 100, 200 and
        // 300 ms; without it all start together.
        int delayInMilliseconds = (centerAlign == true) ? 100 : 0;
        for(int i = 0; i < letterBoxes.size(); i++){
            new Handler().postDelayed(new LetterRevealRunnable(this, i, lightReward, centerAlign, 1), (long) delayInMilliseconds * i);
        }
    }

    public void setMoneyWordInputListener(MoneyWordInputListener moneyWordInputListener) {
        this.moneyWordInputListener = moneyWordInputListener;
    }

    /**
     * Does nothing while the listener is null, so setMoneyWordInputListener must run first.
     */
    public void setMoneyWordInputListenerForLetterBoxes() {
        if (moneyWordInputListener != null) {
            for (LetterBoxView letterBoxView : letterBoxes) {
                letterBoxView.setMoneyWordInputListener(moneyWordInputListener);
            }
        }
    }

    public boolean hasDolphinIcon(){
        for(int i = 0; i < this.letterBoxes.size(); i++){
            if(letterBoxes.get(i).isDolphinIcon()){
                return true;
            }
        }
        return false;
    }

    public ImageView getDolphinIcon(int index) {
        LetterBoxView letterBoxView = letterBoxes.get(index);
        return letterBoxView.getDolphinIcon();
    }

    /**
     * Only a box whose letter is still hidden becomes a money box and gets the current listener;
     * the hint event is dispatched only when animateHint is true.
     */
    public void animateCoinForPosition(int index, boolean isMoneyWord, boolean animateHint) {
        if (letterBoxes.get(index).isLetterHidden()) {
            letterBoxes.get(index).setBoxAsMoneyBox(isMoneyWord);
            letterBoxes.get(index).setMoneyWordInputListener(moneyWordInputListener);
            if(animateHint)
            {
                ShowLetterAsHintEvent event = new ShowLetterAsHintEvent();
                event.letterBoxView = letterBoxes.get(index);

                EagerEventDispatcher.dispatch(event);
            }
        }
    }

    public void showDolphinIcon(int index, @Nullable CrossWordOrientation orientation, String word, @Nullable Point position) {

        // Out-of-range indices are logged and clamped to the nearest end, so 7 on a five-box row
        // targets index 4; the row needs at least one box.
        int maxIndex = this.letterBoxes.size();
        if(index < 0){
            Log.e("DolphinWordData", "position: " + index + ", maxIndex: " + maxIndex);
            index = 0;
        }
        if(index >= maxIndex){
            Log.e("DolphinWordData", "position: " + index + ", maxIndex: " + maxIndex);
            index = maxIndex - 1;
        }
        letterBoxes.get(index).setBoxAsDolphinBox(orientation, word, position);
    }

    /**
     * Picks one of three cases per box: a fully unlocked answer gives solved boxes; with the hint
     * system on, the answer not revealed and the letter not hint-unlocked, the box becomes a money
     * box only for a money word and otherwise keeps its state; every other case gives an unsolved
     * box.
     */
    public void setupAnswerLetter(Answer answer, boolean isAnswerRevealed, boolean isCrossWordAnswer, boolean useHintSystem, CrossWordData crossWordData) {

        this.answer = answer;

        // Iterates the answer's length, not letterBoxes.size(), so extra boxes are left untouched.
        int numberOfLetterBoxes = answer.answerString.length();

        for (int letterIndex = 0; letterIndex < numberOfLetterBoxes; letterIndex++)
        {
            if (answer.isAlreadyUnlocked) {
                // if answer is unlocked already, then make it solvedBox
                this.letterBoxes.get(letterIndex).setBoxAsSolvedBox();
            } else if (useHintSystem &&
                    isAnswerRevealed == false &&
                    answer.hintData.isLetterUnlockedAtIndex(letterIndex) == false) {

                if (isCrossWordAnswer) {
                    if (crossWordData.isMoneyWord()) {
                        this.letterBoxes.get(letterIndex).setBoxAsMoneyBox();
                    }
                } else {
                    if (answer.isMoneyWord) {
                        this.letterBoxes.get(letterIndex).setBoxAsMoneyBox();
                    }
                }
            } else {
                // setup every letter box view as un-solved
                this.letterBoxes.get(letterIndex).setBoxAsUnsolvedBox();
            }

            // Hint flags are ignored for a fully unlocked answer. Example: hints unlock index 1 of
            // a money word with the hint system on, so box 0 becomes a money box, box 1 an
            // unsolved box, and box 1 receives its letter with isLetterUnlocked true.
            boolean isLetterUnlocked = false;
            if(answer.isAlreadyUnlocked == false) {
                isLetterUnlocked = this.answer.hintData.isLetterUnlockedAtIndex(letterIndex);
            }
            Letter letter = answer.letterArray.getLetterAtIndex(letterIndex);
            this.letterBoxes.get(letterIndex).setLetter(letter, isLetterUnlocked);
        }
    }

    public boolean isAnswerMoneyWord() {

        if (isCrossWordAnswer == true) {
            return crossWordData.isMoneyWord();
        }

        return answer.isMoneyWord;
    }

    public ArrayList<LetterBoxView> getLetterBoxes() {
        return this.letterBoxes;
    }

    public int getNumberOfLetterBoxes(){
        return this.letterBoxes.size();
    }

    public void animateAnswerAndChangeUI() {

        // Animation starts after a fixed 3000 ms; LetterBoxAnimator gets a per-letter delay of 200
        // ms, or 0 on devices with animation disabled.
        int delay = (DeviceSegmentationHelper.isAnimationDisabledForDevice() == true) ? 0 : 200;

        new Handler().postDelayed(new LetterBoxAnimator(this, delay, 0), 3000);
    }

    public void setOpacityForLetterBoxView(LetterBoxView lb, float opacity) {
        lb.setAlpha(opacity);
    }

    public void revealAnswer(boolean centerAlign, boolean lightReward, boolean hintRevealed) {
        // Solved flags are set before any visual change, so isLetterboxRowSolved already returns
        // true while the reveal runs.
        solveAnswerPuzzle();

        int delayInMilliseconds = (centerAlign == true) ? 100 : 0;

        // for money word, set the reward!
        if (lightReward) {
            // Each box with a pending reward is counted once, then its flag and listener are
            // cleared so a repeated reveal counts it no more; three flagged boxes give a single
            // rewardCoinsForMoneyWord(3) call.
            int numberOfItemsToReward = 0;
            for (final LetterBoxView letterBoxItem : this.letterBoxes) {
                if (letterBoxItem.hasMoneyWordReward()) {
                    numberOfItemsToReward += 1;
                    letterBoxItem.setHasMoneyWordReward(false);
                    letterBoxItem.setMoneyWordInputListener(null);
                }
            }
            if (moneyWordInputListener != null && numberOfItemsToReward > 0) {
                moneyWordInputListener.rewardCoinsForMoneyWord(numberOfItemsToReward);
            }
        }

        for (int letterIndex = 0; letterIndex < letterBoxes.size(); letterIndex++) {
            letterBoxes.get(letterIndex).setBoxAsSolvedBox();
        }

        // The staggered reveal starts 600 ms later when center-aligned and 200 ms otherwise, with
        // 100 ms or 0 ms between letters.
        int delaySolvedBox = (centerAlign == true) ? 600 : 200;

        new Handler().postDelayed(new LetterRevealRunnable(this, centerAlign, hintRevealed, delayInMilliseconds), delaySolvedBox);
    }

    public void solveAnswerPuzzle() {
        for (LetterBoxView letterBox : this.letterBoxes) {
            letterBox.setSolved(true);
        }
    }

    /**
     * Each parent is cast to ViewGroup; the boxes stay in letterBoxes after removal.
     */
    public void removeAllLetterBoxViewFromView() {

        for (LetterBoxView letterBoxView : this.letterBoxes) {
            if (letterBoxView.getParent() != null) {
                ((ViewGroup) letterBoxView.getParent()).removeView(letterBoxView);
            }
        }
    }

    public void revealHintForPosition(int index, boolean useUnsolvedBox) {
        revealHintForPosition(index, useUnsolvedBox, DeviceSegmentationHelper.isAnimationDisabledForDevice() ? false : true);
    }

    /**
     * The unsolved-box state, when requested, is applied last so it follows the hint display.
     */
    public void revealHintForPosition(int index, boolean useUnsolvedBox, boolean showAnimation) {
        // show answer letter as hint.
        letterBoxes.get(index).showLetterAsHint();
        if(showAnimation)
        {
            ShowLetterAsHintEvent event = new ShowLetterAsHintEvent();
            event.letterBoxView = letterBoxes.get(index);

            EagerEventDispatcher.dispatch(event);
        }
            // if its unsolve box then update it as unsolve box.
            if (useUnsolvedBox) {
                letterBoxes.get(index).setBoxAsUnsolvedBox();
            }
    }

    public void dimAllLetterBoxViews() {
        for (LetterBoxView lb: letterBoxes) {
            setOpacityForLetterBoxView(lb, 0.3f);
        }
    }

    public void brightenAllLetterBoxViews() {
        for (LetterBoxView lb: letterBoxes) {
            setOpacityForLetterBoxView(lb, 1.0f);

        }
    }

    /**
     * Reads the solved flags set by solveAnswerPuzzle, not the box visuals; an empty row counts as
     * solved.
     */
    public boolean isLetterboxRowSolved() {
        for (LetterBoxView letterBox: letterBoxes) {
            if (letterBox.isSolved() == false) {
                return false;
            }
        }
        return true;
    }

    public void cancelLastAnswerAnimation(){
        for (int letterIndex = 0; letterIndex < letterBoxes.size(); letterIndex++) {
            letterBoxes.get(letterIndex).cancelLetterBoxAnimation();
        }
    }

    public void shakeAnswer() {
        for (int letterIndex = 0; letterIndex < letterBoxes.size(); letterIndex++) {
            ViewAnimationManager.animateShakeToView(letterBoxes.get(letterIndex));
        }
    }
}
