/*
 * Cuts a window of up to offset characters from the stored sequence, starting at the index passed
 * to invoke, and returns what the stored transform makes of that window.
 */
package com.alvolor.helpchatter;

import kotlin.jvm.functions.Function1;

public final class SubSequenceFunction implements Function1 {
  public final int offset;
  public final CharSequence sequence;
  public final Function1 transform;

  public SubSequenceFunction(CharSequence charSequence, int i, Function1 function1) {
    this.offset = i;
    this.sequence = charSequence;
    this.transform = function1;
  }

  @Override
  public final Object invoke(Object obj) {
    int start = (Integer) obj;
    // For length 10, start 8 and offset 5, end is 13 and the slice is 8 to 10. If offset plus
    // start overflows, end goes negative and is also treated as the sequence end. A start beyond
    // the length still makes subSequence throw IndexOutOfBoundsException.
    int end = this.offset + start;
    // The end index is capped at the sequence length.
    CharSequence part = this.sequence.subSequence(start, end < 0 || end > this.sequence.length() ? this.sequence.length() : end);
    return this.transform.invoke(part);
  }
}
