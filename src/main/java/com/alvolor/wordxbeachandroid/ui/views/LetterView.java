/*
 * Styles a letter view from a value, a color and a size. applyStyle sets the text, size, padding
 * and shadow, and it runs at construction and after updateView. setLetterSize later resizes only
 * the text and the padding.
 */
package com.alvolor.wordxbeachandroid.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.alvolor.wordxbeachandroid.customviews.KALetterTextView;

public class LetterView extends KALetterTextView {
    public String identifier;
    public String letterValue;

    public Point originalPosition;
    public int letterSize;
    public int letterColor;

    /**
     * These constructors leave identifier, value, color and size unset and do not apply the style.
     */
    public LetterView(Context context)
    {
        super(context);
    }

    public LetterView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LetterView(Context context, String identifier, String letterValue, int letterColor, int letterSize) {
        super(context);
        this.identifier = identifier;
        this.letterValue = letterValue;
        this.letterColor = letterColor;
        this.letterSize = letterSize;

        applyStyle();
    }

    public final void applyStyle() {
        this.setAllCaps(true);
        this.setText(this.letterValue);
        // Sizes scale from letterSize in pixels. With 100, the text is 75px, the top padding is -3
        // and the shadow radius is 8, tinted with letterColor.
        this.setTextSizeWithoutScaling(TypedValue.COMPLEX_UNIT_PX, this.letterSize * 0.75f);
        this.setTextColor(Color.WHITE);
        this.setGravity(Gravity.CENTER);
        this.setIncludeFontPadding(false);
        this.setFontName(15);
        this.setPadding(0, -(int)(this.letterSize * 0.03), 0, 0);
        this.setShadowLayer((int)(this.letterSize * 0.08), 1f, 1f, this.letterColor);
    }

    /**
     * Needs originalPosition and layout params set first. x adds half the layout width to
     * originalPosition.x.
     */
    public Point centerPoint() {
        int x = originalPosition.x + this.getLayoutParams().width / 2;
        int y = originalPosition.y + this.getLayoutParams().width / 2;
        return new Point(x, y);
    }

    public void updateView(String letterValue, int letterColor, int letterSize) {
        this.letterValue = letterValue;
        this.letterColor = letterColor;
        this.letterSize = letterSize;

        applyStyle();
    }

    /**
     * Uses larger ratios than applyStyle and leaves the text, color and shadow as they were. With
     * 100, the text becomes 90px and the top padding becomes -6.
     */
    public void setLetterSize(int size) {
        this.letterSize = size;
        this.setTextSizeWithoutScaling(TypedValue.COMPLEX_UNIT_PX, this.letterSize * 0.9f);
        this.setPadding(0, -(int)(this.letterSize * 0.06), 0, 0);
    }

    @Override
    public void init(AttributeSet attrs, Context context) {
        // Intentionally empty: the base class initialization is skipped.
    }
}
