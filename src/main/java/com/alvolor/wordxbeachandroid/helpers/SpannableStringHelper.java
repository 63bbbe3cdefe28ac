/*
 * Wraps a string in a SpannableStringBuilder and styles words found by searching the original
 * text, whose offsets match the builder as long as it is not edited.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

public class SpannableStringHelper {

    public final String text;
    public final SpannableStringBuilder spannable;

    public SpannableStringHelper(String text) {
        this.text = text;
        this.spannable = new SpannableStringBuilder(text);
    }

    public void formatWord(String word, CharacterStyle style) {
        // Only the first occurrence is styled. Example: in "Win 5 coins", the word "5" spans 4 to
        // 5. A word not in the text gives -1, and setSpan then throws IndexOutOfBoundsException.
        int startIndex = this.text.indexOf(word);
        int endIndex = startIndex + word.length();
        this.spannable.setSpan(style, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public SpannableStringBuilder getSpannable() {
        return this.spannable;
    }
}
