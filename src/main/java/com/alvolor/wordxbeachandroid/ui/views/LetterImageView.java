/*
 * Wraps an image view that carries a letter's identifier, value and drawable name, and loads that
 * drawable by name when built with the four-argument constructor. centerPoint derives a point from
 * originalPosition and the layout width.
 */
package com.alvolor.wordxbeachandroid.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LetterImageView extends AppCompatImageView {
    public String identifier;
    public String resourceName;
    public String letterValue;

    public Point originalPosition;

    public LetterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LetterImageView(Context context, String identifier, String letterValue, String resourceName) {
        super(context);
        Resources resources = context.getResources();
        this.identifier = identifier;
        this.letterValue = letterValue;
        this.resourceName = resourceName;
        // getIdentifier searches the drawables of this app's package by name, and a name with no
        // match yields 0.
        int resId = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
        this.setImageResource(resId);
    }

    /**
     * Needs originalPosition and layout params set first. x is originalPosition.x plus half the
     * layout width, so x 40 with width 60 gives 70.
     */
    public Point centerPoint() {
        int x = originalPosition.x + this.getLayoutParams().width / 2;
        int y = originalPosition.y + this.getLayoutParams().width / 2;
        return new Point(x, y);
    }
}
