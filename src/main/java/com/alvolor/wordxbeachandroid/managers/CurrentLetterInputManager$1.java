package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alvolor.wordxbeachandroid.models.answers.AnswerState;

/**
 * Runs once the feedback background of a checked word has shown. With reduced motion the word
 * just clears; otherwise it fades out first, over 300 ms.
 */
class CurrentLetterInputManager$1 implements Runnable {
    public final CurrentLetterInputManager inputManager;
    public final boolean isReducedMotionEnabled;
    public final CurrentLetterInputManager.InputFeedbackState inputState;
    public final AnswerState answerState;

    public CurrentLetterInputManager$1(CurrentLetterInputManager inputManager, boolean isReducedMotionEnabled, CurrentLetterInputManager.InputFeedbackState inputState, AnswerState answerState) {
        this.inputManager = inputManager;
        this.isReducedMotionEnabled = isReducedMotionEnabled;
        this.inputState = inputState;
        this.answerState = answerState;
    }

    @Override
    public void run() {
        final View feedbackView = inputManager.feedbackViewRef == null ? null : inputManager.feedbackViewRef.get();
        if (isReducedMotionEnabled || feedbackView == null) {
            inputManager.finishFeedback(feedbackView, answerState.answerString);
            return;
        }

        inputManager.animating = true;
        feedbackView.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                inputManager.finishFeedback(feedbackView, answerState.answerString);
            }
        });
    }
}
