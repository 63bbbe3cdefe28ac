/*
 * Title-screen play button that shows the number of the player's next level. The touch handling of
 * PulsatingFragment, through onTouchEvent, drives the press response of the layout. onViewCreated
 * binds and sizes the three text views, then fills in the level number, then installs the
 * listeners. A click plays the click sound and calls onPressPlay, but only when a listener has
 * been set.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;

public class TitlePlayButtonFragment extends PulsatingFragment {

    /**
     * These sizes are pixel values, applied with COMPLEX_UNIT_PX.
     */
    private static final int PLAY_TEXT_SIZE = 40;
    private static final int LEVEL_TEXT_SIZE = 18;
    private static final int LEVEL_NUMBER_TEXT_SIZE = 20;


    private PlayFragmentListener playFragmentListener;

    ConstraintLayout titlePlayLayout;
    KATextView levelNumberText;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_title_play, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titlePlayLayout = view.findViewById(R.id.titlePlayLayout);

        KATextView playText = view.findViewById(R.id.playText);
        playText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PLAY_TEXT_SIZE);
        playText.setLocalizedText(R.string.play_text);

        KATextView levelText = view.findViewById(R.id.levelText);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LEVEL_TEXT_SIZE);
        // The label is fetched as a plain string and upper-cased in the default locale before it
        // is set as localized text.
        levelText.setLocalizedText(StringResourceHelper.getString(R.string.level_text).toUpperCase());

        levelNumberText = view.findViewById(R.id.levelNumberText);
        levelNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LEVEL_NUMBER_TEXT_SIZE);

        // This must come after levelNumberText is bound, because updateLevelText writes into it.
        updateLevelText();
        setUpListeners();
    }

    public interface PlayFragmentListener {
        void onPressPlay();
    }

    /**
     * If onTouchEvent returns true, the touch is consumed and the layout's own click handling is
     * skipped for that event.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        return onTouchEvent(view, event);
    }

    private void handleClick(View view) {
        // With no listener, the method returns before the sound plays, so the tap is silent.
        if (playFragmentListener == null) {
            return;
        }
        SoundManager.playClickSFX();
        playFragmentListener.onPressPlay();
    }

    public void setPlayFragmentListener(PlayFragmentListener playFragmentListener) {
        this.playFragmentListener = playFragmentListener;
    }

    /**
     * Lint warns about touch listeners on clickable views; the warning is suppressed because
     * clicks are handled by the separate click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setUpListeners() {

        titlePlayLayout.setOnTouchListener(this::handleTouch);
        titlePlayLayout.setOnClickListener(this::handleClick);
    }

    public void updateLevelText() {
        // The index of the latest unsolved level in the list of all levels is zero-based, so one
        // is added for display; index 4 shows "5".
        int levelNumber = PuzzleManager.sharedInstance().getAllLevelInfosArray()
                .getIndexOfPuzzle(GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier) + 1;

        levelNumberText.setText(String.valueOf(levelNumber));
    }
}
