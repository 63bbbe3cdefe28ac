/*
 * Stateless helpers for string concatenation, span and canvas calls, closing resources, simple
 * arithmetic and filling maps. Each method works only on its arguments. The builder-taking ones
 * change the caller's StringBuilder and then return its whole contents.
 */
package com.alvolor.helpchatter

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.graphics.Canvas
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import java.util.concurrent.ExecutorService

object HelperUtils {
    /**
     * Example: "abcdef" with start 1 and endTrim 2 gives "bcd"; it throws if start + endTrim is
     * more than the length.
     */
    fun substringTrimmed(endTrim: Int, start: Int, str: String) = str.substring(start, str.length - endTrim)

    fun applyStyleSpan(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        builder.setSpan(StyleSpan(style), start, end, flags)
    }

    fun appendAll(builder: StringBuilder, text: String?, number: Long, suffix: String?) {
        // A null text or suffix is appended as the word "null".
        builder.append(text)
        builder.append(number)
        builder.append(suffix)
    }

    fun logDebug(value: Int, message: String, tag: String?) {
        // The value is appended after the message with no separator.
        Log.d(tag, message + value)
    }

    @JvmStatic
    fun appendMessage(e: Throwable, builder: StringBuilder): String? {
        builder.append(e.message)
        return builder.toString()
    }

    // startMarker and endMarker only bracket an inlined finally block and have no runtime effect
    fun restoreCanvas(canvas: Canvas, startMarker: Int, saveCount: Int, endMarker: Int) {
        // saveCount must come from an earlier save on this same canvas.
        canvas.restoreToCount(saveCount)
    }

    fun appendStringLongString(builder: StringBuilder, text: String?, number: Long, suffix: String?): String {
        builder.append(text)
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    fun closeResource(closeable: AutoCloseable) {
        // closeable is always an AutoCloseable, so the first branch is always taken
        when (closeable) {
            is AutoCloseable -> {
                closeable.close()
            }

            is ExecutorService -> {
                ExecutorShutdownHelper.shutdownExecutorService(closeable)
            }

            is TypedArray -> {
                closeable.recycle()
            }

            is MediaMetadataRetriever -> {
                closeable.release()
            }

            is MediaDrm -> {
                closeable.release()
            }

            is DrmManagerClient -> {
                closeable.release()
            }

            is ContentProviderClient -> {
                closeable.release()
            }

            else -> throw IllegalArgumentException()
        }

    }

    fun buildStringBuilder(
        first: String?,
        second: String?,
        third: String?,
        number: Int,
        last: String?
    ): StringBuilder = StringBuilder(first)
        .append(second)
        .append(third)
        .append(number)
        .append(last)

    fun isConcatEqual(first: String?, second: String?, expected: String?): Boolean {
        // Kotlin's nullable plus writes null as "null", so (null, "x", "nullx") returns true.
        return expected == first + second
    }

    fun concatWithChar(c: Char, prefix: String?, middle: String?): String? {
        return StringBuilder(prefix).append(middle).append(c).toString()
    }

    fun formatArgs(args: Array<Any?>, size: Int, format: String, message: String?): String? {
        // Only the first size arguments reach the format. A larger size pads with nulls: [a, b, c]
        // with size 2 passes a and b.
        return String.format(format, *args.copyOf(size))
    }

    fun isNotNull(value: Any?): Boolean {
        return value != null
    }

    @JvmStatic
    fun appendObjectAndString(builder: StringBuilder, value: Any?, suffix: String?): String? {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun singletonMap(key: String?, value: String?): HashMap<String?, String?> {
        // The map this returns is a mutable HashMap, and it accepts a null key.
        val hashMap: HashMap<String?, String?> = HashMap()
        hashMap[key] = value
        return hashMap
    }

    /**
     * Integer division truncates after the multiply. For example, 7, 3, 2, 1 gives 21 / 2 = 10,
     * plus 1, which is 11.
     */
    public fun scaleIntAndOffset(value: Int, multiplier: Int, divisor: Int, offset: Int) = (value * multiplier) / divisor + offset

    @JvmStatic
    fun concatObject(value: Any?, prefix: String?): String {
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun concatStrings(first: String?, second: String?): String {
        return StringBuilder(first).append(second).toString()
    }

    fun appendHex(value: Int, builder: StringBuilder): String? {
        // A negative value comes out in two's complement, so -1 gives "ffffffff".
        builder.append(Integer.toHexString(value))
        return builder.toString()
    }

    /**
     * Example: value 5, origin 2, scale 3 and offset 1 gives 3 * 3 + 1 = 10.
     */
    fun scaleAndShift(value: Float, origin: Float, scale: Float, offset: Float) = scale * (value - origin) + offset
    @JvmStatic
    fun getFromEnd(offset: Int, list: List<*>) = list[(list.size - offset)]

    fun concatWithInt(
        prefix: String?, first: String?, second: String?, number: Int, suffix: String?
    ) = StringBuilder(prefix)
        .append(first)
        .append(second)
        .append(number)
        .append(suffix)
        .toString()

    fun putTwoEntries(map: HashMap<String?, Any?>, firstKey: String?, firstValue: Int?, secondValue: Int, secondKey: String?) {
        // If both keys are equal, the second value overwrites the first.
        map[firstKey] = firstValue
        map[secondKey] = secondValue
    }

    fun putEntriesInOrder(map: HashMap<String?, Any?>, firstKey: String?, firstValue: Int?, secondValue: Int, secondKey: String?) {
        map[firstKey] = firstValue
        map[secondKey] = secondValue
    }

    fun putIntPair(firstKey: String?, firstValue: Int, secondValue: Int, secondKey: String?, map: HashMap<String?, Any?>) {
        map[firstKey] = firstValue
        map[secondKey] = secondValue
    }

    @JvmStatic
    fun concatIntsWithSeparator(first: Int, second: Int, prefix: String?, separator: String?): String {
        // Example: first 3, second 4, prefix "v", separator "x" gives "v3x4".
        return StringBuilder(prefix).append(first).append(separator).append(second).toString()
    }

    fun concatFiveStrings(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): String {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
    }
}
