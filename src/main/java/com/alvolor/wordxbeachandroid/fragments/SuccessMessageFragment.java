/*
 * Shows an encouragement message in an auto-resizing text view and hands the choice of message to
 * a SuccessMessageManager. The manager is created in onCreate and registered with
 * EagerEventDispatcher for the answer-state event. onCreateView then gives it a weak reference to
 * the message layout, and onViewCreated fills the text with one of its random messages. onDestroy
 * unregisters the manager and drops it, so the manager lives for the fragment, not for the view.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.managers.SuccessMessageManager;

import java.lang.ref.WeakReference;

public class SuccessMessageFragment extends Fragment {

    private static final int MESSAGE_TEXT_SIZE = 36;

    private SuccessMessageManager successMessageManager;
    private KATextView mSuccessMessageTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is created here so it already exists when onCreateView passes it the message
        // layout.
        successMessageManager = new SuccessMessageManager(this);
        EagerEventDispatcher.addListener(R.string.event_answer_state, successMessageManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_encouragement_words, parent, false);

        //setup text view
        mSuccessMessageTextView = root.findViewById(R.id.encouragement_word_textview);
        // The size is in raw pixels, so the text starts at 36 px whatever the screen density.
        mSuccessMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MESSAGE_TEXT_SIZE);
        mSuccessMessageTextView.setAsAutoResizingTextView();

        //success message view
        View successMessageView = root.findViewById(R.id.encouragement_word_layout);
        // The manager holds only a weak reference, so it does not keep the layout alive after the
        // view is destroyed; the manager itself lives until onDestroy.
        WeakReference<View> messageParam = new WeakReference<>(successMessageView);
        successMessageManager.setSuccessMessageView(messageParam);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the field is nulled, so the dispatcher stops delivering
        // answer-state events to a manager of a destroyed fragment.
        EagerEventDispatcher.removeListener(R.string.event_answer_state, successMessageManager);
        successMessageManager.removeListener();
        successMessageManager = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String randomMessage = successMessageManager.getRandomMessage();
        mSuccessMessageTextView.setText(randomMessage);
    }

    public void setSuccessMessageTextView(String message) {
        // This goes through setLocalizedText, unlike the plain setText in onViewCreated. Calling
        // it before onCreateView throws a NullPointerException, because the text view field is
        // still null.
        mSuccessMessageTextView.setLocalizedText(message, 0.9f);
    }
}
