/*
 * Stateless helpers that join numbers, strings, files, paths and fragments into text, either in a
 * new StringBuilder or in one the caller passes in. Methods that take a builder append to it and
 * often return its whole content, including text that was there before. The argument order in a
 * signature often differs from the order of the output.
 */
package com.alvolor.helpchatter

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import java.io.File
import java.util.Collections
import java.util.HashMap

object StringHelpers {
    /**
     * When both keys are equal, the second value overwrites the first.
     */
    @JvmStatic
    fun putTwoEntries(firstKey: String, firstValue: Int, secondValue: Int, secondKey: String, map: HashMap<String, Int>) {
        map[firstKey] = firstValue
        map[secondKey] = secondValue
    }

    /**
     * The view id is the hash of the substring from startIndex. With text "ab" and startIndex 1,
     * the id is "b".hashCode(), which is 98. An index past the end throws.
     */
    @JvmStatic
    fun addRuleHash(text: String, startIndex: Int, layoutParams: RelativeLayout.LayoutParams, verb: Int) {
        layoutParams.addRule(verb, text.substring(startIndex).hashCode())
    }

    @JvmStatic
    fun appendFour(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
    }

    @JvmStatic
    fun concatIntString(prefix: Int, suffix: String) = "${prefix}${suffix}"

    /**
     * Returns everything in sb, not only the two parts just added.
     */
    @JvmStatic
    fun appendIntAndString(prefix: Int, middle: String, sb: StringBuilder): String {
        sb.append(prefix)
        sb.append(middle)
        return sb.toString()
    }

    /**
     * The text comes before the number, so value 7 with suffix "id=" gives "id=7".
     */
    @JvmStatic
    fun concatLongString(value: Long, suffix: String): String =
        StringBuilder().append(suffix).append(value).toString()

    /**
     * As with the long variant, the suffix goes first and the file follows, written by its
     * toString.
     */
    @JvmStatic
    fun concatFileString(file: File, suffix: String): String =
        StringBuilder().append(suffix).append(file).toString()

    /**
     * A null message is written as "null".
     */
    @JvmStatic
    fun appendExceptionMessage(e: Exception, sb: StringBuilder): String {
        sb.append(e.message)
        return sb.toString()
    }

    @JvmStatic
    fun concatStringInt(prefix: String, value: Int): String =
        StringBuilder().append(prefix).append(value).toString()

    @JvmStatic
    fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String =
        StringBuilder().append(prefix).append(fragment).append(suffix).toString()

    @JvmStatic
    fun concatFourStrings(a: String, b: String, c: String, d: String): String =
        StringBuilder().append(a).append(b).append(c).append(d).toString()

    @JvmStatic
    fun appendThreeStrings(first: String, second: String, sb: StringBuilder, third: String): String {
        sb.append(first)
        sb.append(second)
        sb.append(third)
        return sb.toString()
    }

    /**
     * The subtraction wraps on overflow, so Int.MIN_VALUE minus 1 writes 2147483647.
     */
    @JvmStatic
    fun appendDifference(sb: StringBuilder, a: Int, b: Int): String {
        sb.append(a - b)
        return sb.toString()
    }

    @JvmStatic
    fun appendLongChar(sb: StringBuilder, value: Long, c: Char): String {
        sb.append(value)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendBoolChar(sb: StringBuilder, flag: Boolean, c: Char): String {
        sb.append(flag)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun concatOkioPath(path: okio.Path, suffix: String): String =
        StringBuilder().append(suffix).append(path).toString()

    /**
     * Returns the builder rather than a string, so callers can keep appending. For example, 3,
     * "a", "b" gives "a3b".
     */
    @JvmStatic
    fun newBuilderIntStrings(value: Int, prefix: String, suffix: String): StringBuilder {
        val sb = StringBuilder()
        sb.append(prefix)
        sb.append(value)
        sb.append(suffix)
        return sb
    }

    @JvmStatic
    fun newBuilderWithThird(value: CharSequence, valueName: String, other: CharSequence, otherName: String, text: CharSequence): StringBuilder {
        val sb = StringBuilder()
        sb.append(text)
        return sb
    }

    @JvmStatic
    fun newBuilderWithFunction1(value: CharSequence, valueName: String, provider1: Function1<*, *>, providerName: String, text: CharSequence): StringBuilder {
        val sb = StringBuilder()
        sb.append(text)
        return sb
    }

    @JvmStatic
    fun newBuilderWithFunction2(value: CharSequence, valueName: String, provider2: Function2<*, *, *>, providerName: String, text: CharSequence): StringBuilder {
        val sb = StringBuilder()
        sb.append(text)
        return sb
    }

    @JvmStatic
    fun newBuilderConcat(prefix: String, suffix: String): StringBuilder {
        val sb = StringBuilder()
        sb.append(prefix)
        sb.append(suffix)
        return sb
    }

    /**
     * Each single call is synchronized on the returned map, but iterating over it needs a manual
     * lock on the map.
     */
    @JvmStatic
    fun <K, V> createSyncMap(): Map<K, V> = Collections.synchronizedMap(HashMap())

    /**
     * The parts go in the order sep, first, suffix, second, so 3, 4, "[", "x" appends "[3x4".
     */
    @JvmStatic
    fun appendIntsAndStrings(first: Int, second: Int, sep: String, suffix: String, sb: StringBuilder) {
        sb.append(sep)
        sb.append(first)
        sb.append(suffix)
        sb.append(second)
    }

    /**
     * The sum wraps on overflow before it is passed to action.
     */
    @JvmStatic
    fun invokeSum(a: Int, b: Int, action: Function1<Int, *>) {
        action.invoke(a + b)
    }
}
