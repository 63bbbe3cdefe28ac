/*
 * Static pass-throughs that feed one value into a Guava Hasher and return the call's result as a
 * PrimitiveSink so puts can be chained. Each method only forwards its arguments, so the hash
 * depends on the order of the calls made through them.
 */
package com.alvolor.helpchatter;

import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class HasherSinkHelper {
    /**
     * Consumes the buffer's remaining bytes, from its position up to its limit.
     */
    public static PrimitiveSink putByteBuffer(Hasher hasher, ByteBuffer byteBuffer) {
        return hasher.putBytes(byteBuffer);
    }

    public static PrimitiveSink putBoolean(Hasher hasher, boolean z) {
        return hasher.putBoolean(z);
    }

    public static PrimitiveSink putByteArray(Hasher hasher, byte[] bArr) {
        return hasher.putBytes(bArr);
    }

    public static PrimitiveSink putLong(Hasher hasher, long j) {
        return hasher.putLong(j);
    }

    public static PrimitiveSink putByte(Hasher hasher, byte b) {
        return hasher.putByte(b);
    }

    public static PrimitiveSink putInt(Hasher hasher, int i) {
        return hasher.putInt(i);
    }

    public static PrimitiveSink putFloat(Hasher hasher, float f) {
        return hasher.putFloat(f);
    }

    public static PrimitiveSink putDouble(Hasher hasher, double d) {
        return hasher.putDouble(d);
    }

    public static PrimitiveSink putShort(Hasher hasher, short s) {
        return hasher.putShort(s);
    }

    /**
     * Hashes each char as two bytes with no charset encoding, so the result differs from
     * putStringWithCharset with UTF-8 on the same text.
     */
    public static PrimitiveSink putUnencodedChars(Hasher hasher, CharSequence charSequence) {
        return hasher.putUnencodedChars(charSequence);
    }

    public static PrimitiveSink putChar(Hasher hasher, char c) {
        return hasher.putChar(c);
    }

    /**
     * Hashes len bytes starting at off; an off or len reaching outside the array throws
     * IndexOutOfBoundsException.
     */
    public static PrimitiveSink putByteArrayRange(Hasher hasher, byte[] bArr, int off, int len) {
        return hasher.putBytes(bArr, off, len);
    }

    /**
     * The text is encoded with the given charset first, so the same text can hash differently
     * under two charsets.
     */
    public static PrimitiveSink putStringWithCharset(Hasher hasher, CharSequence charSequence, Charset charset) {
        return hasher.putString(charSequence, charset);
    }
}
