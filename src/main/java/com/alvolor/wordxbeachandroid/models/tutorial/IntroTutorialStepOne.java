/*
 * First intro tutorial step. start strips the play screen down to the letter dish and answer box:
 * it hides the control buttons, dims every answer row except the target answer's, and shows the
 * dialogue text with a styled "US" appended. It also adds a hidden circle view to the letter dish
 * and moves the manager to DISPLAY_US_GUIDE. showTutorialLetterGuide then draws a path from the
 * first to the third dish letter and, if asked, animates the circle along it. The animator is
 * stored on the manager so that stopAnimation can cancel it.
 */
package com.alvolor.wordxbeachandroid.models.tutorial;

import android.animation.AnimatorSet;
import android.graphics.Color;
import android.graphics.Point;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.SpannableStringHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.StyleSpanConstants;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.IntroTutorialManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.ui.views.LetterInputView;

import java.util.ArrayList;

public class IntroTutorialStepOne extends IntroTutorialStep
{

    /**
     * Applied in pixels (COMPLEX_UNIT_PX), not scaled units, to the localized dialogue text.
     */
    public static final int LOCALIZED_TUTORIAL_DIALOGUE_TEXT_SIZE = 20;

    /**
     * Must run after layout, because the circle size comes from the letter input view's measured
     * height. Every weak reference it dereferences must still hold its view.
     */
    @Override
    public void start(Answer answer)
    {

        ((View) introTutorialStepDelegate.getShuffleButtonWeakReference().get()).setVisibility(View.GONE);
        ((View) introTutorialStepDelegate.getHintsButtonFragmentViewWeakReference().get()).setVisibility(View.GONE);
        ((View) introTutorialStepDelegate.getMenuButtonWeakReference().get()).setVisibility(View.GONE);
        ((View) introTutorialStepDelegate.getBackButtonWeakReference().get()).setVisibility(View.GONE);
        ((View) introTutorialStepDelegate.getPuzzleButtonWeakReference().get()).setVisibility(View.GONE);

        // The cheat fragment is hidden, and its reference dereferenced, only in debuggable builds.
        if (AppInfo.debuggable())
        {
            ((View) introTutorialStepDelegate.getCheatFragmentReference().get()).setVisibility(View.GONE);
        }


        ((LetterDishFragment) introTutorialStepDelegate.getLetterDishFragmentWeakReference().get()).getView().bringToFront();
        ((AnswerBoxFragment) introTutorialStepDelegate.getAnswerBoxFragmentWeakReference().get()).getView().bringToFront();

        ((AnswerBoxFragment) introTutorialStepDelegate.getAnswerBoxFragmentWeakReference().get()).dimAllLetterBoxRows();

        ((AnswerBoxFragment) introTutorialStepDelegate.getAnswerBoxFragmentWeakReference().get()).brightenLetterBoxRowWithAnswer(answer);

        // The popup text gets "US" on a new line, and the three formatWord calls style that token
        // bold, at scaled size 26 and in a fixed color.
        String complexText = introTutorialStepDelegate.getIntroTutorialPopupText() + "\nUS";
        SpannableStringHelper spannableStringHelper = new SpannableStringHelper(complexText);
        spannableStringHelper.formatWord("US", StyleSpanConstants.STYLE_SPAN_BOLD);
        spannableStringHelper.formatWord("US", new AbsoluteSizeSpan(UIScaler.getScaledSize(26)));
        spannableStringHelper.formatWord("US", new ForegroundColorSpan(Color.parseColor("#008a56")));

        // This checks that the two weak references exist, not that their views are alive. When
        // either reference is null, the localized dialogue is skipped and only the main dialogue
        // is shown.
        if( introTutorialStepDelegate.getLocalizedTutorialDialogueBGWeakReference() != null && introTutorialStepDelegate.getLocalizedTutorialsDialogueTextViewWeakReference() != null )
        {
            ((KATextView) introTutorialStepDelegate.getLocalizedTutorialsDialogueTextViewWeakReference().get()).setText(StringResourceHelper.getString(R.string.learn_english_text));
            ((KATextView) introTutorialStepDelegate.getLocalizedTutorialsDialogueTextViewWeakReference().get()).setTextSize(TypedValue.COMPLEX_UNIT_PX, LOCALIZED_TUTORIAL_DIALOGUE_TEXT_SIZE);

            View view = (View) introTutorialStepDelegate.getLocalizedTutorialDialogueBGWeakReference().get();
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
        }

        ((KATextView)introTutorialStepDelegate.getTutorialsDialogueTextViewWeakReference().get()).setText(spannableStringHelper.getSpannable());

        ((KATextView)introTutorialStepDelegate.getTutorialsDialogueTextViewWeakReference().get()).setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
        ((KATextView)introTutorialStepDelegate.getTutorialsDialogueTextViewWeakReference().get()).setAsAutoResizingTextViewForLocalization();

        View view = (View) introTutorialStepDelegate.getTutorialsDialogueBGWeakReference().get();
        view.setVisibility(View.VISIBLE);
        view.bringToFront();

        // The circle starts INVISIBLE; showTutorialLetterGuide later either positions and animates
        // it or sets it to GONE.
        introTutorialStepDelegate.setTutorialCircleImageView(new ImageView(((LetterInputView)introTutorialStepDelegate.getLetterInputViewWeakReference().get()).getContext()));

        introTutorialStepDelegate.getTutorialCircleImageView().setBackgroundResource(R.drawable.tutorial_white_circle);
        introTutorialStepDelegate.getTutorialCircleImageView().setVisibility(View.INVISIBLE);
        // The diameter is 10 percent of the measured height, so an 800-pixel letter input view
        // gives an 80-pixel circle. Before measurement the height is 0, and so is the circle.
        int circleSize = (int)(((LetterInputView)introTutorialStepDelegate.getLetterInputViewWeakReference().get()).getMeasuredHeight() * 0.10);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        introTutorialStepDelegate.getTutorialCircleImageView().setLayoutParams(layoutParams);
        introTutorialStepDelegate.getTutorialCircleImageView().getLayoutParams().width = circleSize;
        introTutorialStepDelegate.getTutorialCircleImageView().getLayoutParams().height = circleSize;

        ((ConstraintLayout)(((LetterDishFragment)introTutorialStepDelegate.getLetterDishFragmentWeakReference().get()).getView())).addView(introTutorialStepDelegate.getTutorialCircleImageView());

        // The current step and the active flag are set only after every view above is in place.
        introTutorialStepDelegate.setCurrentStep(IntroTutorialManager.TutorialStep.DISPLAY_US_GUIDE);

        setActive(true);
    }

