/*
 * Reacts to an answer-state event by choosing a feedback drawable for the letter input and
 * scheduling the feedback to clear. onEvent reads the AnswerState and maps it to an
 * InputFeedbackState. It then sets the matching drawable on the shared CurrentLetterInputManager
 * and posts a FeedbackClearRunnable on that manager's handler. The manager's animating flag,
 * feedback view reference and handler are the state shared with it.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.AnswerStateEvent;

public final class CurrentLetterInputFeedbackListener implements EventListener {

    public final CurrentLetterInputManager inputManager;

    public CurrentLetterInputFeedbackListener(CurrentLetterInputManager inputManager ) {
        this.inputManager = inputManager;
    }

    @Override
    public void onEvent(Event event) {
        // The cast assumes every event delivered here is an AnswerStateEvent; any other event type
        // throws ClassCastException.
        final AnswerState info = ((AnswerStateEvent)event).getUserInfo();
        if ( info == null ) {
            return;
        }

        // Once the weak feedback view reference is cleared, nothing is drawn and the animating
        // flag is left untouched.
        if ( inputManager.feedbackViewRef == null || inputManager.feedbackViewRef.get() == null ) {
            return;
        }

        inputManager.animating = false;
        int drawableToUse;

        // Determine the feedback state from the answer
        final CurrentLetterInputManager.InputFeedbackState inputState;
        // Unlocked takes precedence over secret, so a correct answer that is both unlocked and
        // secret shows ANSWERED.
        if ( !info.isCorrect ) {
            inputState = CurrentLetterInputManager.InputFeedbackState.WRONG;
        } else {
            if (info.isUnlocked ) {
                inputState = CurrentLetterInputManager.InputFeedbackState.ANSWERED;
            } else if (info.isSecret ) {
                inputState = CurrentLetterInputManager.InputFeedbackState.SECRET;
            } else {
                inputState = CurrentLetterInputManager.InputFeedbackState.CORRECT;
            }
        }

        switch (inputState) {
            case CORRECT:
                drawableToUse = R.drawable.input_feedback_correct;
                break;
            case ANSWERED:
                drawableToUse = R.drawable.input_feedback_answered;
                break;
            case SECRET:
                drawableToUse = R.drawable.input_feedback_secret;
                break;
            case WRONG:
                drawableToUse = R.drawable.input_feedback_wrong;
                break;
            default:
                drawableToUse = R.drawable.input_feedback_default;
                break;
        }

        inputManager.setFeedbackDrawable(drawableToUse);

        // Check For Reduced Motion Support
        boolean isReducedMotionEnabled = DeviceSegmentationHelper.isAnimationDisabledForDevice();

        Runnable runnableToCallForDelay = new CurrentLetterInputManager.FeedbackClearRunnable(
                inputManager, isReducedMotionEnabled, inputState, info
        );

        // With reduced motion the clear waits 750 ms so the static feedback stays visible.
        // Otherwise it runs 1 ms later, after this event returns. The clear runnable is told which
        // of these modes applies.
        int delay;
        if ( isReducedMotionEnabled ) {
            delay = 750;
        } else {
            delay = 1;
        }

        inputManager.handler.postDelayed(runnableToCallForDelay, delay);
    }
}
