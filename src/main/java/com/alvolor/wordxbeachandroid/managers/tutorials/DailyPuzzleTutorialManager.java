/*
 * Shows the title-screen daily puzzle popup: startTitleScreenTutorial dims the screen, raises the
 * mini dialog and the daily puzzle button and text, and adds a bouncing arrow beside that button.
 * Unless the dailyPuzzleTutorialForce feature is on, the popup also offers a Got It button. The
 * close button, completeTitleScreenTutorial and both popup callbacks all call finishTutorial,
 * which persists the finished flag and then hideTutorial. hideTutorial cancels the animations,
 * removes the arrow, clears the dimming and logs the time measured by the timer since the start.
 * The activity, title view, mini dialog and daily puzzle references must be set before starting.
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

public class DailyPuzzleTutorialManager implements TitleScreenTutorialManager, TitleScreenTutorialPopup.TitleScreenTutorialPopupListener {
    public final TutorialInfo tutorialInfo;
    public final KWBTimer timer;
    /**
     * tutorialActive and tutorialHidden are checked by the slide-in end callback so that the
     * buttons do not appear after the popup is hidden.
     */
    public boolean tutorialActive;
    public boolean tutorialHidden;
    public boolean animateIn;
    /**
     * Read again from the feature flag on each start; when set, the Got It button is neither wired
     * nor shown.
     */
    public boolean forceTutorial;

    public WeakReference<Activity> activityWeakReference;
    public WeakReference<ViewGroup> titleViewWeakReference;
    public WeakReference<View> miniDialogWeakReference;
    public WeakReference<View> dailyPuzzleButtonWeakReference;
    public WeakReference<View> dailyPuzzleTextWeakReference;

    /**
     * These views are cached by setMiniDialogWeakReference and stay null until it is called.
     */
    public Group closeButtonGroup;
    public Button closeButton;
    public KATextView buttonText;
    public ImageView arrowImage;
    /**
     * Computed only when the arrow is created, and used as the resting and starting x of the
     * arrow.
     */
    public float arrowX;

    public ObjectAnimator animator;
    /**
     * Holds the running arrow bounce; it is cancelled and replaced on each animateArrow call.
     */
    public AnimatorSet animatorSet;
    public TitleScreenTutorialManagerListener listener;

    public DailyPuzzleTutorialManager(@NonNull TutorialInfo tutorialInfo) {
        this.tutorialActive = false;
        this.tutorialHidden = false;
        this.tutorialInfo = tutorialInfo;
        this.timer = new KWBTimer();
    }

    @Override
    public void startTitleScreenTutorial(boolean animated) {
        // If the user has already finished, the method returns before touching any view, flag or
        // timer.
        if (UserManager.sharedInstance().hasFinishedDailyPuzzleTutorial()) {
            return;
        }

        this.tutorialActive = true;
        this.tutorialHidden = false;
        this.animateIn = animated;

        // Log tutorial start event
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0, MetricsConstants.TutorialStep.DAILY_PUZZLE_TITLE_SCREEN_START);

        // The start step is logged with an elapsed time of 0.
        View miniDialog = miniDialogWeakReference.get();

        // Position the popup
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) miniDialog.getLayoutParams();
        // A bias of 0.5 centres the popup vertically in its parent.
        params.verticalBias = 0.5f;

        // Dim the background, make mini dialog visible
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.5f, activityWeakReference.get()));
        // The background is dimmed to 0.5 before the popup is shown.
        miniDialog.setVisibility(View.VISIBLE);

        // Bring mini dialog to front
        miniDialog.bringToFront();

        // Bring buttons that pop up in tutorial to the front
        dailyPuzzleButtonWeakReference.get().bringToFront();
        // The daily puzzle button and text are raised above the dim, so the button the arrow
        // points at stays visible.
        dailyPuzzleTextWeakReference.get().bringToFront();

        forceTutorial = FeatureManager.sharedInstance().isFeatureEnabled("dailyPuzzleTutorialForce");
        if (!forceTutorial) {
            // The close button text is set to Got It at 20 px, and a press on the button persists
            // completion.
            closeButton.setOnClickListener(
                    view -> finishTutorial());
            buttonText.setLocalizedText(R.string.manager_tutorial_got_it);
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f);
        }

        // Hide close button group until it is shown below
        closeButtonGroup.setVisibility(View.INVISIBLE);

        // The arrow is created hidden before either branch runs, because both branches show it.
        setupImages();

        if (animateIn) {
            View dialogueBG = miniDialog;
            // The popup starts one width to the left and slides to x 0 over 500 ms.
            dialogueBG.setX(dialogueBG.getWidth() * -1);
            ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(
                    dialogueBG,
                    View.X,
                    dialogueBG.getX(),
                    0);
            bgAnimator.setStartDelay(0);
            bgAnimator.setDuration(500);

            this.animator = bgAnimator;

            bgAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // A hide during the slide, or the cancel call in hideTutorial, leaves these
                    // flags in the state that skips the rest.
                    if (!tutorialActive || tutorialHidden) {
                        return;
                    }

                    if (!forceTutorial) {
                        closeButtonGroup.setVisibility(View.VISIBLE);

                        closeButton.setScaleX(0.01f);
                        closeButton.setScaleY(0.01f);
                        closeButton.setVisibility(View.VISIBLE);
                        closeButton.bringToFront();

                        // The label starts at 10% scale and the button at 1%, and both bounce up
                        // to full size.
                        buttonText.setScaleX(0.1f);
                        buttonText.setScaleY(0.1f);
                        buttonText.setVisibility(View.VISIBLE);
                        buttonText.bringToFront();
                    }

                    // The arrow starts bouncing only once the popup has finished sliding in.
                    arrowImage.setVisibility(View.VISIBLE);
                    animateArrow();

                    ViewAnimationManager.animateBounceUpToView(closeButton, 0, 200, 80, 1.2f, false);

                    ViewAnimationManager.animateBounceUpToView(buttonText, 0, 200, 80, 1.2f, false);

                }
            });

            bgAnimator.start();
        } else {
            if (!forceTutorial) {
                closeButtonGroup.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.bringToFront();
                buttonText.setVisibility(View.VISIBLE);
                buttonText.bringToFront();
            }
            // Without animation the arrow is placed at its resting x and does not bounce until
            // startAnimation is called.
            arrowImage.setX(arrowX);
            arrowImage.setVisibility(View.VISIBLE);
        }

        // Setup text
        KATextView textView = miniDialog.findViewById(R.id.miniDialogueTextView);
        // The popup text is looked up under the tutorial_popupText_ prefix with this tutorial's
        // identifier and rendered as HTML.
        textView.setHtmlFormattedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(this.tutorialInfo.popupText,"tutorial_popupText_",this.tutorialInfo.identifier));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f);
        textView.setAsAutoResizingTextViewForLocalization();

        // Measures the time until hideTutorial logs the completion step.
        timer.startTimer();
    }

    /**
     * The finished flag is saved before hiding, so a later start returns at once.
     */
    public final void finishTutorial() {
        UserManager.sharedInstance().setUserHasFinishDailyPuzzleTutorial(true);
        UserManager.sharedInstance().saveUser();
        hideTutorial();
    }

    /**
     * Create bouncing arrow next to the daily puzzle button
     *
     */
    public void setupImages() {
        // Get daily puzzle button position
        float dailyPuzzleX = dailyPuzzleButtonWeakReference.get().getX();
        // Example: a button at x 50, y 200 and 100 wide and high gives smallDim 90, an arrow 108
        // by 90, arrowX 153.5 and y 205.
        float dailyPuzzleY = dailyPuzzleButtonWeakReference.get().getY();
        int dailyPuzzleWidth = dailyPuzzleButtonWeakReference.get().getWidth();
        int dailyPuzzleHeight = dailyPuzzleButtonWeakReference.get().getHeight();

        // Arrow image
        if (arrowImage == null) {
            // The arrow is created only when none exists, and hideTutorial removes it, so each new
            // start uses the button's current position.
            arrowImage = new ImageView(titleViewWeakReference.get().getContext());
            arrowImage.setBackgroundResource(R.drawable.arrow_tutorial);
            titleViewWeakReference.get().addView(arrowImage);
            int smallDim = (int) (dailyPuzzleWidth * 0.9f);
            arrowImage.getLayoutParams().width = (int) (smallDim * 0.2f + smallDim);
            arrowImage.getLayoutParams().height = smallDim;
            // arrowX is the button's x plus 1.15 times smallDim, placing the arrow to the right of
            // the button.
            arrowX = dailyPuzzleX + smallDim * 0.15f + smallDim;
            // Subtracting half the arrow height from the button's vertical centre lines up the two
            // centres.
            arrowImage.setY(dailyPuzzleY + dailyPuzzleHeight / 2f - (int) (smallDim * 0.5f));
        }
        arrowImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns early if no arrow exists. Otherwise it cancels any previous bounce so that only one
     * runs, then resets the arrow to arrowX.
     */
    public final void animateArrow() {
        if (arrowImage == null) {
            return;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        arrowImage.setX(arrowX);
        int startX = (int) arrowImage.getX();
        // The bounce moves the arrow 15% of its width; with a width of 108 and a start of 153,
        // endX is 169.
        int endX = (int) (startX + arrowImage.getLayoutParams().width * 0.15f);
        animatorSet = ViewAnimationManager.animateMoveSideways(arrowImage, startX, endX, 300, 200);
        animatorSet.start();
    }

    /**
     * The slide animator is cancelled first while the flags are still set, so a still-running
     * slide's end callback can start the arrow bounce. The animatorSet cancel that follows stops
     * it.
     */
    public void hideTutorial() {
        if (animator != null) {
            animator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        // Log tutorial complete event
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(timer.elapsedTime(), MetricsConstants.TutorialStep.DAILY_PUZZLE_TITLE_SCREEN_COMPLETE);

        // Cleared after the completion step is logged; the slide callback and startAnimation then
        // find the popup inactive or the arrow gone.
        this.tutorialActive = false;
        this.tutorialHidden = true;

        miniDialogWeakReference.get().setVisibility(View.GONE);
        if (arrowImage != null) {
            // The arrow is removed from the title view and the field nulled, so the next
            // setupImages call rebuilds it.
            titleViewWeakReference.get().removeView(arrowImage);
            arrowImage = null;
        }

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0, activityWeakReference.get()));
    }

    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    @Override
    public void setTitleScreenTutorialManagerListener(TitleScreenTutorialManagerListener listener) {
        this.listener = listener;
    }

    public void setTitleViewWeakReference(WeakReference<ViewGroup> titleViewWeakReference) {
        this.titleViewWeakReference = titleViewWeakReference;
    }

    public void setMiniDialogWeakReference(WeakReference<View> miniDialogWeakReference) {
        this.miniDialogWeakReference = miniDialogWeakReference;
        // The child views are looked up immediately, so the referenced dialog view must still
        // exist when this setter is called.
        View miniDialogView = miniDialogWeakReference.get();
        this.closeButtonGroup = miniDialogView.findViewById(R.id.miniDialogueCloseButtonGroup);
        this.closeButton = miniDialogView.findViewById(R.id.miniDialogueCloseButton);
        this.buttonText = miniDialogView.findViewById(R.id.miniDialogueButtonText);
    }

    public void setDailyPuzzleButtonWeakReference(WeakReference<View> dailyPuzzleButtonWeakReference) {
        this.dailyPuzzleButtonWeakReference = dailyPuzzleButtonWeakReference;
    }

    public void setDailyPuzzleTextWeakReference(WeakReference<View> dailyPuzzleTextWeakReference) {
        this.dailyPuzzleTextWeakReference = dailyPuzzleTextWeakReference;
    }

    @Override
    public void completeTitleScreenTutorial() {
        finishTutorial();
    }

    /**
     * TitleScreenTutorialPopupListener
     */

    @Override
    public void doneOnTutorialPopup() {
        finishTutorial();
    }

    @Override
    public void canceledTutorialPopup() {
        // Cancelling the popup also counts as finishing, so the tutorial is persisted as done.
        finishTutorial();
    }

    @Override
    public void stopAnimation() {
        // Only the arrow bounce stops; the arrow stays where it is and visible.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void startAnimation() {
        // Restarts the bounce from arrowX, and does nothing once the arrow has been removed.
        animateArrow();
    }
}
