/*
 * Shows the tournament tutorial on the title screen. Starting it dims the background, slides in
 * the shared mini dialog with localized text, and points an arrow at the tournament button; unless
 * forced, it also offers a close button that ends it. Setters must run before
 * startTitleScreenTutorial, because start reads every reference and the close-button views cached
 * by setMiniDialogWeakReference. completeTutorial persists the finished flag, stops animations,
 * logs the elapsed time, hides the dialog, removes the arrow and clears the dim. The isShowing and
 * isCompleted flags keep a late slide-end callback from showing views again.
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
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;

/**
 * This class is responsible for displaying and controlling the
 * Tournament tutorial on the Title Screen
 */

public class TournamentTutorialManager implements TitleScreenTutorialManager, TitleScreenTutorialPopup.TitleScreenTutorialPopupListener {

    /**
     * Started as the last step of startTitleScreenTutorial; completeTutorial logs its elapsed
     * time.
     */
    public final KWBTimer timer;
    /**
     * Set true by start and false by completion; the slide-end callback acts only while this is
     * true.
     */
    public boolean isShowing = false;
    /**
     * Set once by completeTutorial and never reset, so a finished instance never reveals its views
     * again.
     */
    public boolean isCompleted = false;
    /**
     * When true, no click listener is attached and the close-button group stays invisible, so only
     * completeTitleScreenTutorial or the popup callbacks can end the tutorial.
     */
    public boolean forced = false;
    /**
     * Holds the arrow sway; it is replaced on each animateArrow and cancelled and nulled by
     * stopAnimation and completion.
     */
    public AnimatorSet animatorSet;
    /**
     * Slides the dialog in; it exists only when start ran with animateOnStart.
     */
    public ObjectAnimator slideAnimator;
    public boolean animateOnStart;
    public TitleScreenTutorialManagerListener tutorialManagerListener;
    public final TutorialInfo tutorialInfo;

    //Weak references
    public WeakReference<Activity> activityWeakReference = null;
    /**
     * Each reference is read with get() and used directly, so the views must still exist whenever
     * the start, setup and completion methods run.
     */
    public WeakReference<ViewGroup> titleViewWeakReference = null;
    public WeakReference<View> miniDialogWeakReference = null;
    public WeakReference<View> tournamentButtonWeakReference = null;
    public WeakReference<View> tournamentButtonTextWeakReference = null;

    //Views
    public Group closeButtonGroup;
    /**
     * Filled by setMiniDialogWeakReference from the dialog's children; start uses them, so that
     * setter must come first.
     */
    public Button closeButton;
    public KATextView closeButtonText;
    public ImageView arrowImage;
    /**
     * Computed once by setupImages; animateArrow resets the arrow to this x before each sway.
     */
    public float arrowStartX;

    /**
     * Reads the force feature at construction; setIsTutorialForced can overwrite it before start.
     */
    public TournamentTutorialManager(@NonNull TutorialInfo tutorialInfo) {
        this.tutorialInfo = tutorialInfo;
        this.timer = new KWBTimer();
        forced = FeatureManager.sharedInstance().isFeatureEnabled("tournamentTutorialForce");
    }

