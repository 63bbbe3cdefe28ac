/*
 * Holds one shared StyleSpan per Typeface style (normal, bold, italic, bold-italic), created once
 * when the class loads, for callers to reuse.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class StyleSpanConstants {
	public static final StyleSpan STYLE_SPAN_NORMAL = new StyleSpan(Typeface.NORMAL);
	public static final StyleSpan STYLE_SPAN_BOLD = new StyleSpan(Typeface.BOLD);
	public static final StyleSpan STYLE_SPAN_ITALIC = new StyleSpan(Typeface.ITALIC);
	public static final StyleSpan STYLE_SPAN_BOLD_ITALIC = new StyleSpan(Typeface.BOLD_ITALIC);
}
