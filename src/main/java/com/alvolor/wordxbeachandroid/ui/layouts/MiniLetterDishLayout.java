/*
 * Inflates the mini letter dish and passes geometry measured from its lettersPositionAreaView to a
 * MiniLetterDishManager, which lays out the letters. setupDish() does nothing until mIsSetupDone
 * is true. That flag is set on the first global layout pass only if the manager already has
 * letters then. Otherwise the one-shot listener is gone, and the flag stays false until
 * markSetupDone is called.
 */
package com.alvolor.wordxbeachandroid.ui.layouts;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.GlideHelper;
import com.alvolor.wordxbeachandroid.managers.MiniLetterDishManager;

public class MiniLetterDishLayout extends ConstraintLayout {

    /**
     * Letter side factor for fewer than 6 letters: a 300 px wide area gives (int)(300 * 0.38) =
     * 114 px.
     */
    private static final float LETTER_IMAGE_VIEW_SIZE_MULTIPLIER = 0.38f;
    /**
     * Used for 6 or more letters: a 300 px wide area gives (int)(300 * 0.28) = 84 px.
     */
    private static final float LETTER_IMAGE_VIEW_SIZE_MULTIPLIER_SEVEN_LETTERS = 0.28f;

    public MiniLetterDishManager miniLetterDishManager;
    private boolean mIsSetupDone = false;

    public MiniLetterDishLayout(Context context) {
        super(context);
        init();
    }

    public MiniLetterDishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiniLetterDishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        miniLetterDishManager = new MiniLetterDishManager();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mini_letter_dish, this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the setup attempt runs on the first layout pass only, even
                // when it returns early below.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Without letters the flag stays false, and later setupDish() calls return
                // immediately.
                if (miniLetterDishManager.getLetters() == null) {
                    return;
                }
                markSetupDone(MiniLetterDishLayout.this);
                setupDish();
            }
        });
    }

    public void setLetterDishBackground(int drawableResource) {
        GlideHelper.loadDrawableWithResIdIntoView(getContext(), drawableResource, this);
    }

    public void setupDish() {
        if (!mIsSetupDone) {
            return;
        }

        ConstraintLayout lettersPositionAreaView = findViewById(R.id.lettersPositionAreaView);

        // Integer division: a 300 × 240 area gives radius 100 and center (150, 120).
        this.miniLetterDishManager.setRadius(lettersPositionAreaView.getWidth() / 3);
        this.miniLetterDishManager.setCenter(new Point(lettersPositionAreaView.getWidth() / 2,
                lettersPositionAreaView.getHeight() / 2));
        if (this.miniLetterDishManager.letters.getLetterCount() < 6) {
            this.miniLetterDishManager.setLetterViewSide((int) (lettersPositionAreaView.getWidth() * LETTER_IMAGE_VIEW_SIZE_MULTIPLIER));
        } else { // 6 or more letters
            this.miniLetterDishManager.setLetterViewSide((int) (lettersPositionAreaView.getWidth() * LETTER_IMAGE_VIEW_SIZE_MULTIPLIER_SEVEN_LETTERS));
        }
        // Runs after radius, center and letter side are set, so the manager builds the dish with
        // the current measurements.
        this.miniLetterDishManager.setupDish(getContext(), lettersPositionAreaView);
    }

    /**
     * Lets callers enable setupDish() when the first layout pass ran before letters were assigned.
     */
    public static void markSetupDone(MiniLetterDishLayout layout) {
        layout.mIsSetupDone = true;
    }
}