    public final void completeTutorial() {
        UserManager.sharedInstance().setUserHasFinishedTournamentTitleScreenTutorial(true);
        UserManager.sharedInstance().saveUser();

        // The flags change before the animators are cancelled because cancelling a running
        // animator still fires onAnimationEnd; with isShowing false the slide listener then does
        // nothing.
        isShowing = false;
        isCompleted = true;
        if(slideAnimator != null) {
            slideAnimator.cancel();
        }
        if(animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(timer.elapsedTime(), MetricsConstants.TutorialStep.TOURNAMENT_TITLE_SCREEN_COMPLETE);

        // Hides the shared dialog rather than removing it, so it can be reused by other tutorials.
        miniDialogWeakReference.get().setVisibility(View.GONE);
        if (arrowImage != null) {
            // Removing the arrow and nulling the field means a later setupImages would build a
            // fresh arrow.
            titleViewWeakReference.get().removeView(arrowImage);
            arrowImage = null;
        }
        // Dim level 0 undoes the 0.5 dim applied at start.
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.f, activityWeakReference.get()));
    }

    /**
     * Does nothing without an arrow. Otherwise it restarts the sway from arrowStartX, so repeated
     * calls never drift. The sway distance is 300/2000 (0.15) of the arrow width: for a 120 px
     * wide arrow, endX is startX + 18.
     */
    public final void animateArrow() {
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
    public void setTitleScreenTutorialManagerListener(TitleScreenTutorialManagerListener tutorialManagerListener) {
        this.tutorialManagerListener = tutorialManagerListener;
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

    public boolean isTutorialForced() {
        return forced;
    }
    
    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void setTitleViewWeakReference(WeakReference<ViewGroup> titleViewWeakReference) {
        this.titleViewWeakReference = titleViewWeakReference;
    }

    /**
     * Dereferences the dialog at once to cache its close-button views, so the reference must hold
     * an existing dialog containing those ids when it is set.
     */
    public void setMiniDialogWeakReference(WeakReference<View> miniDialogWeakReference) {
        this.miniDialogWeakReference = miniDialogWeakReference;
        View miniDialog = miniDialogWeakReference.get();
        closeButtonGroup = miniDialog.findViewById(R.id.miniDialogueCloseButtonGroup);
        closeButton = miniDialog.findViewById(R.id.miniDialogueCloseButton);
        closeButtonText = miniDialog.findViewById(R.id.miniDialogueButtonText);
    }

    public void setTournamentButtonWeakReference(WeakReference<View> tournamentButtonWeakReference) {
        this.tournamentButtonWeakReference = tournamentButtonWeakReference;
    }

    public void setTournamentButtonTextWeakReference(WeakReference<View> tournamentButtonTextWeakReference) {
        this.tournamentButtonTextWeakReference = tournamentButtonTextWeakReference;
    }

    /**
     * Must be called before start, which reads forced to decide whether a listener and a visible
     * close button are set up.
     */
    public void setIsTutorialForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * Sizes and places the arrow from the tournament button's current bounds, so the button must
     * already be measured; a width of 0 gives a zero-size arrow.
     */
    public void setupImages() {

        float buttonYPos = tournamentButtonWeakReference.get().getY();
        float buttonXPos = tournamentButtonWeakReference.get().getX();
        int tournamentButtonWidth = tournamentButtonWeakReference.get().getWidth();
        int tournamentButtonHeight = tournamentButtonWeakReference.get().getHeight();

        // The arrow is built and positioned only once; later calls just hide it and keep the first
        // position.
        if (arrowImage == null) {
            arrowImage = new ImageView(titleViewWeakReference.get().getContext());
            arrowImage.setBackgroundResource(R.drawable.arrow_tutorial);

            // The view is added before its layout params are edited, because getLayoutParams()
            // returns params only after the parent has assigned them.
            titleViewWeakReference.get().addView(arrowImage);

            // For a 200 px wide button: arrowSize is 100, the arrow is 120 wide and 100 high, and
            // arrowStartX is buttonX + 160.
            int arrowSize = (int)(tournamentButtonWidth * 0.5f);
            arrowImage.getLayoutParams().width = (int)(arrowSize + (0.2f * arrowSize));
            arrowImage.getLayoutParams().height = arrowSize;
            arrowStartX = buttonXPos + (0.6f * arrowSize) + arrowSize;
            // The subtracted term equals half of arrowSize, so with that 200 px button the arrow's
            // 100 px height is centered on the button's vertical middle.
            float arrowY = buttonYPos + (tournamentButtonHeight /2.0f) - (int)(tournamentButtonWidth * 0.5f * 0.5f);
            arrowImage.setY(arrowY);
        }
        // Kept invisible until the slide ends or the non-animated branch shows it.
        arrowImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startTitleScreenTutorial(boolean animateOnStart) {
        // The persisted finished flag makes start a no-op for users who already completed it.
        if (UserManager.sharedInstance().hasFinishedTournamentTitleScreenTutorial()) {
            return;
        }
        isShowing = true;
        this.animateOnStart = animateOnStart;

        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0, MetricsConstants.TutorialStep.TOURNAMENT_TITLE_SCREEN_START);

        View miniDialog = miniDialogWeakReference.get();
        ConstraintLayout.LayoutParams miniDialogParams = (ConstraintLayout.LayoutParams) miniDialog.getLayoutParams();
        // A vertical bias of 0.75 places the dialog in the lower part of its constraint area.
        miniDialogParams.verticalBias = 0.75f;
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.5f, activityWeakReference.get()));
        miniDialog.setVisibility(View.VISIBLE);
        // bringToFront raises a view over its siblings, so raising the button and its text after
        // the dialog keeps them drawn above it within the same parent.
        miniDialog.bringToFront();
        tournamentButtonWeakReference.get().bringToFront();
        tournamentButtonTextWeakReference.get().bringToFront();

        if (!forced) {
            closeButton.setOnClickListener(view -> completeTutorial());
            closeButtonText.setLocalizedText(R.string.manager_tutorial_got_it);
            closeButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        }
        // Hidden first in both paths; it is revealed after the slide, or at once in the
        // non-animated path, and only when the tutorial is not forced.
        closeButtonGroup.setVisibility(View.INVISIBLE);

        // Must run before either branch below, since both use arrowImage and arrowStartX.
        setupImages();

        if (this.animateOnStart) {
            final View dialog = miniDialogWeakReference.get();

            // The dialog starts one full width left of the origin and slides to x = 0 over 500 ms.
            dialog.setX(-1 * dialog.getWidth());
            slideAnimator = ObjectAnimator.ofFloat(dialog, View.X, dialog.getX(), 0);
            slideAnimator.setStartDelay(0);
            slideAnimator.setDuration(500);
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Skips the reveal if the tutorial was completed while the dialog was still
                    // sliding.
                    if (isShowing && !isCompleted) {
                        if (!forced) {
                            closeButtonGroup.setVisibility(View.VISIBLE);
                            // The button starts at 1% scale and its text at 10%, so the bounce
                            // animations below grow them into view.
                            closeButton.setScaleX(0.01f);
                            closeButton.setScaleY(0.01f);
                            closeButton.setVisibility(View.VISIBLE);
                            closeButton.bringToFront();

                            closeButtonText.setScaleX(0.1f);
                            closeButtonText.setScaleY(0.1f);
                            closeButtonText.setVisibility(View.VISIBLE);
                            closeButtonText.bringToFront();
                        }
                        arrowImage.setVisibility(View.VISIBLE);
                        animateArrow();
                        ViewAnimationManager.animateBounceUpToView(closeButton, 0, 200, 80, 1.2f, false);
                        ViewAnimationManager.animateBounceUpToView(closeButtonText, 0, 200, 80, 1.2f, false);
                    }
                }
            });

            slideAnimator.start();
        }
        else {
            // Without the slide, the close controls appear immediately and the arrow is placed at
            // its start point without a sway; startAnimation can begin the sway later.
            if (!forced) {
                closeButtonGroup.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.bringToFront();
                closeButtonText.setVisibility(View.VISIBLE);
                closeButtonText.bringToFront();
            }

            arrowImage.setX(arrowStartX);
            arrowImage.setVisibility(View.VISIBLE);
        }

        KATextView miniDialogTextView = miniDialogWeakReference.get().findViewById(R.id.miniDialogueTextView);
        // The dialog text is resolved from tutorialInfo.popupText, the tutorial_popupText_ prefix
        // and the identifier, and then rendered as HTML.
        miniDialogTextView.setHtmlFormattedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(tutorialInfo.popupText, "tutorial_popupText_", tutorialInfo.identifier));
        miniDialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
        miniDialogTextView.setAsAutoResizingTextViewForLocalization();

        // Started last, so the completion log measures time from when the tutorial became visible.
        timer.startTimer();
    }

    @Override
    public void startAnimation() {
        animateArrow();
    }

    @Override
    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

}
