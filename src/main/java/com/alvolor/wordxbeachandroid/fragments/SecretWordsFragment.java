/*
 * Shows the secret-words button and an exclamation-mark badge that is visible only while the
 * shared secret-words progress tracker reports a reward that can be collected. Taps are forwarded
 * to the listener set through setSecretWordsFragmentListener, and a tap with no listener does
 * nothing. updateSecretWordProgressText reads the tracker and toggles the badge; it dereferences
 * the badge field, so it works only after onCreateView has run.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class SecretWordsFragment extends Fragment {

    private ImageView mExclamationMarkNotificationImage;
    private SoundPlayingButton mSecretWordsButton;

    private SecretWordsFragmentListener mSecretWordsFragmentListener;

    public interface SecretWordsFragmentListener {
        void secretWordButtonClicked();
    }

    /**
     * Returns null until onCreateView has bound the button.
     */
    public SoundPlayingButton getButton() {
        return mSecretWordsButton;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secret_words_button, container, false);
        mExclamationMarkNotificationImage = view.findViewById(R.id.exclamationMarkNotificationImage);

        //set up secret words button
        mSecretWordsButton = view.findViewById(R.id.secretWordButton);
        mSecretWordsButton.setOnClickListener(v -> {
            if (mSecretWordsFragmentListener != null) {
                mSecretWordsFragmentListener.secretWordButtonClicked();
            }
        });
        // The badge is set once here; nothing in this class watches the tracker, so owners must
        // call updateSecretWordProgressText again when the reward state changes.
        updateSecretWordProgressText();

        return view;
    }

    public void setSecretWordsFragmentListener(SecretWordsFragmentListener secretWordsFragmentListener) {
        mSecretWordsFragmentListener = secretWordsFragmentListener;
    }

    public void updateSecretWordProgressText() {
        if(GameHandler.sharedInstance().getSecretWordsProgressTracker().canCollectReward()) {
            mExclamationMarkNotificationImage.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
            mExclamationMarkNotificationImage.setVisibility(View.GONE);
        }
    }
}
