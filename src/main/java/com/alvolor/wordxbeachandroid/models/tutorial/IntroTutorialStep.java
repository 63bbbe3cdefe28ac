/*
 * Base for steps of the introductory tutorial. Each step reaches every view through the weak
 * references of an IntroTutorialManager, set via setIntroTutorialStepDelegate. That call must come
 * before start or the box helper runs, and the referenced views must still be alive. Subclasses
 * implement start for a given answer and report whether they are running through the active flag.
 * The shared helper draws a highlight box over answer cells on the gray overlay.
 */
package com.alvolor.wordxbeachandroid.models.tutorial;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.managers.tutorials.IntroTutorialManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.ui.views.LetterInputView;

public abstract class IntroTutorialStep
{
    protected IntroTutorialManager introTutorialStepDelegate;
    protected Context context;

    public boolean active;

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public abstract void start(Answer answer);

    public void setIntroTutorialStepDelegate(IntroTutorialManager introTutorialManager)
    {
        this.introTutorialStepDelegate = introTutorialManager;
    }

    /**
     * Reads [x, y, cellSize] for row 0 of the column from the answer box, then creates the box
     * view and stores it on the manager. The box is scaled to 110 percent and shifted back by 5
     * percent so it is centered over the cells. With cell size 100 and colSpan 3, the box is 330
     * by 110, placed 15 to the left and 5 above the first cell.
     */
    public void showTutorialBoxInAnswerBoxWithIndex(int columnIndex, int colSpan, int tutorialBoxDrawableRes)
    {
        int[] xPositionAndSize = ((AnswerBoxFragment) introTutorialStepDelegate.getAnswerBoxFragmentWeakReference().get()).positionAndSizeOfIndexForColumn(columnIndex, 0);
        int xPosition = xPositionAndSize[0];
        int yPosition = xPositionAndSize[1];
        int size = xPositionAndSize[2];

        introTutorialStepDelegate.setTutorialBox(new ImageView(((LetterInputView)introTutorialStepDelegate.getLetterInputViewWeakReference().get()).getContext()));

        //Start Setting image
        introTutorialStepDelegate.getTutorialBox().setBackgroundResource(tutorialBoxDrawableRes);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // A new ImageView has no layout params, so this must come before the width and height
        // fields are written through getLayoutParams below.
        introTutorialStepDelegate.getTutorialBox().setLayoutParams(layoutParams);

        introTutorialStepDelegate.getTutorialBox().getLayoutParams().width = (int)(colSpan * size * 1.1);
        introTutorialStepDelegate.getTutorialBox().getLayoutParams().height = (int)(size * 1.1);

        ((ViewGroup)introTutorialStepDelegate.getGrayOverlayViewWeakReference().get()).addView(introTutorialStepDelegate.getTutorialBox());

        introTutorialStepDelegate.getTutorialBox().setX(xPosition - (int)(size * colSpan * 0.05));
        introTutorialStepDelegate.getTutorialBox().setY(yPosition - (int)(size * 0.05));
    }

}
