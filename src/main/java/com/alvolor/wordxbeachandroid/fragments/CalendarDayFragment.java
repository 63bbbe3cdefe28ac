/*
 * A single calendar day cell: a date label, a button and star images filled up to a given count.
 * Clicks go through a FragmentClickListener to the private handler, which reports this cell's
 * index to the listener. setButtonStars looks up stars in the view saved by onViewCreated, so
 * setStarCount works only after that view exists.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.FragmentClickListener;
import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class CalendarDayFragment extends Fragment {
    private static final int DATE_TEXT_SIZE = 15;

    private CalendarDayButtonListener mListener;
    private SoundPlayingButton dayButton;
    /**
     * Number of stars to fill; the ids star1 to starN are looked up by name.
     */
    private int mStarCount;
    private View mView;
    private int mIndex;

    // Entry point used by the click listener
    public static void dispatchDayButtonClick(CalendarDayFragment fragment, View view) {
        fragment.onDayButtonClicked(view);
    }

    /**
     * Resolves each star by building its resource name at runtime: a count of 3 fills star1, star2
     * and star3 with the challenge star drawable. A count of 0 or less changes nothing, and stars
     * above the count keep their current background.
     */
    private void setButtonStars(){
        for (int i = 1; i <= mStarCount; i++) {
            String resourceString = StringHelpers.concatStringInt("star", i);
            int starId = getResources().getIdentifier(resourceString, "id", getContext().getPackageName());
            ImageView starImage = mView.findViewById(starId);
            starImage.setBackgroundResource(R.drawable.challenge_level_star);
        }
    }

    private void onDayButtonClicked(View view){
        if(mListener != null) {
            mListener.onCalendarDayButtonPressed(mIndex);
        }
    }
    public void setListener(CalendarDayButtonListener listener) {
        mListener = listener;
    }


    public void setStarCount(int count){
        mStarCount = count;
        setButtonStars();
    }

    public interface CalendarDayButtonListener{
        void onCalendarDayButtonPressed(int index);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (inflater.inflate(R.layout.fragment_control_calenday_day, container, false));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KATextView textView = view.findViewById(R.id.calendarDayText);
        // Raw pixel size, not scaled by density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DATE_TEXT_SIZE);

        dayButton = view.findViewById(R.id.calendarDayButton);
        dayButton.setOnClickListener(new FragmentClickListener(this, 1));
        // Kept for setButtonStars, which runs later from setStarCount.
        mView = view;
    }
}
