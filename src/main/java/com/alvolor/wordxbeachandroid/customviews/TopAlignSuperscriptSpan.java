/*
 * Shrinks text by fontScale and shifts its baseline so its top lines up with the full-size text's
 * top, or sits lower by shiftPercentage.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

public class TopAlignSuperscriptSpan extends SuperscriptSpan {

	protected int fontScale = 2;
	protected float shiftPercentage = 0; // 0 = align top, (0.5 = center), 1 = align bottom

	public TopAlignSuperscriptSpan() {
	}
	
	public TopAlignSuperscriptSpan(float shiftPercentage) {
        // Values outside the open range (0,1) are ignored, which keeps top alignment.
        if (shiftPercentage > 0 &&
                shiftPercentage < 1) {
            this.shiftPercentage = shiftPercentage;
        }
    }

	@Override
	public void updateDrawState(TextPaint tp) {
		final float ascentBefore = tp.ascent();
		tp.setTextSize(tp.getTextSize() / fontScale);
		// E.g. an ascent of -40 shrinking to -20 with a shift of 0 gives -20, raising the baseline
		// 20px; with 0.5 it gives -10.
		final float asend = ascentBefore - shiftPercentage * ascentBefore;
		final float ascentAfter = tp.getFontMetrics().ascent;
		final float shift = (asend - (ascentAfter - shiftPercentage * ascentAfter));
		tp.baselineShift = (int) (shift + tp.baselineShift);
	}

	@Override
	public void updateMeasureState(TextPaint tp) {
		updateDrawState(tp);
	}

}
