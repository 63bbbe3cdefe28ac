/*
 * KATextView that shows a count as "progress/max". It reads "?/?" until a setter runs; each setter
 * stores its value and rebuilds the text from both fields.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.content.Context;
import android.util.AttributeSet;

public class KAProgressTextView extends KATextView {

    public int progress;
    public int max;

    public KAProgressTextView(Context context) {
        super(context);
        setText("?/?");
    }

    public final void updateText() {
        setText(progress + "/" + max);
    }

    public void setMax(int max) {
        this.max = max;
        updateText();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateText();
    }

    /**
     * Sets both fields before a single text update, so no text mixing an old and a new value is
     * ever shown.
     */
    public void setProgressAndMax(int progress, int max) {
        this.progress = progress;
        this.max = max;
        updateText();
    }

    public KAProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("?/?");
    }
}
