/*
 * Each letter event rebuilds a wrap-content row of square LetterView tiles, centred in the weakly
 * held parent, and keeps a weak reference to it in feedbackViewRef. setFeedbackDrawable recolours
 * that row, and FeedbackClearRunnable later removes it, either directly or after a fade, through
 * finishFeedback, which then notifies the listener. feedbackViewRef, animating and the main-thread
 * handler are the state these paths share. setParentWeakReference must come before any input, or
 * nothing is shown.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.helpchatter.LetterInputEventListener;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.LetterInputEvent;
import com.alvolor.wordxbeachandroid.models.letters.Letter;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.ui.views.LetterView;

import java.lang.ref.WeakReference;

/**
 * Shows the word being swiped above the letter dish, one tile per letter on a feedback
 * background. When the word is checked the background tells the result (correct, already found,
 * secret or wrong), then the word clears and the listener learns that the feedback is over.
 */
public class CurrentLetterInputManager implements EventListener {

    /**
     * The value passed on is the answerString of the AnswerState that FeedbackClearRunnable was
     * built with.
     */
    public interface CurrentLetterInputManagerListener {
        void didFinishAnimating(String answerString);
    }

    /**
     * FeedbackClearRunnable stores one of these outcomes, but its run path reads only the answer
     * state.
     */
    public enum InputFeedbackState {
        CORRECT,
        ANSWERED,
        SECRET,
        WRONG
    }

    public final Context context;
    /**
     * Tied to the main looper, so anything posted here runs on the UI thread; every new letter
     * event removes all of its pending callbacks and messages.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These listener instances live as long as the manager; the two LetterInputEventListener
     * instances differ only in their second argument.
     */
    public final EventListener answerStateEventEventListener = new CurrentLetterInputFeedbackListener(this);
    public final EventListener animateOutEventEventListener = new LetterInputEventListener(this, 0);
    public final EventListener puzzleTransitionInStartEventEventListener = new LetterInputEventListener(this, 1);

    /**
     * Each of these references is read through get() at use, and the code does nothing when the
     * referent is gone.
     */
    public WeakReference<ConstraintLayout> parentWeakReference;
    /**
     * When above 0, this width replaces parent.getWidth() for tile sizing; the default 0 falls
     * back to the parent's laid-out width.
     */
    public int parentAreaWidth;
    public WeakReference<View> feedbackViewRef;
    public WeakReference<ConstraintLayout> puzzleConstraintLayoutWeakReference;
    public WeakReference<AnswerBoxFragment> answerBoxFragmentWeakReference;
    public CurrentLetterInputManagerListener listener;

    /**
     * True only while a checked word is fading out; a new letter event and finishFeedback both set
     * it back to false.
     */
    public boolean animating;
    /**
     * When false, onEvent drops letter events, so the shown word stays as it is.
     */
    public boolean inputEnabled = true;

    public CurrentLetterInputManager(Context context) {
        this.context = context;
    }

    public void setParentWeakReference(ConstraintLayout parent) {
        this.parentWeakReference = new WeakReference<>(parent);
    }

    public void setParentAreaWidth(int parentAreaWidth) {
        this.parentAreaWidth = parentAreaWidth;
    }

    public void setPuzzleConstraintLayout(ConstraintLayout puzzleConstraintLayout) {
        this.puzzleConstraintLayoutWeakReference = new WeakReference<>(puzzleConstraintLayout);
    }

    public void setAnswerBoxFragmentWeakReference(AnswerBoxFragment answerBoxFragment) {
        this.answerBoxFragmentWeakReference = new WeakReference<>(answerBoxFragment);
    }

