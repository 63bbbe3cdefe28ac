/*
 * Shows a random praise string in the success message view for a fixed time when an answer event
 * reports the longest word. The fragment and view are held through weak references, and
 * showMessage does nothing until setSuccessMessageView has supplied a view. isShowing stops a
 * second message from starting over a shown one. The animate-out listener is registered only while
 * a message shows and is removed when the delay ends. The puzzle-complete listener is added in the
 * constructor and stays registered until removeListener runs.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.view.View;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.SuccessMessageListener;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.SuccessMessageFragment;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.AnswerStateEvent;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * The encouragement message of the puzzle screen (SuccessMessageFragment): a random praise shows
 * when the longest word of the puzzle is found and when the puzzle is complete, and goes away
 * when the letters animate out or after a moment.
 */
public class SuccessMessageManager implements EventListener<AnswerStateEvent> {
    /**
     * Each show picks one of these five string resources, every one equally likely.
     */
    private static final int[] MESSAGES = {R.string.praise_1, R.string.praise_2, R.string.praise_3, R.string.praise_4, R.string.praise_5};
    /**
     * Milliseconds, handed to postDelayed as the time before the view is hidden again.
     */
    private static final long MESSAGE_DURATION = 1200L;

    public WeakReference<View> viewReference;
    public boolean isShowing;
    public boolean isEnabled = true;

    private final WeakReference<SuccessMessageFragment> fragmentReference;
    private final EventListener animateOutListener = new SuccessMessageListener(this, 0);
    private final EventListener puzzleCompleteListener = new SuccessMessageListener(this, 1);
    private final Random random = new Random();

    public SuccessMessageManager(SuccessMessageFragment fragment) {
        this.fragmentReference = new WeakReference<>(fragment);
        // Registered for the manager's whole life, so the screen must call removeListener when it
        // goes away.
        EagerEventDispatcher.addListener(R.string.event_puzzle_complete, puzzleCompleteListener);
    }

    public void setSuccessMessageView(WeakReference<View> viewReference) {
        this.viewReference = viewReference;
    }

    public String getRandomMessage() {
        // nextInt(MESSAGES.length) returns 0 to 4 here, which is always a valid index.
        return StringResourceHelper.getString(MESSAGES[random.nextInt(MESSAGES.length)]);
    }

    /**
     * The answer event carries the tag "foundLongestWord" when the longest word is formed.
     */
    @Override
    public void onEvent(@NonNull AnswerStateEvent event) {
        AnswerState answerState = event.getUserInfo();
        // Every condition must hold: the right tag, a correct answer not already unlocked, no
        // message showing, the manager enabled, and the game handler allowing the animation.
        if ("foundLongestWord".equals(event.getSource()) && answerState.isCorrect && !answerState.isUnlocked
                && !isShowing && isEnabled && GameHandler.sharedInstance().shouldAnimateSuccessMessage()) {
            showMessage();
        }
    }

    public void showMessage() {
        SuccessMessageFragment fragment = fragmentReference.get();
        View view = viewReference == null ? null : viewReference.get();
        // Either reference can already be cleared, and then nothing shows and isShowing stays
        // false.
        if (fragment == null || view == null) {
            return;
        }
        isShowing = true;
        fragment.setSuccessMessageTextView(getRandomMessage());
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        // Added again on each show and removed by the delayed task below, so it is registered only
        // while a message is visible.
        EagerEventDispatcher.addListener(R.string.event_animate_out, animateOutListener);
        // The lambda captures the view strongly, so after 1200 ms the view still hides and
        // isShowing resets even if the weak reference has cleared.
        view.postDelayed(() -> {
            view.setVisibility(View.GONE);
            EagerEventDispatcher.removeListener(R.string.event_animate_out, animateOutListener);
            isShowing = false;
        }, MESSAGE_DURATION);
    }

    /**
     * Removes both listeners; removing the animate-out one is needed if a message is still
     * showing.
     */
    public void removeListener() {
        EagerEventDispatcher.removeListener(R.string.event_puzzle_complete, puzzleCompleteListener);
        EagerEventDispatcher.removeListener(R.string.event_animate_out, animateOutListener);
    }
}
