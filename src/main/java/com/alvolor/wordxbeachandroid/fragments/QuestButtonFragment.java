/*
 * Shows the quest button with an exclamation mark badge. Clicks pass through a MultiClickListener
 * and reach the optional QuestButtonListener. The fragment also lets callers show or hide the
 * button and the badge, and updateQuestButton hands its work to the UI thread.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.DeferredBoolCall;
import com.alvolor.helpchatter.MultiClickListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class QuestButtonFragment extends Fragment {

    public interface QuestButtonListener {
        public void didClickQuestButton();
    }

    /**
     * Null until setQuestButtonListener is called; until then clicks do nothing.
     */
    private QuestButtonListener mQuestButtonListener;
    private ImageView mExclamationMarkNotificationImage;
    private SoundPlayingButton mQuestButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_quest_button, container, false);

        mExclamationMarkNotificationImage = (ImageView) view.findViewById(R.id.exclamationMarkNotificationImage);
        mQuestButton = (SoundPlayingButton) view.findViewById(R.id.questButton);
        mQuestButton.setOnClickListener(new MultiClickListener(this, 3));

        return view;
    }

    public static void onQuestButtonClicked(QuestButtonFragment questButtonFragment, View view) {
        if (questButtonFragment.mQuestButtonListener != null) {
            questButtonFragment.mQuestButtonListener.didClickQuestButton();
        }
    }

    public Button getQuestButton() {

        return mQuestButton;
    }

    public void setQuestButtonListener(QuestButtonListener listener) {

        mQuestButtonListener = listener;
    }

    /**
     * Needs onCreateView to have run, since that is where the badge field is set. GONE also frees
     * the badge's layout space.
     */
    public static void setNotificationVisible(QuestButtonFragment questButtonFragment, boolean visible) {
        if (visible) {
            questButtonFragment.mExclamationMarkNotificationImage.setVisibility(View.VISIBLE);
        } else {
            questButtonFragment.mExclamationMarkNotificationImage.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE hides the whole fragment view but keeps its space; before the view exists or after
     * it is destroyed, nothing happens.
     */
    public void hideButton() {

        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    public void showButton() {

        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    public void updateQuestButton(boolean visible) {
        // Without an attached activity there is no UI thread to post to, so the update is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DeferredBoolCall(4, this, visible));
        }
    }

}