    /**
     * Connects dish letter positions 0 and 2 through the letter input manager. With isAnimated
     * true, it centers the circle on the first point and animates it to the second with a duration
     * argument of 1500; otherwise it hides the circle.
     */
    public void showTutorialLetterGuide(boolean isAnimated)
    {
        //Start position
        ArrayList<Point> letterDishLetterPosition = ((LetterDishFragment)introTutorialStepDelegate.getLetterDishFragmentWeakReference().get()).letterDishManager.getLettersPosition();
        // Returns without drawing anything when the dish reports no positions. Otherwise the list
        // must hold at least three points for the get calls below.
        if(letterDishLetterPosition == null)
        {
            return;
        }

        // Indexes 0 and 2 are the path's start and end; index 1 is not part of the path.
        Point u_start = letterDishLetterPosition.get(0);
        Point s_end = letterDishLetterPosition.get(2);

        ArrayList<Point> pathPositionArray = new ArrayList<Point>();
        pathPositionArray.add(u_start);
        pathPositionArray.add(s_end);
        ((LetterInputView)introTutorialStepDelegate.getLetterInputViewWeakReference().get()).letterInputManager.connectTutorialLettersWithPathPoints(pathPositionArray);

        if(isAnimated)
        {
            View tutorialView = (View)introTutorialStepDelegate.getTutorialCircleImageView();
            if(tutorialView != null)
            {
                // Subtracting half the width and height puts the circle's center on the start
                // point. For example, an 80-pixel circle at (300, 500) gets its corner at (260,
                // 460).
                tutorialView.setX(u_start.x - tutorialView.getLayoutParams().width /2);
                tutorialView.setY(u_start.y - tutorialView.getLayoutParams().height/2);
                AnimatorSet animatorSet = ViewAnimationManager.animateViewInTwoPointsAndGetAnimator(tutorialView, u_start, s_end, 1500);
                // Kept on the manager so stopAnimation can cancel it later.
                introTutorialStepDelegate.setCurrentAnimatorSet(animatorSet);
            }
        }
        else
        {
            //Hide image
            ImageView imageView = introTutorialStepDelegate.getTutorialCircleImageView();
            if( imageView != null)
            {
                imageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Cancels the stored animator set if there is one. The reference on the manager is not
     * cleared, so a second call just cancels the same set again.
     */
    public void stopAnimation()
    {
        if (introTutorialStepDelegate.getCurrentAnimatorSet() == null)
        {
            return;
        }
        introTutorialStepDelegate.getCurrentAnimatorSet().cancel();

    }
}