    public void setListener(CurrentLetterInputManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Each letter added or taken off during a swipe shows the word so far, dropping the feedback
     * of the word before.
     */
    @Override
    public void onEvent(@NonNull Event event) {
        if (!inputEnabled) {
            return;
        }
        // The cast assumes every event delivered here is a LetterInputEvent; any other type throws
        // ClassCastException.
        handleLetterInputEvent(((LetterInputEvent) event).getUserInfo());
    }

    public void handleLetterInputEvent(LetterArray letterArray) {
        // Queued handler work is dropped and the previous word's row is removed before the new one
        // is built, so at most one row is ever in the parent.
        handler.removeCallbacksAndMessages(null);
        animating = false;
        clearCurrentInput();

        ConstraintLayout parent = parentWeakReference == null ? null : parentWeakReference.get();
        // An empty or null word only clears the old row; a collected parent shows nothing.
        if (parent == null || letterArray == null || letterArray.getLetterCount() == 0) {
            return;
        }

        // Tiles fit seven letters across, or the whole word when it is longer.
        int width = parentAreaWidth > 0 ? parentAreaWidth : parent.getWidth();
        // With a width of 700, a 4-letter word divides by max(7, 5) = 7, giving 100 px tiles, and
        // a 9-letter word divides by 10, giving 70 px tiles; a parent not yet laid out (width 0)
        // still gets 1 px tiles.
        int tileSide = Math.max(1, width / Math.max(7, letterArray.getLetterCount() + 1));

        LinearLayout feedbackView = new LinearLayout(context);
        feedbackView.setOrientation(LinearLayout.HORIZONTAL);
        feedbackView.setGravity(Gravity.CENTER);
        // The row starts on the neutral background, which setFeedbackDrawable swaps once the word
        // is checked.
        feedbackView.setBackgroundResource(R.drawable.input_feedback_default);
        for (int i = 0; i < letterArray.getLetterCount(); i++) {
            Letter letter = letterArray.getLetterAtIndex(i);
            LetterView letterView = new LetterView(context, letter.identifier, letter.letterValue, letter.letterColor, tileSide);
            feedbackView.addView(letterView, new LinearLayout.LayoutParams(tileSide, tileSide));
        }

        // Constraining all four edges to the parent centres the wrap-content row both horizontally
        // and vertically.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        parent.addView(feedbackView, layoutParams);
        feedbackViewRef = new WeakReference<>(feedbackView);
    }

    /**
     * Does nothing when no row is shown or the row has been collected.
     */
    public void setFeedbackDrawable(int drawableId) {
        View feedbackView = feedbackViewRef == null ? null : feedbackViewRef.get();
        if (feedbackView != null) {
            feedbackView.setBackgroundResource(drawableId);
        }
    }

    /**
     * Removes the shown word, if any.
     */
    public void clearCurrentInput() {
        View feedbackView = feedbackViewRef == null ? null : feedbackViewRef.get();
        ConstraintLayout parent = parentWeakReference == null ? null : parentWeakReference.get();
        // The reference is cleared even when a view was already collected, so repeated calls are
        // harmless.
        if (feedbackView != null && parent != null) {
            parent.removeView(feedbackView);
        }
        feedbackViewRef = null;
    }

    /**
     * The feedback of a checked word is over: the word clears, unless a newer word has replaced
     * it already, and the listener hears which one it was (null for a wrong word).
     */
    public void finishFeedback(View feedbackView, String answerString) {
        animating = false;
        // The identity check stops a fade that ends late from removing a newer word's row; the
        // listener is still called either way.
        if (feedbackViewRef != null && feedbackViewRef.get() == feedbackView) {
            clearCurrentInput();
        }
        if (listener != null) {
            listener.didFinishAnimating(answerString);
        }
    }

    /**
     * Runs once the feedback background of a checked word has shown. With reduced motion the word
     * just clears; otherwise it fades out first, over 300 ms.
     */
    static class FeedbackClearRunnable implements Runnable {
        /**
         * Each runnable is bound to the answer state it was built with, whatever word is on screen
         * when it runs.
         */
        public final CurrentLetterInputManager inputManager;
        public final boolean isReducedMotionEnabled;
        public final CurrentLetterInputManager.InputFeedbackState inputState;
        public final AnswerState answerState;

        public FeedbackClearRunnable(CurrentLetterInputManager inputManager, boolean isReducedMotionEnabled, CurrentLetterInputManager.InputFeedbackState inputState, AnswerState answerState) {
            this.inputManager = inputManager;
            this.isReducedMotionEnabled = isReducedMotionEnabled;
            this.inputState = inputState;
            this.answerState = answerState;
        }

        @Override
        public void run() {
            final View feedbackView = inputManager.feedbackViewRef == null ? null : inputManager.feedbackViewRef.get();
            // Even with no row left, finishFeedback still runs, so the listener always hears that
            // the feedback is over.
            if (isReducedMotionEnabled || feedbackView == null) {
                inputManager.finishFeedback(feedbackView, answerState.answerString);
                return;
            }

            // If a new letter event arrives during the fade, it removes this row and resets the
            // flag; onAnimationEnd then finds a different row in feedbackViewRef and only notifies
            // the listener.
            inputManager.animating = true;
            feedbackView.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    inputManager.finishFeedback(feedbackView, answerState.answerString);
                }
            });
        }
    }
}
