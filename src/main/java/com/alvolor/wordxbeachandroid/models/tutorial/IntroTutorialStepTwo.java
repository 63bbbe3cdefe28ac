/*
 * Runs the second step of the intro tutorial. start() hides the navigation and utility buttons and
 * brings the letter dish and answer box forward. It dims every answer row, then brightens the row
 * for the given answer, shows a dialogue ending in the tutorial word in bold green, and starts the
 * tutorial timer before marking the step active. showTutorialLetterGuide() draws a guide path
 * through letter positions and can animate a circle along it, storing the animator on the delegate
 * so stopAnimation() can cancel it. Both the word and the path depend on whether the delegate's
 * current step is DISPLAY_SUN_GUIDE.
 */
package com.alvolor.wordxbeachandroid.models.tutorial;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.SpannableStringHelper;
import com.alvolor.wordxbeachandroid.helpers.StyleSpanConstants;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.IntroTutorialManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;

import java.util.ArrayList;

public class IntroTutorialStepTwo extends IntroTutorialStep {
    /**
     * Kept so showTutorialLetterGuide can pass it to the three-point animation helper.
     */
    public final Context context;

    public IntroTutorialStepTwo(Context context) {
        this.context = context;
    }

    @Override
    public void start(Answer answer) {
        // Returns before touching any view, so a finished tutorial leaves the layout as this step
        // found it.
        if (introTutorialStepDelegate.isTutorialComplete()) {
            return;
        }

        // Each view is fetched through a weak reference and dereferenced with get() directly, so
        // every referenced view must still be alive when start() runs.
        introTutorialStepDelegate.getShuffleButtonWeakReference().get().setVisibility(View.GONE); //Hiding Shuffle Button
        introTutorialStepDelegate.getHintsButtonFragmentViewWeakReference().get().setVisibility(View.GONE); //Hiding Open/Close Hints

        //hide menu, back and puzzle buttons
        introTutorialStepDelegate.getMenuButtonWeakReference().get().setVisibility(View.GONE);
        introTutorialStepDelegate.getBackButtonWeakReference().get().setVisibility(View.GONE);
        introTutorialStepDelegate.getPuzzleButtonWeakReference().get().setVisibility(View.GONE);

        // The cheat view reference is only fetched and hidden in debuggable builds.
        if (AppInfo.debuggable()) {
            introTutorialStepDelegate.getCheatFragmentReference().get().setVisibility(View.GONE);
        }

        //bring some views to front
        introTutorialStepDelegate.getLetterDishFragmentWeakReference().get().getView().bringToFront();
        introTutorialStepDelegate.getAnswerBoxFragmentWeakReference().get().getView().bringToFront();

        //dimming
        introTutorialStepDelegate.getAnswerBoxFragmentWeakReference().get().dimAllLetterBoxRows();
        // Order matters: all rows are dimmed first, then only the rows whose answer string equals
        // the given answer are brightened again.
        introTutorialStepDelegate.getAnswerBoxFragmentWeakReference().get().brightenLetterBoxRowWithAnswer(answer);

        // The word is appended on its own line, e.g. step text + "\n" + "SUN", and the three
        // formatWord calls layer bold, a scaled size of 26 and a green colour onto that word.
        String dialogueMessageString = IntroTutorialManager.TUTORIAL_DIALOGUE_STEP_TWO_TEXT + "\n" + getTutorialWord();
        SpannableStringHelper spannableStringHelper = new SpannableStringHelper(dialogueMessageString);
        spannableStringHelper.formatWord(getTutorialWord(), StyleSpanConstants.STYLE_SPAN_BOLD);
        spannableStringHelper.formatWord(getTutorialWord(),  new AbsoluteSizeSpan(UIScaler.getScaledSize(26.0F)));
        spannableStringHelper.formatWord(getTutorialWord(),  new ForegroundColorSpan(Color.parseColor("#008a56")));

        introTutorialStepDelegate.getTutorialsDialogueTextViewWeakReference().get().setText(spannableStringHelper.getSpannable());
        // Sets the base size of the whole text view to 14 px, while the absolute-size span keeps
        // the tutorial word at its own scaled size.
        introTutorialStepDelegate.getTutorialsDialogueTextViewWeakReference().get().setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);

        //places tutorial dialogue in foreground
        View tutorialsDialogueBGName = introTutorialStepDelegate.getTutorialsDialogueBGWeakReference().get();
        tutorialsDialogueBGName.setVisibility(View.VISIBLE);
        tutorialsDialogueBGName.bringToFront();

        //brings hint circle to foreground
        ImageView tutorialCircleImageView = introTutorialStepDelegate.getTutorialCircleImageView();
        // The circle is raised but left invisible here, and start() itself never makes it visible.
        tutorialCircleImageView.setVisibility(View.INVISIBLE);
        tutorialCircleImageView.bringToFront();

        // The timer starts before setActive(true), so the step is only flagged active once all its
        // views are in place.
        introTutorialStepDelegate.getTutorialTimer().startTimer();

