/*
 * Runs the tutorial shown after a level completes. It lifts a pack button holder out of its layout
 * onto a gray overlay so the button stays visible above the dimmed screen, then slides in a
 * dialogue with a single acknowledge button; pressing it puts the holder back and clears the dim.
 * Static helpers use config and level progress to decide whether a pack shows the tutorial or
 * skips straight to completion. The overlay, target holder, activity and listener references must
 * be supplied before tryToStartTutorial, and completeTutorial undoes exactly the view moves that
 * start made, using the position and layout saved there. Dimming is requested by dispatching
 * DimBackgroundEvent with the configured alpha on start and zero on completion.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class LevelCompleteTutorialManager extends BaseTutorialManager {
    /**
     * True from tryToStartTutorial until completeTutorial; both the slide-end callback and
     * completeTutorial check it, so a cancelled slide or a repeated finish does nothing more.
     */
    boolean active = false;
    /**
     * Reset on each start and set only by completeTutorial; read through isTutorialCompleted.
     */
    private boolean completed = false;
    /**
     * Subtracted from the holder's window Y when it is placed on the overlay; zero unless set
     * through setTargetButtonHolderOriginalYOffeset.
     */
    private int targetButtonHolderOriginalYOffset = 0;
    private ObjectAnimator slideAnimator;

    private WeakReference<Activity> activityWeakReference = null;

    /**
     * Alpha sent with the DimBackgroundEvent on start; completion always sends 0 instead.
     */
    float dimAlpha = 0f;

    /**
     * Zero means not yet computed; because levelsTutorialShowPack always stores 2 or 3, the config
     * is read once and the result reused afterwards.
     */
    private static int cachedTutorialShowPack = 0;

    /**
     * Returns the lowest pack number that shows the tutorial: the config value plus one, clamped
     * to 2..3, or 2 if the key can't be read. For example a config of 1 gives 2, a config of 4
     * gives 5 and is clamped to 3, and a config of 0 gives 1 and is raised to 2.
     */
    public static int levelsTutorialShowPack() {

        if (cachedTutorialShowPack == 0) {

            try {
                cachedTutorialShowPack = GameHandler.sharedInstance().getConfig().gameConfig.getInt("levelsTutorialShowPack") + 1;
            }
            catch (JSONException e) {
                e.printStackTrace();
                cachedTutorialShowPack = 2;
            }

            if (cachedTutorialShowPack > 3) {
                cachedTutorialShowPack = 3;
            }

            if (cachedTutorialShowPack < 2) {
                cachedTutorialShowPack = 2;
            }
        }

        return cachedTutorialShowPack;
    }

    /**
     * Returns true when the tutorial should be marked done without showing it. Packs numbered
     * above 3 always skip it; otherwise the level at index 1 of the pack must be both unlocked and
     * completed, and the pack number must reach levelsTutorialShowPack. With a threshold of 2,
     * pack 2 with that level done gives true, while pack 1, or pack 2 with the level unfinished,
     * gives false.
     */
    public static boolean shouldJustCompleteTutorial(PackInfo pack) {
        // The identifier must be a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise.
        int id = Integer.parseInt(pack.identifier);
        if (id > 3) {
            return true;
        }

        LevelProgressTracker levelProgressTracker = GameHandler.sharedInstance().getLevelProgressTracker();

        LevelInfo tutorialLevelInfo = pack.levelInfoArray.getLevelInfo(1);

        boolean firstLevelUnlocked = levelProgressTracker.isLevelUnlocked(tutorialLevelInfo.identifier);
        boolean firstLevelComplete = levelProgressTracker.isLevelCompleted(tutorialLevelInfo.identifier);

        if ((firstLevelUnlocked && firstLevelComplete) == false) {
            return false;
        }

        if (id >= levelsTutorialShowPack()) {
            return true;
        }

        return false;
    }

    /**
     * True when the upcoming pack number reaches the threshold, e.g. next pack 3 with a threshold
     * of 2.
     */
    public static boolean shouldShowTutorialWithNextPackID(int nextPackID) {
        if (nextPackID >= levelsTutorialShowPack()) {
            return true;
        }
        return false;
    }

    public void setActivityWeakReference(WeakReference<Activity> activity) {
        this.activityWeakReference = activity;
    }

    public interface LevelCompleteTutorialListener {
        void didPressTutorialButton();
    }

    public void setTutorialCompleteDialogListener(LevelCompleteTutorialListener listener) {
        this.completeDialogListener = listener;
    }



    /**
     * Filled in by tryToStartTutorial so completeTutorial can return the holder to its original
     * parent, layout and position.
     */
    WeakReference<ConstraintLayout> targetButtonHolderWeakReference = null;
    ViewGroup.LayoutParams savedLayoutParams = null;
    float savedX = 0;
    float savedY = 0;
    int targetButtonWidth = 0;
    int targetButtonHeight = 0;
    ViewGroup originalParentView = null;
    WeakReference<ConstraintLayout> grayOverlayViewWeakReference = null;

    LevelCompleteTutorialListener completeDialogListener;


    public void setGrayOverlayViewWeakReference(WeakReference<ConstraintLayout> constraintLayoutWeakReference) {
        grayOverlayViewWeakReference = constraintLayoutWeakReference;
    }

    /**
     * Shows the tutorial and always returns true. If the target holder is still alive it is
     * reparented onto the gray overlay, so grayOverlayViewWeakReference must be set. The base
     * class's dialogue and button references must also be set, since they are dereferenced without
     * null checks.
     */
    public boolean tryToStartTutorial() {
        completed = false;
        active = true;

        // With no holder reference, or a holder that has been collected, the dialogue still
        // appears, only without the highlighted button.
        if (targetButtonHolderWeakReference != null) {
            ConstraintLayout levelButtonHolder = targetButtonHolderWeakReference.get();

            if (levelButtonHolder != null) {
                SoundPlayingButton levelButton = levelButtonHolder.findViewById(R.id.packButton);
                // Layout params, position and measured size are captured before removal so
                // completeTutorial can restore them. The holder must already be laid out, or its
                // measured size will be zero.
                savedLayoutParams = levelButtonHolder.getLayoutParams();

                savedX = levelButtonHolder.getX();
                savedY = levelButtonHolder.getY();

                targetButtonWidth = levelButtonHolder.getMeasuredWidth();
                targetButtonHeight = levelButtonHolder.getMeasuredHeight();

                int[] startingScreenPos = new int[2];
                levelButtonHolder.getLocationInWindow(startingScreenPos);

                // The explicit width and height override WRAP_CONTENT, so the holder keeps its
                // laid-out size on the overlay.
                ConstraintLayout.LayoutParams newLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                newLayoutParams.width = targetButtonWidth;;
                newLayoutParams.height = targetButtonHeight;

                // The holder must be removed from its old parent first, because a view that still
                // has a parent can't be added to another ViewGroup.
                originalParentView = ((ViewGroup) levelButtonHolder.getParent());
                originalParentView.removeView(levelButtonHolder);

                // With clipping off, children of the overlay, such as the pulsing button, may draw
                // beyond their bounds.
                grayOverlayViewWeakReference.get().setClipChildren(false);
                grayOverlayViewWeakReference.get().addView(levelButtonHolder);

                // Place the button on the overlay at its previous window location
                levelButtonHolder.setX(startingScreenPos[0] + targetButtonWidth/8);
                // The eighth-of-size terms shift the holder right and down. For example, a 160 by
                // 80 holder at window position (100, 500) with a Y offset of 40 lands at (120,
                // 470).
                levelButtonHolder.setY(startingScreenPos[1] - targetButtonHolderOriginalYOffset + targetButtonHeight/8);
                levelButtonHolder.setLayoutParams(newLayoutParams);

                levelButton.playPulseAnimation();

            }
        }

        // A bias of 0.5 centres the dialogue vertically before it is shown.
        ConstraintLayout dialogueBackground = (ConstraintLayout) tutorialsDialogueBGWeakReference.get();

        ConstraintLayout.LayoutParams dPLayoutParams = (ConstraintLayout.LayoutParams)dialogueBackground.getLayoutParams();
        dPLayoutParams.verticalBias = .5f;

        dialogueBackground.setVisibility(View.VISIBLE);
        dialogueBackground.bringToFront();

        WeakReference<Activity> a = activityWeakReference;
        Activity activity = null;
        if (a != null) {
            activity = a.get();
        }

        // The activity is null if no reference was set or it has been collected; it is passed on
        // as is.
        DimBackgroundEvent dimBackgroundEvent = new DimBackgroundEvent(this, dimAlpha, activity);
        EagerEventDispatcher.dispatch(dimBackgroundEvent);

        tutorialsDialogueBGWeakReference.get().setVisibility(View.VISIBLE);
        tutorialsDialogueBGWeakReference.get().bringToFront();

        // The press finishes the tutorial first and only then notifies the listener, so the
        // listener runs with the holder already restored.
        tutorialGoButton.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeTutorial();
                if (completeDialogListener != null) {
                    completeDialogListener.didPressTutorialButton();
                }

            }
        });

        tutorialGoButtonTextWeakReference.get().setLocalizedText(R.string.manager_tutorial_got_it);

        // The close group stays invisible while the dialogue slides in and is revealed when it
        // lands.
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.INVISIBLE);

        // Animated path: the dialogue starts one full width left of its place and slides to X 0
        // over 500 ms, so a 900 px wide dialogue starts at -900.
        if (isAnimationEnabledForDevice) {
            ConstraintLayout dialogBG = (ConstraintLayout) tutorialsDialogueBGWeakReference.get();
            dialogBG.setX(dialogBG.getWidth() * -1);
            slideAnimator =
                    ObjectAnimator.ofFloat(dialogBG,
                                    View.X,
                                    dialogBG.getX(),
                                    0);


            // slide the dialog in from the left edge
            slideAnimator.setStartDelay(0);
            slideAnimator.setDuration(500);

            slideAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    // If the tutorial was completed during the slide, cancel still delivers
                    // onAnimationEnd; this check keeps the buttons from reappearing.
                    if (active == false) {
                        return;
                    }

                    tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);
                    // The button and its text start shrunk to a tiny scale and bounce up to full
                    // size.
                    tutorialGoButton.get().setScaleX(.01f);
                    tutorialGoButton.get().setScaleY(.01f);
                    tutorialGoButton.get().setVisibility(View.VISIBLE);
                    tutorialGoButton.get().bringToFront();

                    tutorialGoButtonTextWeakReference.get().setScaleX(.1f);
                    tutorialGoButtonTextWeakReference.get().setScaleY(.1f);
                    tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                    tutorialGoButtonTextWeakReference.get().bringToFront();

                    ViewAnimationManager.animateBounceUpToView(tutorialGoButton.get(), 0, 200, 80, 1.2f, false);
                    ViewAnimationManager.animateBounceUpToView(tutorialGoButtonTextWeakReference.get(), 0, 200, 80, 1.2f, false);

                }

            });

            // Start the animation
            slideAnimator.start();
        }
        else {
            // Without animation, the controls are shown at once.
            if (active == true) {
                tutorialsDialogueBGWeakReference.get().bringToFront();
                tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                tutorialGoButton.get().setVisibility(View.VISIBLE);
                tutorialGoButton.get().bringToFront();
                tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                tutorialGoButtonTextWeakReference.get().bringToFront();
            }
        }

        // Tutorial text is loaded by a fixed identifier and applied after the dialogue is set up.
        TutorialInfo tutorialInfo = GameHandler.sharedInstance().getTutorialInfoManager().getTutorialInfo("10");
        this.setTutorialInfo(tutorialInfo);

        setupTextViewForTutorial(tutorialsDialogueTextViewWeakReference.get(), 18);
        return true;
    }


    public boolean isTutorialCompleted() {
        return completed;
    }

    public void setTargetButtonHolderOriginalYOffeset(int off) {
        targetButtonHolderOriginalYOffset = off;
    }

    public void setTargetButtonHolderWeakReference(WeakReference<ConstraintLayout> cl) {
        targetButtonHolderWeakReference = cl;
    }

    /**
     * Undoes tryToStartTutorial. It returns at once when not active, so a second press or call has
     * no effect. It persists the user's finished flag before touching any views.
     */
    public void completeTutorial() {
        if (active == false) {
            return;
        }

        active = false;
        completed = true;
        UserManager.sharedInstance().setUserHasFinishCompleteLevelTutorial(true);
        UserManager.sharedInstance().saveUser();

        // active is already false, so the end callback fired by cancel returns without showing the
        // buttons.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        active = false;

        // The overlay reference must still resolve if the holder is to be moved back, since
        // removeView is called on it.
        ConstraintLayout grayOverlayView = grayOverlayViewWeakReference.get();
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
        tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);

        ConstraintLayout levelButtonHolder = null;
        if (targetButtonHolderWeakReference != null) {
            levelButtonHolder = targetButtonHolderWeakReference.get();
            if (levelButtonHolder != null) {
                // The pulse is stopped before the move and started again once the holder is back
                // in its original parent.
                SoundPlayingButton levelButton = levelButtonHolder.findViewById(R.id.packButton);
                levelButton.stopPulseAnimation();

                grayOverlayView.removeView(levelButtonHolder);
                levelButtonHolder.setLayoutParams(savedLayoutParams);
                levelButtonHolder.setX(savedX);
                levelButtonHolder.setY(savedY);
                // addView appends, so the holder becomes the last child of its original parent
                // rather than returning to its former index.
                originalParentView.addView(levelButtonHolder);

                levelButton.playPulseAnimation();
            }
        }


        WeakReference<Activity> a = activityWeakReference;
        Activity activity = null;
        if (a != null) {
            activity = a.get();
        }

        // Alpha 0 tells listeners to clear the dim.
        DimBackgroundEvent dimBackgroundEvent = new DimBackgroundEvent(this, 0f, activity);
        EagerEventDispatcher.dispatch(dimBackgroundEvent);
    }

    @Override
    public void removeListeners() {
        super.removeListeners();
    }

    public void setDimBackgroundValue(float dimValue) {
        dimAlpha = dimValue;
    }
}
