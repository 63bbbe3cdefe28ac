/*
 * Word-search tutorial for the title screen. Starting it returns at once if the user already
 * finished it; otherwise it goes straight to completeTutorial. That method persists the finished
 * flag, cancels any sway, logs the elapsed time, hides the mini dialog, removes any arrow and
 * resets the background dim. Arrow placement and sway follow the same formulas as the tournament
 * manager, except that the arrow is sized from 0.9 of the button width. The activity, title-view
 * and mini-dialog references must be set before start, since completion dereferences all three.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;

public class WordSearchTutorialManager implements TitleScreenTutorialManager, TitleScreenTutorialPopup.TitleScreenTutorialPopupListener {

    /**
     * Its elapsed time is what completeTutorial logs.
     */
    public final KWBTimer timer;


    public TitleScreenTutorialManagerListener tutorialManagerListener;

    /**
     * Holds the current arrow sway; startAnimation replaces it, and stopAnimation and completion
     * cancel and null it.
     */
    public AnimatorSet animatorSet;

    //Weak references
    public WeakReference<Activity> activityWeakReference = null;
    public WeakReference<ViewGroup> titleViewWeakReference = null;
    public WeakReference<View> wordSearchButtonWeakReference = null;
    public WeakReference<View> miniDialogWeakReference = null;

    //Views
    public ImageView arrowImage;
    /**
     * Set by setupImages; startAnimation resets the arrow to this x before each sway.
     */
    public float arrowStartX;


    public WordSearchTutorialManager(@NonNull TutorialInfo tutorialInfo) {
        this.timer = new KWBTimer();
    }

    /**
     * Safe to reach from start, the three completion callbacks, or repeated calls: the arrow is
     * removed only while it exists, and the sway is cancelled only while one is held.
     */
    public final void completeTutorial() {
        UserManager.sharedInstance().setUserHasFinishedWordSearchTitleScreenTutorial(true);
        UserManager.sharedInstance().saveUser();
        if(animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(timer.elapsedTime(), MetricsConstants.TutorialStep.WORD_SEARCH_TITLE_SCREEN_COMPLETE);

        // Hides the shared dialog instead of removing it, so the dialog stays available for other
        // tutorials.
        miniDialogWeakReference.get().setVisibility(View.GONE);
        if (arrowImage != null) {
            titleViewWeakReference.get().removeView(arrowImage);
            arrowImage = null;
        }
        // Dim level 0 returns the background to normal.
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.f, activityWeakReference.get()));
    }

    @Override
    public void completeTitleScreenTutorial() {
        completeTutorial();
    }

    @Override
    public void canceledTutorialPopup() {
        completeTutorial();
    }

    @Override
    public void doneOnTutorialPopup() {
        completeTutorial();
    }

    @Override
    public void setTitleScreenTutorialManagerListener(TitleScreenTutorialManagerListener tutorialManagerListener) {
        this.tutorialManagerListener = tutorialManagerListener;
    }

    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void setTitleViewWeakReference(WeakReference<ViewGroup> titleViewWeakReference) {
        this.titleViewWeakReference = titleViewWeakReference;
    }

    /**
     * Dereferences the dialog as soon as it is set, so the reference must hold an existing view at
     * that moment.
     */
    public void setMiniDialogWeakReference(WeakReference<View> miniDialogWeakReference) {
        this.miniDialogWeakReference = miniDialogWeakReference;
        Group closeButtonGroup = null;
        Button closeButton = null;
        KATextView closeButtonText = null;
        View miniDialog = miniDialogWeakReference.get();
        closeButtonGroup = miniDialog.findViewById(R.id.miniDialogueCloseButtonGroup);
        closeButton = miniDialog.findViewById(R.id.miniDialogueCloseButton);
        closeButtonText = miniDialog.findViewById(R.id.miniDialogueButtonText);
    }

    public void setWordSearchButtonWeakReference(WeakReference<View> wordSearchButtonWeakReference) {
        this.wordSearchButtonWeakReference = wordSearchButtonWeakReference;
    }

    public void setWordSearchButtonTextWeakReference(WeakReference<View> wordSearchButtonTextWeakReference) {

    }

    /**
     * Reads the word-search button's current bounds, so the button must already be measured. For a
     * 100 px wide button, arrowSize is 90, the arrow is 108 wide and 90 high, and arrowStartX is
     * buttonX + 103.5.
     */
    public void setupImages() {

        float buttonYPos = wordSearchButtonWeakReference.get().getY();
        float buttonXPos = wordSearchButtonWeakReference.get().getX();
        int wordSearchButtonWidth = wordSearchButtonWeakReference.get().getWidth();
        int wordSearchButtonHeight = wordSearchButtonWeakReference.get().getHeight();

        if (arrowImage == null) {
            arrowImage = new ImageView(titleViewWeakReference.get().getContext());
            arrowImage.setBackgroundResource(R.drawable.arrow_tutorial);

            // Added to the title view first, because layout params exist only once the parent has
            // assigned them.
            titleViewWeakReference.get().addView(arrowImage);

            int arrowSize = (int)(wordSearchButtonWidth * 0.9f);
            arrowImage.getLayoutParams().width = (int)(arrowSize + (0.2f * arrowSize));
            arrowImage.getLayoutParams().height = arrowSize;
            arrowStartX = buttonXPos + (0.15f * arrowSize) + arrowSize;
            // The subtracted 45 px is half the arrow height in that example, which centers the
            // arrow on the button's vertical middle.
            float arrowY = buttonYPos + (wordSearchButtonHeight /2.0f) - (int)(wordSearchButtonWidth * 0.9f * 0.5f);
            arrowImage.setY(arrowY);
        }
        // Left invisible; in the code shown, nothing makes the arrow visible.
        arrowImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startTitleScreenTutorial(boolean animateOnStart) {
        // The persisted flag makes a second start a no-op once completion has run.
        if (UserManager.sharedInstance().hasFinishedWordSearchTitleScreenTutorial()) {
            return;
        }

        // Completion runs right away, which marks the tutorial finished and clears the dialog and
        // dim without showing a step.
        completeTutorial();
    }

    @Override
    public void startAnimation() {
        if (arrowImage == null) {
            return;
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        arrowImage.setX(arrowStartX);
        float ratio = 300.0F/2000.0F;
        int startX = (int) arrowImage.getX();
        int endX = (int)(startX + ((ratio * arrowImage.getLayoutParams().width)));
        animatorSet = ViewAnimationManager.animateMoveSideways(arrowImage,startX, endX, 300, 200);
        animatorSet.start();
    }

    @Override
    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