        setActive(true);
    }

    public void stopAnimation() {
        // Does nothing when no animator has been stored, e.g. before showTutorialLetterGuide has
        // run with animate set to true.
        AnimatorSet currentAnimatorSet = introTutorialStepDelegate.getCurrentAnimatorSet();
        if (currentAnimatorSet == null) {
            return;
        }

        currentAnimatorSet.cancel();
    }

    public void showTutorialLetterGuide(boolean animate) {
        // Letter positions come from the letter dish manager, and a null list means no path is
        // drawn and no animator is stored.
        ArrayList<Point> innerWordPath = (introTutorialStepDelegate.getLetterDishFragmentWeakReference().get()).letterDishManager.getLettersPosition();
        if (innerWordPath == null) {
            return;
        }
        Point point1;
        Point point2;
        Point point3;
        // Both branches read fixed indices up to 2, so the position list must hold at least three
        // points in either case.
        if (introTutorialStepDelegate.getCurrentStep().equals(IntroTutorialManager.TutorialStep.DISPLAY_SUN_GUIDE)) { //SUN

            //getting positions of the three letters
            point1 = innerWordPath.get(0);
            point2 = innerWordPath.get(1);
            point3 = innerWordPath.get(2);

            // The guide visits positions in index order 2, 0, 1, and the same three points in that
            // order drive the animation below.
            ArrayList<Point> tutorialLettersPath = new ArrayList<>();
            tutorialLettersPath.add(point3);
            tutorialLettersPath.add(point1);
            tutorialLettersPath.add(point2);
            (introTutorialStepDelegate.getLetterInputViewWeakReference().get()).letterInputManager.connectTutorialLettersWithPathPoints(tutorialLettersPath);
            if (animate) {
                ImageView ivTutorialCircle = introTutorialStepDelegate.getTutorialCircleImageView();
                if (ivTutorialCircle != null) {
                    // Subtracting half the layout width centres the circle on the point, e.g. x
                    // 300 with width 80 gives 260, and the integer division drops any odd pixel.
                    ivTutorialCircle.setX(point3.x - (ivTutorialCircle.getLayoutParams().width / 2)); //centering on letter tile
                    ivTutorialCircle.setY(point3.y - (ivTutorialCircle.getLayoutParams().height / 2)); //centering on letter tile

                    // Loops the circle through the three points with a duration of 3000, and the
                    // returned set is stored so stopAnimation can cancel it.
                    AnimatorSet animatorSet = ViewAnimationManager.animateViewInThreePointWithListenerInfinite(ivTutorialCircle, point3, point1, point2, 3000, true, context, null);

                    introTutorialStepDelegate.setCurrentAnimatorSet(animatorSet);
                }
            } else {
                // Without animation the path is still drawn, but the circle is taken out of layout
                // with GONE.
                ImageView tutorialCircleImageView = introTutorialStepDelegate.getTutorialCircleImageView();
                if (tutorialCircleImageView != null) {
                    tutorialCircleImageView.setVisibility(View.GONE);
                }
            }
        }
        else
        {   //US

            //getting positions of the first and third letters
            point1 = innerWordPath.get(0);
            // Index 1 is skipped, so the US guide is a single segment from position 0 straight to
            // position 2.
            point2 = innerWordPath.get(2);

            //configures the tutorial line for US
            ArrayList<Point> tutorialLettersPath = new ArrayList<>();
            tutorialLettersPath.add(point1);
            tutorialLettersPath.add(point2);

            //draws path for tutorial through letters
            (introTutorialStepDelegate.getLetterInputViewWeakReference().get()).letterInputManager.connectTutorialLettersWithPathPoints(tutorialLettersPath);

            if (animate) {
                //gets reference to image views
                ImageView tutorialCircle = introTutorialStepDelegate.getTutorialCircleImageView();
                // Uses the same centring as the SUN branch, then a two-point animation with a
                // duration of 1500 whose returned set replaces the stored animator.
                if (tutorialCircle != null) {
                    //moves tutorial hint to first letter
                    tutorialCircle.setX(point1.x - (tutorialCircle.getLayoutParams().width / 2)); //centering on letter tile
                    tutorialCircle.setY(point1.y - (tutorialCircle.getLayoutParams().height / 2)); //centering on letter tile

                    //animates tutorial hint towards second letter
                    introTutorialStepDelegate.setCurrentAnimatorSet(ViewAnimationManager.animateViewInTwoPointsAndGetAnimator(tutorialCircle, point1, point2, 1500));
                }
            } else {
                ImageView tutorialCircleImageView = introTutorialStepDelegate.getTutorialCircleImageView();
                if (tutorialCircleImageView != null) {
                    tutorialCircleImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the same step check as showTutorialLetterGuide, so the dialogue word matches the drawn
     * guide: DISPLAY_SUN_GUIDE gives "SUN", and any other step gives "US".
     */
    public final String getTutorialWord() {
        if (introTutorialStepDelegate.getCurrentStep().equals(IntroTutorialManager.TutorialStep.DISPLAY_SUN_GUIDE)) { //SUN
            return "SUN";
        } else { //US
            return "US";
        }
    }
}
