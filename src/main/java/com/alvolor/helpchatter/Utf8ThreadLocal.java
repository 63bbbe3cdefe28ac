/*
 * Gives each thread its own Utf8Old.a result, created on that thread's first get.
 */
package com.alvolor.helpchatter;

import androidx.emoji2.text.flatbuffer.Utf8Old;

public final class Utf8ThreadLocal extends ThreadLocal {
  public final EmojiBufferSupplier owner;

  public Utf8ThreadLocal(EmojiBufferSupplier emojiBufferSupplier) {
    this.owner = emojiBufferSupplier;
  }

  @Override
  public final Object initialValue() {
    // getClass makes a null owner fail with NullPointerException when a thread first reads the
    // value.
    this.owner.getClass();
    return Utf8Old.a();
  }
}
