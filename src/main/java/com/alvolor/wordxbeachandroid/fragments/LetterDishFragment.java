/*
 * Lays out a circular dish of letters and controls whether touch input on it is accepted. On the
 * first global layout pass, when view sizes are known, it measures the dish areas and gives the
 * LetterDishManager a center, radius and letter size. It then builds the dish and sets the manager
 * as the data source of the input view's manager. Later size changes go to a
 * LetterDishLayoutChangeListener. The enabled flag lives in the input view's manager, and both the
 * touch check and the enable methods read or write it there.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.TouchDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.LetterDishManager;
import com.alvolor.wordxbeachandroid.ui.views.LetterInputView;

public class LetterDishFragment extends Fragment {

    public LetterDishManager letterDishManager;
    public LetterInputView letterInputView;

    private static final float HALF_DIVISOR = 2.0f;
    private static final float DISH_TOP_PADDING_MULTIPLIER = 0.1f;

    private static final float LETTER_IMAGE_VIEW_SIZE_MULTIPLIER_SEVEN_LETTERS = 0.28f;
    private static final float LETTER_IMAGE_VIEW_SIZE_MULTIPLIER = 0.38f;
    private static final float RADIUS_DIVISOR_SEVEN_LETTERS = 2.15f;
    private static final float RADIUS_DIVISOR = 2.3f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, before any view exists, so it is ready when the first layout pass
        // configures it.
        this.letterDishManager = new LetterDishManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letter_dish, container, false);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this setup run only once; later relayouts
                // arrive through the layout change listener added below.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setupAndLayoutLetterDish();

                view.addOnLayoutChangeListener(new LetterDishLayoutChangeListener(LetterDishFragment.this));
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        letterInputView = view.findViewById(R.id.letterInputView);
        letterInputView.setOnTouchListener(new TouchDispatcher(this, 8));
    }

    // Consumes touches on the letter dish while input is disabled.
    public static boolean onLetterDishTouch(LetterDishFragment fragment, View view, MotionEvent motionEvent) {

        return !fragment.letterInputView.letterInputManager.isInputEnabled();
    }

    public void enableLetterDishInput(boolean isEnabled) {
        letterInputView.letterInputManager.setInputEnabled(isEnabled);
    }

    public boolean isLetterDishEnabled() {
        return letterInputView.letterInputManager.isInputEnabled();
    }

    /**
     * Must run after layout, because the widths, heights and Y positions it reads are zero before
     * then. For a position area 500 px wide, under six letters the letter side is 190 and the
     * radius 217. Six or more letters get side 140 and radius 232, so the letters shrink and
     * spread outward. The stroke width is 25 either way.
     */
    public void setupAndLayoutLetterDish() {
        ViewGroup lettersArea = (ViewGroup) getView().findViewById(R.id.lettersDishAreaLayout);
        ViewGroup lettersDishLayout = (ViewGroup) getView().findViewById(R.id.lettersDishLayout);
        View lettersPositionAreaView = getView().findViewById(R.id.lettersPositionAreaView);

        int x = (int)(lettersArea.getWidth() / HALF_DIVISOR);
        // The vertical center is the dish layout's top plus half the position area's height,
        // pushed down by 10 percent of the dish layout's height.
        float y = lettersDishLayout.getY() + lettersPositionAreaView.getHeight() / HALF_DIVISOR + lettersDishLayout.getHeight() * DISH_TOP_PADDING_MULTIPLIER;

        letterDishManager.setCenter(new Point(x, (int)y));

        if (letterDishManager.letters.getLetterCount() < 6) {
            letterDishManager.setLetterViewSide((int)(lettersPositionAreaView.getWidth() * LETTER_IMAGE_VIEW_SIZE_MULTIPLIER));
            letterDishManager.setRadius((int)(lettersPositionAreaView.getWidth() / RADIUS_DIVISOR));
        } else {
            letterDishManager.setLetterViewSide((int)(lettersPositionAreaView.getWidth() * LETTER_IMAGE_VIEW_SIZE_MULTIPLIER_SEVEN_LETTERS));
            letterDishManager.setRadius((int)(lettersPositionAreaView.getWidth() / RADIUS_DIVISOR_SEVEN_LETTERS));
        }

        if (getView() == null) {
            letterDishManager.shouldSendSetupDishEvent = false;
        }

        letterDishManager.setupDish(getContext(), lettersArea);
        letterInputView.letterInputManager.setDatasource(letterDishManager);
        letterInputView.letterInputManager.setStrokeWidth((int)(lettersPositionAreaView.getWidth() * 0.05));
    }

}
