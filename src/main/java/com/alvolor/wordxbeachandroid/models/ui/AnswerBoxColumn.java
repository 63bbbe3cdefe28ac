/*
 * Holds one column of letter box rows and routes answer-level requests to the right row. Every
 * answer lookup walks answerArray by index, compares answer strings and uses the same index into
 * letterBoxRows, so the two lists must stay aligned: row i shows answer i. setAnswerArray must be
 * called before any answer-based method, since the field starts unset. Some methods stop at the
 * first matching row, while others continue and act on every row whose answer string matches.
 */
package com.alvolor.wordxbeachandroid.models.ui;

import android.graphics.Point;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordData;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordOrientation;

import java.util.ArrayList;

public class AnswerBoxColumn
{
    /**
     * Set through setAnswerArray, and its order decides which row each answer maps to.
     */
    public AnswerArray answerArray;
    /**
     * Starts empty in the constructor, and rows added to it must follow the order of answerArray.
     */
    public ArrayList<LetterBoxRow> letterBoxRows;

    public AnswerBoxColumn()
    {
        letterBoxRows = new ArrayList<>();
    }

    /**
     * Acts on the first row whose answer string matches and then stops, so an answer with no match
     * changes nothing.
     */
    public void animateAnswerAndChangeUI(Answer answerModel)
    {
        int answerCount = answerArray.getAnswerCount();
        for(int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                letterBoxRow.animateAnswerAndChangeUI();
                break;
            }
        }
    }

    public void animateFlareMoneyWord(Answer answerModel, boolean animated, boolean isFlareTarget)
    {
        // Animation only runs when the caller asks for it and the device is not segmented as
        // animation-disabled, e.g. animated true on a disabled device gives false.
        final boolean animate = animated && !DeviceSegmentationHelper.isAnimationDisabledForDevice();

        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            // There is no break here, unlike animateAnswerAndChangeUI, so every row with an equal
            // answer string is animated.
            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                letterBoxRow.animateAsMoneyWord(animate, isFlareTarget);
            }
        }
    }

    public void brightenAllLetterBoxRows()
    {
        for (LetterBoxRow letterBoxRow : letterBoxRows)
        {
            letterBoxRow.brightenAllLetterBoxViews();
        }
    }

    /**
     * Used after dimAllLetterBoxRows to leave only the matching answer's rows bright.
     */
    public void brightenLetterBoxRowWithAnswer(Answer answerModel)
    {
        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                letterBoxRow.brightenAllLetterBoxViews();
            }
        }
    }

    public void cancelLastAnswerAnimation(Answer answerModel)
    {
        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);
            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                letterBoxRow.cancelLastAnswerAnimation();
                break;
            }
        }
    }

    public void dimAllLetterBoxRows()
    {
        for (LetterBoxRow letterBoxRow : letterBoxRows)
        {
            letterBoxRow.dimAllLetterBoxViews();
        }
    }

    /**
     * The counter only advances when a row is dimmed, so rows are dimmed until it reaches the row
     * count: with three rows, rows 0 and 1 are dimmed and row 2 is left alone, and a lone row is
     * never dimmed.
     */
    public void dimAllLetterBoxRowsExceptLastRow()
    {
        int letterBoxRowCounter = 1;
        for (LetterBoxRow letterBoxRow : letterBoxRows)
        {
            if (letterBoxRowCounter != letterBoxRows.size())
            {
                letterBoxRow.dimAllLetterBoxViews();
                ++letterBoxRowCounter;
            }
        }
    }

    /**
     * Returns the icon from the first matching row, or null when no answer string matches.
     */
    public ImageView getDolphinIcon(Answer answerModel, int iconIndex)
    {
        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                return letterBoxRow.getDolphinIcon(iconIndex);
            }
        }

        return null;
    }

    @Nullable
    public LetterBoxView getFirstLetterBoxViewOfAnswer(@NonNull Answer answerModel)
    {
        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                // Takes box 0 of the matching row, so null comes back only when no answer string
                // matches.
                return letterBoxRow.getLetterBoxes().get(0);
            }
        }

        return null;
    }

    public int getIndexOfLastLetterBoxRow()
    {
        // Returns -1 when there are no rows.
        int indexOfLastLetterBoxRow = letterBoxRows.size() - 1;
        return indexOfLastLetterBoxRow;
    }

    public LetterBoxRow getLetterBoxRowForAnswer(String answerString)
    {
        int answerCount = answerArray.getAnswerCount();

        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                return letterBoxRow;
            }
        }

        return null;
    }

    @Nullable
    public LetterBoxView getLetterBoxView(@NonNull Answer answerModel, int letterBoxIndex)
    {
        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                // letterBoxIndex must lie within the row's boxes, because null is returned only
                // when no answer matches, not for an index out of range.
                return letterBoxRow.getLetterBoxes().get(letterBoxIndex);
            }
        }

        return null;
    }

    public int getNumberOfBoxesForLastLetterBoxRow()
    {
        LetterBoxRow letterBoxRow = TextBuildUtils.getFromEnd(1, letterBoxRows);
        return letterBoxRow.getNumberOfLetterBoxes();
    }

    public boolean hasDolphinIcon(Answer answerModel)
    {
        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                return letterBoxRow.hasDolphinIcon();
            }
        }

        return false;
    }

    /**
     * Looks a row up by position rather than by answer, so index must lie within letterBoxRows.
     */
    public int[] positionAndSizeOfIndex(int index)
    {
        LetterBoxRow letterBoxRow = letterBoxRows.get(index);
        return letterBoxRow.sizeAndPositionOfAnswerBox();
    }

    public void revealAnswer(Answer answerModel, boolean animationEnabled, boolean forcePreset, boolean moneyWordPresetEnabled, CrossWordData crossWordData, boolean instant)
    {
        // crossWordData may be null, in which case the crossword never marks the answer as a money
        // word.
        boolean isMoneyWord = false;
        if(crossWordData != null)
            isMoneyWord = crossWordData.isMoneyWord();

        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);
            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                letterBoxRow.setupAnswerLetter(answerModel, forcePreset, moneyWordPresetEnabled, answerModel.isMoneyWord , crossWordData);
                // The row is revealed as a money word when the answer itself is one, or when the
                // preset is enabled and crossWordData says so, e.g. answer flag false, preset true
                // and crossword money word true gives true.
                letterBoxRow.revealAnswer(animationEnabled, answerModel.isMoneyWord || (moneyWordPresetEnabled && isMoneyWord), instant);
            }
        }
    }

    public void revealHintForAnswer(Answer answerModel, int indexOfHiddenLetter)
    {
        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                // The answer's money-word flag is passed to the row along with the index of the
                // hidden letter.
                letterBoxRow.revealHintForPosition(indexOfHiddenLetter, answerModel.isMoneyWord);
            }
        }
    }

    public void setAnswerArray(AnswerArray answerArray)
    {
        this.answerArray = answerArray;
    }

    public void shakeAllLetterBoxRowsForAnswer(Answer answerModel)
    {
        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                letterBoxRow.shakeAnswer();
            }
        }
    }

    public void showDolphinIcon(Answer answerModel, int indexForIcon, @Nullable CrossWordOrientation orientation, @Nullable Point position)
    {
        int answerCount = answerArray.getAnswerCount();
        for (int counter = 0; counter < answerCount; ++counter)
        {
            Answer currentAnswerModel = answerArray.getAllAnswerModels().get(counter);

            if (currentAnswerModel.answerString.equals(answerModel.answerString))
            {
                LetterBoxRow letterBoxRow = letterBoxRows.get(counter);
                // The answer string is passed to the row with the optional orientation and
                // position, and either of those may be null.
                letterBoxRow.showDolphinIcon(indexForIcon, orientation, answerModel.answerString, position);
            }
        }
    }
}
