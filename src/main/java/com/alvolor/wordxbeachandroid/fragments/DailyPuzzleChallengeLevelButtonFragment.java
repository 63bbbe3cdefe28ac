/*
 * Draws one daily-challenge level button with up to mStarCount filled stars and a check mark once
 * any star is earned. The owner sets the index, listener and star count and enables the button
 * through toogleButton, and presses are reported back with the stored index. The view-dependent
 * setters need onViewCreated to have run first, because they use mView and challengeLevelButton.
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

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class DailyPuzzleChallengeLevelButtonFragment extends Fragment
{
    public interface ChallengeLevelButtonListener
    {
        void onChallengeLevelButtonPressed(int index);
    }

    private int mIndex;
    private int mStarCount;
    private ChallengeLevelButtonListener mListener;
    private View mView;
    private SoundPlayingButton challengeLevelButton;

    public DailyPuzzleChallengeLevelButtonFragment()
    {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_daily_puzzle_challenge_level_button, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        this.challengeLevelButton = view.findViewById(R.id.challengeLevelButton);
        mView = view;
    }

    public void toogleButton(boolean value){
        challengeLevelButton.setEnabled(value);
        // The click listener is attached only here, so the button does nothing until toogleButton
        // is called at least once.
        challengeLevelButton.setOnClickListener(this::handleLevelButtonClicked);
        toogleCheck();
    }

    private void handleLevelButtonClicked(View view)
    {
        if(mListener != null)
        {
            mListener.onChallengeLevelButtonPressed(mIndex);
        }
    }

    private void setButtonStars()
    {
        // Star views are found by name, for example a count of 3 fills "star1", "star2" and
        // "star3". Stars above the count are not reset, so lowering the count leaves earlier fills
        // in place.
        for(int index = 1; index <= mStarCount; index++)
        {
            String starId = StringHelpers.concatStringInt("star", index);

            ImageView imageView = mView.findViewById(getResources().getIdentifier(starId, "id", getContext().getPackageName()));
            imageView.setBackgroundResource(R.drawable.challenge_level_star);
        }

        toogleCheck();
    }

    private void toogleCheck(){
        ImageView check = mView.findViewById(R.id.check);
        // Any count above zero shows the check; zero or a negative count removes it from layout
        // with GONE.
        if(mStarCount > 0)
            check.setVisibility(View.VISIBLE);
        else
            check.setVisibility(View.GONE);
    }

    public void setButtonIndex(int index)
    {
        mIndex = index;
    }

    public void setListener(ChallengeLevelButtonListener listener)
    {
        mListener = listener;
    }

    public void setStarCount(int count)
    {
        mStarCount = count;
        // Redraws at once, so this must be called after onViewCreated has set mView.
        setButtonStars();
    }
}
