/*
 * Runs a tutorial that has the player form one given answer by tracing its letters on the letter
 * dish. The constructor subscribes to the setup-dish event. When that event arrives, onEvent calls
 * startTutorial, which reads the gray overlay and dish references, so their setters must run
 * first. startTutorial shows the overlay and dialogue, builds one screen point per answer letter,
 * hands that path to the letter input manager and loops a white circle along it.
 * processAnswerState then either tears all of this down and saves the user's finished flag when
 * the traced word matches, or blanks the incoming answer state.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.AnimatorSet;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.helpers.SpannableStringHelper;
import com.alvolor.wordxbeachandroid.helpers.StyleSpanConstants;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.SetupDishEvent;
import com.alvolor.wordxbeachandroid.models.letters.Letter;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.ui.views.LetterInputView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FormSecretWordTutorialManager extends BaseTutorialManager implements EventListener<SetupDishEvent> {

    /**
        INITIALIZABLES
     */

    public final Answer answer;
    /**
     * Raw weak reference; each use casts get() back to LetterDishFragment.
     */
    public WeakReference letterDishFragmentWeakReference;
    /**
     * Has no setter of its own; it is filled from the fragment's view in
     * setLetterDishFragmentWeakReference.
     */
    public WeakReference letterInputViewWeakReference;
    public WeakReference grayOverlayViewWeakReference;
    /**
     * Stays null until startTutorial creates it and adds it to the dish fragment's layout.
     */
    public ImageView tutorialCircleView;
    public boolean tutorialActive = false;
    /**
     * Infinite animation created in startTutorial and ended on a match, so processAnswerState
     * relies on startTutorial having already run.
     */
    public AnimatorSet pointAnimatorSet;

    /**
        CONSTRUCTORS
     */

    public FormSecretWordTutorialManager(TutorialInfo tutorialInfo, Answer answer) {
        this.setTutorialInfo(tutorialInfo);
        this.answer = answer;

        // Stays registered until the first setup-dish event, when onEvent removes it through
        // removeListeners.
        EagerEventDispatcher.addListener(R.string.event_setup_dish_event, this);
    }

    /**
        MEMBER FUNCTIONS
     */

    public boolean isTutorialComplete() {
        // Always false; completion is recorded on the user in processAnswerState instead.
        return false;
    }

    public boolean isTutorialActive() {
        return tutorialActive;
    }

    public void processAnswerState(AnswerState answerState) {
        // Exact string equality, so letter case must match answer.answerString.
        if(answerState.answerString.equals(answer.answerString)) {
            // Close tutorial
            tutorialActive = false;
            // Ending the infinite set stops the circle before it is hidden; the set is then
            // dropped.
            pointAnimatorSet.end();
            pointAnimatorSet = null;
            ((ViewGroup)grayOverlayViewWeakReference.get()).setVisibility(View.GONE);
            this.tutorialCircleView.setVisibility(View.GONE);
            tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);
            ((LetterInputView)letterInputViewWeakReference.get()).letterInputManager.isConnectingTutorialLetters = false;
            ((LetterInputView)letterInputViewWeakReference.get()).letterInputManager.tutorialPath = null;
            // The finished flag is saved immediately after being set.
            UserManager.sharedInstance().setUserHasFinishedFormSecretWordTutorial(true);
            UserManager.sharedInstance().saveUser();

        } else {
            // Discard the answer state
            answerState.answerString = "";
            answerState.isCorrect = false;
            answerState.isSecret = false;
            answerState.isUnlocked = false;
        }
    }

    @Override
    public void removeListeners() {
        super.removeListeners();

        // Also reached from onEvent, so later setup-dish events do not restart the tutorial.
        EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
    }

    public void setGrayOverlayViewWeakReference(WeakReference<ViewGroup> grayOverlayViewWeakReference) {
        this.grayOverlayViewWeakReference = grayOverlayViewWeakReference;
    }

    public void setLetterDishFragmentWeakReference(WeakReference<LetterDishFragment> letterDishFragmentWeakReference) {
        this.letterDishFragmentWeakReference = letterDishFragmentWeakReference;

        // The fragment's view must already exist; the letter input view is found inside it by id.
        LetterInputView letterInputView = letterDishFragmentWeakReference.get().getView().findViewById(R.id.letterInputView);
        letterInputViewWeakReference = new WeakReference(letterInputView);
    }

    public void startTutorial() {
        ((ViewGroup)grayOverlayViewWeakReference.get()).setVisibility(View.VISIBLE);
        ((ViewGroup)grayOverlayViewWeakReference.get()).bringToFront();

        tutorialsDialogueBGWeakReference.get().setVisibility(View.VISIBLE);

        LetterDishFragment letterDishFragment = (LetterDishFragment)letterDishFragmentWeakReference.get();
        letterDishFragment.getView().bringToFront();

        String tutorialText = getTutorialText();
        // The tutorial text is used as a format string that receives the uppercase answer, e.g. a
        // "%s" template with answer "sun" yields text containing "SUN".
        String updatedTutorialText = String.format(tutorialText, answer.answerString.toUpperCase());

        SpannableStringHelper spannableStringHelper = new SpannableStringHelper(updatedTutorialText);
        spannableStringHelper.formatWord(answer.answerString.toUpperCase(), StyleSpanConstants.STYLE_SPAN_BOLD);

        setupTextViewForTutorial(updatedTutorialText, tutorialsDialogueTextViewWeakReference.get(), 14);

        // Path points
        ArrayList<Point> pathPoints = new ArrayList<>();
        // Produces one path point per letter, in answer order, using positions from the dish
        // manager.
        int currentAnswerLength = answer.letterArray.getLetterCount();
        for(int i = 0; i < currentAnswerLength; i++) {
            Letter currentLetter = answer.letterArray.getLetterAtIndex(i);
            Point currentLetterPoint = letterDishFragment.letterDishManager.getLetterPossition(currentLetter);
            pathPoints.add(currentLetterPoint);
        }
        // Connect Path points
        ((LetterInputView)letterInputViewWeakReference.get()).letterInputManager.connectTutorialLettersWithPathPoints(pathPoints);

        // Circle point
        this.tutorialCircleView = new ImageView(((LetterInputView)letterInputViewWeakReference.get()).getContext());
        this.tutorialCircleView.setBackgroundResource(R.drawable.tutorial_white_circle);
        // Circle diameter is a tenth of the input view's measured height, e.g. 600 px gives 60. If
        // the view has not been measured yet, the size is 0.
        int circleSize = (int) (((LetterInputView)letterInputViewWeakReference.get()).getMeasuredHeight() * 0.1);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        this.tutorialCircleView.setLayoutParams(layoutParams);
        this.tutorialCircleView.getLayoutParams().width = circleSize;
        this.tutorialCircleView.getLayoutParams().height = circleSize;
        ((ConstraintLayout)letterDishFragment.getView()).addView(this.tutorialCircleView);
        // Subtracting half the size centres the circle on the first letter, e.g. x 300 with size
        // 60 gives X 270. This needs the answer to have at least one letter.
        this.tutorialCircleView.setX(pathPoints.get(0).x - this.tutorialCircleView.getLayoutParams().width / 2);
        this.tutorialCircleView.setY(pathPoints.get(0).y - this.tutorialCircleView.getLayoutParams().height / 2);

        // The circle loops through every path point, using a 3000 ms duration.
        this.pointAnimatorSet = ViewAnimationManager.animateViewInPointsWithListenerInfinite(this.tutorialCircleView, pathPoints, 3000, true, null);
    }

    /**
        LISTENERS
     */

    @Override
    public void onEvent(@NonNull SetupDishEvent event) {
        // The flag is set only after startTutorial returns, so it turns true only once the views
        // and path are in place.
        startTutorial();
        tutorialActive = true;
        removeListeners();
        // The prompt is logged as tutorial step 0.
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0, MetricsConstants.TutorialStep.SMOOTHIE_PROMPT);
    }
}
