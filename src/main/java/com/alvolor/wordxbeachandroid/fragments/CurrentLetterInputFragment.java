/*
 * Hosts the current-letter input area and connects it to a CurrentLetterInputManager created in
 * onCreate. The manager receives input-letter events directly, and answer-state, animate-out and
 * puzzle-transition events through its listener fields, until onDestroy removes them. After the
 * first layout pass, the view hands the manager its container layout and measured width.
 * refreshCurrentLetterInputFragment repeats that handoff on demand.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.CurrentLetterInputManager;

public class CurrentLetterInputFragment extends Fragment
{
    /**
     * Null before onCreate and after onDestroy, which is why refreshCurrentLetterInputFragment and
     * callers of the getter must check for null.
     */
    private CurrentLetterInputManager currentLetterInputManager;

    public CurrentLetterInputFragment()
    {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.currentLetterInputManager = new CurrentLetterInputManager(getContext());
        // The manager object itself is the listener for letter input, while the other three events
        // use listener fields on it; the same references are removed in onDestroy.
        EagerEventDispatcher.addListener(R.string.event_input_letter, currentLetterInputManager);
        EagerEventDispatcher.addListener(R.string.event_answer_state, currentLetterInputManager.answerStateEventEventListener);
        EagerEventDispatcher.addListener(R.string.event_animate_out, currentLetterInputManager.animateOutEventEventListener);
        EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_start, currentLetterInputManager.puzzleTransitionInStartEventEventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View inflatedView = inflater.inflate(R.layout.fragment_current_letter_input, container, false);
        inflatedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removing itself first makes this a one-shot callback; otherwise it would reset
                // the manager on every later layout pass.
                inflatedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ConstraintLayout layout = inflatedView.findViewById(R.id.currentInputLetterLayout);
                currentLetterInputManager.setParentWeakReference(layout);
                // The width is read inside the layout callback because before the first layout
                // pass getWidth returns 0.
                currentLetterInputManager.setParentAreaWidth(inflatedView.getWidth());
            }
        });
        return inflatedView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EagerEventDispatcher.removeListener(R.string.event_input_letter, currentLetterInputManager);
        EagerEventDispatcher.removeListener(R.string.event_answer_state, currentLetterInputManager.answerStateEventEventListener);
        EagerEventDispatcher.removeListener(R.string.event_animate_out, currentLetterInputManager.animateOutEventEventListener);
        EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_start, currentLetterInputManager.puzzleTransitionInStartEventEventListener);
        // Dropping the manager after unregistering means later refresh calls return early instead
        // of touching a destroyed instance.
        this.currentLetterInputManager = null;
    }

    public CurrentLetterInputManager getCurrentLetterInputManager()
    {
        return currentLetterInputManager;
    }

    public void refreshCurrentLetterInputFragment()
    {
        View view = getView();
        // Guards both before the view exists and after onDestroy has cleared the manager.
        if (view == null || currentLetterInputManager == null)
        {
            return;
        }
        ConstraintLayout layout = view.findViewById(R.id.currentInputLetterLayout);
        currentLetterInputManager.setParentWeakReference(layout);
        currentLetterInputManager.setParentAreaWidth(view.getWidth());
    }
}
