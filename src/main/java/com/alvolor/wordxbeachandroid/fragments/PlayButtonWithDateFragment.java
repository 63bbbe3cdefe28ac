/*
 * Shows the daily puzzle play button with the month and day, plus a check mark once the daily
 * puzzle can no longer be played. onViewCreated looks up the views and sets fixed pixel text
 * sizes. setupPlayButton fills in the date and check mark, so it only works after that. Clicks go
 * through a click dispatcher and reach the optional listener.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.ClickDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.TimeStringFormatHelper;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;

import java.util.Locale;

public class PlayButtonWithDateFragment extends Fragment {
    /**
     * Applied with COMPLEX_UNIT_PX, so these are raw pixels that do not scale with screen density.
     */
    private static final int DATE_TEXT_SIZE = 28;
    private static final int MONTH_TEXT_SIZE = 13;
    private static final int PLAY_TEXT_SIZE = 14;

    public interface PlayButtonWithDateListener {
        public void onPlayButtonPressed();
    }

    private KATextView mButtonMonthTextView;
    private KATextView mButtonDayTextView;
    private Button mPlayButton;
    private ImageView mCheckImageView;

    /**
     * Null until setListener is called; onPlayButtonClicked then does nothing.
     */
    private PlayButtonWithDateListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_button_with_date, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mButtonMonthTextView = view.findViewById(R.id.monthTextView);
        mButtonMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MONTH_TEXT_SIZE);

        mButtonDayTextView = view.findViewById(R.id.dayTextView);
        mButtonDayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DATE_TEXT_SIZE);

        mPlayButton = view.findViewById(R.id.playButtonWithDate);

        KATextView playTextView = view.findViewById(R.id.playButtonTextView);
        playTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PLAY_TEXT_SIZE);

        mPlayButton.setOnClickListener(new ClickDispatcher(this, 29));

        mCheckImageView = view.findViewById(R.id.checkImage);
    }

    public Button getPlayButton() {
        return mPlayButton;
    }

    public void setListener(PlayButtonWithDateListener listener) {
        mListener = listener;
    }

    public static void onPlayButtonClicked(PlayButtonWithDateFragment playButtonWithDateFragment, View view) {
        if (playButtonWithDateFragment.mListener != null) {
            playButtonWithDateFragment.mListener.onPlayButtonPressed();
        }
    }

    public void setupPlayButton() {

        // The month name defaults to US English and follows the device locale only when the locale
        // helper reports the app as localized.
        Locale localizedLocale = Locale.US;

        if (LocaleHelper.isLocalized()) {
            localizedLocale = LocaleHelper.getDeviceLocale();
        }

        mButtonMonthTextView.setText(TimeStringFormatHelper.getServerTimeMonthString(true, localizedLocale));
        // The day string takes no locale, unlike the month string above.
        mButtonDayTextView.setText(TimeStringFormatHelper.getServerDateString());

        // The check image is only ever made visible here, so calling this again once the puzzle is
        // playable does not hide it.
        if (!DailyPuzzleManager.sharedInstance().canPlayDailyPuzzle()) {
            mCheckImageView.setVisibility(View.VISIBLE);
        }
    }
}
