/*
 * Supplier whose get returns whatever Utf8Old.a produces, on every call.
 */
package com.alvolor.helpchatter;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import java.util.function.Supplier;

public final class EmojiBufferSupplier implements Supplier {
	public final Object get() {
		return Utf8Old.a();
	}
}
