/*
 * Shows a one-time tutorial dialog with an arrow pointing at the button of a SecretWordsFragment,
 * using dialog views inherited from BaseTutorialManager. The host supplies the weak references,
 * dim value and listener through the setters before calling tryToStartTutorial, which returns
 * false once the user has finished this tutorial. When device animation is enabled, the dialog
 * slides in from the left. Only if the tutorial is still active when that slide ends does it
 * reveal the go button and start the arrow's sideways loop. The go button calls completeTutorial,
 * which persists the finished flag and hides the views, while cancelTutorial hides them without
 * persisting anything.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;

public class SecretWordTutorialManager extends BaseTutorialManager {
    public interface SecretWordTutorialManagerListener{
        void pressArrowFromSecretWordTutorialManager();
    }

    /**
     * X position the arrow is reset to on each animateArrow call; computed once, when the arrow
     * view is created.
     */
    public float arrowStartX;
    public AnimatorSet arrowAnimatorSet;
    public ObjectAnimator slideInAnimator;
    /**
     * Created lazily on the first successful start and added to the puzzle view; later starts
     * reuse it and its computed position.
     */
    public ImageView arrowImageView;
    /**
     * Cleared by hideTutorial before it cancels the slide-in, so the slide-in end callback, which
     * also runs on cancel, skips revealing the button and arrow.
     */
    public boolean isTutorialActive = false;
    public float dimBackgroundValue;

    /**
     * Raw WeakReferences; each use casts the referent to Activity, ViewGroup or Fragment.
     */
    public WeakReference activityWeakReference;
    public WeakReference puzzleViewWeakReference;
    public WeakReference secretWordsFragmentWeakReference;
    public SecretWordTutorialManagerListener listener;

    public SecretWordTutorialManager(TutorialInfo tutorialInfo) {
        setTutorialInfo(tutorialInfo);
    }

    /**********************************************************************************************************************
                                                    SETTERS
     **********************************************************************************************************************/

    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void setPuzzleViewWeakReference(WeakReference<ViewGroup> puzzleViewWeakReference) {
        this.puzzleViewWeakReference = puzzleViewWeakReference;
    }
    public void setSecretWordsFragmentWeakReference(WeakReference<Fragment> secretWordsFragmentWeakReference) {
        this.secretWordsFragmentWeakReference = secretWordsFragmentWeakReference;
    }
    public void setDimBackgroundValue(float dimBackgroundValue) {
        this.dimBackgroundValue = dimBackgroundValue;
    }
    public void setListener(SecretWordTutorialManagerListener listener) {
        this.listener = listener;
    }

    /**********************************************************************************************************************
                                            INSTANCE METHODS
     **********************************************************************************************************************/

    public boolean tryToStartTutorial() {

        // Returns before touching any view, so a finished user sees nothing and the started flag
        // is not written again.
        boolean hasFinishedSecretWordsTutorial = UserManager.sharedInstance().getHasFinishedSecretWordsTutorial();
        if (hasFinishedSecretWordsTutorial) {
            return false;
        }

        isTutorialActive = true;
        View backgroundGroup = tutorialsDialogueBGWeakReference.get();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backgroundGroup.getLayoutParams();
        // Places the dialog toward the bottom of its vertical constraint range (0 is top, 1 is
        // bottom).
        layoutParams.verticalBias = 0.78f;
        backgroundGroup.setVisibility(View.VISIBLE);
        backgroundGroup.bringToFront();

        // Dims the background to dimBackgroundValue, passing a null Activity when no activity
        // reference was set; hideTutorial later sends 0 to undo this.
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, dimBackgroundValue, activityWeakReference != null ? (Activity)activityWeakReference.get() : null));

        // Raises the dialog and then the secret-words fragment view, which requires the fragment
        // reference to hold a live fragment that has a view.
        tutorialsDialogueBGWeakReference.get().setVisibility(View.VISIBLE);
        tutorialsDialogueBGWeakReference.get().bringToFront();
        ((Fragment)secretWordsFragmentWeakReference.get()).getView().setVisibility(View.VISIBLE);
        ((Fragment)secretWordsFragmentWeakReference.get()).getView().bringToFront();

        // The go button finishes the tutorial directly; this listener is replaced on every start.
        tutorialGoButton.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeTutorial();
            }
        });

        tutorialGoButtonTextWeakReference.get().setLocalizedText(R.string.manager_tutorial_got_it);

        // HIDE these until we have the slide animation done.
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.INVISIBLE);

        // Geometry is read only when the arrow is first created; the fragment must be a
        // SecretWordsFragment whose button is already laid out, or its width and height read as 0.
        if (arrowImageView == null) {
            SecretWordsFragment secretWordsFragment = (SecretWordsFragment)secretWordsFragmentWeakReference.get();
            View button = secretWordsFragment.getButton();
            View secretWordsFragmentView = secretWordsFragment.getView();

            float wordDishViewX     = secretWordsFragmentView.getX();
            float wordDishViewY     = secretWordsFragmentView.getY();
            int wordDishViewWidth   = button.getWidth();
            int wordDishViewHeight  = button.getHeight();

            arrowImageView = new ImageView(((Fragment)secretWordsFragmentWeakReference.get()).getContext());
            arrowImageView.setBackgroundResource(R.drawable.arrow_tutorial);
            ((ViewGroup)puzzleViewWeakReference.get()).addView(arrowImageView);

            // Example for a 100 px wide button with the fragment at x 200: arrowImageWidth is 90,
            // the layout is (int)(18 + 90) = 108 by 90, center X is 200 + 50 = 250 (integer
            // division of the width), and arrowStartX is 250 + 100 - 135 + 13.5 = 228.5.
            int arrowImageWidth  = (int) (wordDishViewWidth * .9f);
            arrowImageView.getLayoutParams().width  = (int) (arrowImageWidth * 0.2f + arrowImageWidth);
            arrowImageView.getLayoutParams().height = (int)  arrowImageWidth;

            float wordViewCenterX = wordDishViewX + wordDishViewWidth / 2;
            float wordViewCenterY = wordDishViewY + wordDishViewHeight / 2;
            arrowStartX = wordViewCenterX + wordDishViewWidth - arrowImageWidth * 1.5f + (arrowImageWidth * 0.15f);
            // The arrow is arrowImageWidth tall, so subtracting half of it centers it vertically
            // on the button's center line.
            float arrowImageY = wordViewCenterY - (arrowImageWidth * 0.5f);

            arrowImageView.setY(arrowImageY);
        }
        // With animation the arrow stays hidden until the slide-in ends; without it the arrow is
        // placed at its start X at once and its loop is not started here.
        if (isAnimationEnabledForDevice) {
            arrowImageView.setVisibility(View.INVISIBLE);
        }
        else {
            arrowImageView.setX(arrowStartX);
            arrowImageView.setVisibility(View.VISIBLE);
            arrowImageView.bringToFront();
        }

        if (isAnimationEnabledForDevice) {
            final View slideInView = tutorialsDialogueBGWeakReference.get();
            // Puts the dialog a full width past the left edge, then animates X back to 0 over 500
            // ms.
            slideInView.setX(-1 * slideInView.getWidth());
            slideInAnimator = ObjectAnimator.ofFloat(slideInView, View.X, slideInView.getX(), 0);
            slideInAnimator.setStartDelay(0);
            slideInAnimator.setDuration(500);
            slideInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ends early when hideTutorial has already run, since cancel also delivers
                    // onAnimationEnd.
                    if (!isTutorialActive) {
                        return;
                    }

                    // This should be revealed once the view text is shown.
                    tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                    // The button and label start at 1% and 10% scale; the bounce animations
                    // started below run from that state.
                    tutorialGoButton.get().setScaleX(0.01f);
                    tutorialGoButton.get().setScaleY(0.01f);
                    tutorialGoButton.get().setVisibility(View.VISIBLE);
                    tutorialGoButton.get().bringToFront();
                    tutorialGoButtonTextWeakReference.get().setScaleX(0.1f);
                    tutorialGoButtonTextWeakReference.get().setScaleY(0.1f);
                    tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                    tutorialGoButtonTextWeakReference.get().bringToFront();
                    arrowImageView.setVisibility(View.VISIBLE);

                    animateArrow();
                    ViewAnimationManager.animateBounceUpToView(tutorialGoButton.get(), 0, 200, 80, 1.2f, false);
                    ViewAnimationManager.animateBounceUpToView(tutorialGoButtonTextWeakReference.get(), 0, 200, 80, 1.2f, false);
                }
            });
            slideInAnimator.start();
        }
        else {
            // Without animation, the close group, button and label are revealed immediately
            // instead of after a slide.
            if (isTutorialActive) {
                tutorialsDialogueBGWeakReference.get().bringToFront();

                // This should be revealed once the view text is shown.
                tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                tutorialGoButton.get().setVisibility(View.VISIBLE);
                tutorialGoButton.get().bringToFront();
                tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                tutorialGoButtonTextWeakReference.get().bringToFront();
            }
        }

        // Size 14 is given in raw pixels, not scaled units.
        tutorialsDialogueTextViewWeakReference.get().setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
        tutorialsDialogueTextViewWeakReference.get().setHtmlFormattedText(getTutorialText());

        // Records that the tutorial started on every successful call, including repeated ones.
        UserManager.sharedInstance().setUserHasStartedSecretWordTutorial(true);
        UserManager.sharedInstance().saveUser();

        return true;
    }

    /**
     * Cancels any existing set first so only one set moves the arrow, and resets X to arrowStartX
     * before reading it so restarts never compound the offset; for start 228 and arrow width 108
     * the end is (int)(228 - 16.2) = 211, a 17 px move left. Needs the arrow created by
     * tryToStartTutorial.
     */
    public final void animateArrow() {

        if (arrowAnimatorSet != null) {
            arrowAnimatorSet.cancel();
            arrowAnimatorSet = null;
        }
        arrowImageView.setX(arrowStartX);

        int startPosition = (int) (arrowImageView.getX());
        int endPosition = (int) (startPosition - (arrowImageView.getWidth() * .15f));
        arrowAnimatorSet = ViewAnimationManager.animateMoveSideways(arrowImageView, startPosition, endPosition, 300, 200);
        arrowAnimatorSet.start();

    }


    /**
     * Sets the close group, dialog background and arrow to GONE but leaves the go button and its
     * label untouched.
     */
    public void hideTutorial() {

        isTutorialActive = false;

        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }

        if (arrowAnimatorSet != null) {
            arrowAnimatorSet.cancel();
            arrowAnimatorSet = null;
        }

        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
        tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);

        if (arrowImageView != null) {
            arrowImageView.setVisibility(View.GONE);
        }

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0, activityWeakReference != null ? (Activity)activityWeakReference.get() : null));
    }

    /**
     * Cancels only the arrow loop; a slide-in still running continues and restarts the arrow when
     * it ends if the tutorial is active.
     */
    public void stopRunningAnimations() {
        if (arrowAnimatorSet != null) {
            arrowAnimatorSet.cancel();
            arrowAnimatorSet = null;
        }
    }

    /**
     * Restarts the arrow loop from arrowStartX whether or not the tutorial is active.
     */
    public void resumeRunningAnimations() {
        animateArrow();
    }

    @Override
    public void cancelTutorial() {
        hideTutorial();
    }

    public void completeTutorial() {
        // Persists the finished flag before hiding, so later calls to tryToStartTutorial return
        // false.
        UserManager.sharedInstance().setUserHasFinishedSecretWordsTutorial(true);
        UserManager.sharedInstance().saveUser();
        hideTutorial();
    }
}
