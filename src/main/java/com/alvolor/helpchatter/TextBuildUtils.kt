/*
 * Gathers small stateless helpers for building strings, logging warnings, simple integer
 * arithmetic and a few collection operations. The transition helpers read and write a map and list
 * that the caller owns, keyed by puzzle id. The string helpers either start a new StringBuilder or
 * append to one passed in, and in the latter case they change that builder. The serializer helper
 * resolves a KSerializer from a module by runtime type.
 */
package com.alvolor.helpchatter

import android.net.Uri
import android.view.View

import androidx.media3.common.util.Log

import com.alvolor.wordxbeachandroid.models.PuzzleTransitionView
import com.alvolor.wordxbeachandroid.models.TransitionView

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MagicApiIntrinsics
import kotlin.reflect.KType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

object TextBuildUtils {

    @JvmStatic
    fun putTransitionView(transitionActivityWeak: WeakReference<View>, activePuzzleTransitionViews: HashMap<Int, TransitionView>, puzzleId: Int) {
        // Replaces any view already stored for the same puzzleId, wrapping the same weak
        // reference.
        activePuzzleTransitionViews[puzzleId] = TransitionView(transitionActivityWeak)
    }

    @JvmStatic
    fun addAndGet(activePuzzleTransitionViewsList: ArrayList<PuzzleTransitionView>, event: PuzzleTransitionView, puzzleId: Int, activePuzzleTransitionViews: HashMap<Int, TransitionView>): Any? {
        // Returns the entry for puzzleId, or null when nothing is stored for it.
        activePuzzleTransitionViewsList.add(event)
        return activePuzzleTransitionViews[puzzleId]
    }

    /**
     * typeId 3, adType 2, prefix "t", separator "/" and logTag "!" give "t3/2!".
     */
    @JvmStatic
    fun concatIntsAndStrings(typeId: Int, adType: Int, prefix: String, separator: String, logTag: String): String =
        prefix + typeId + separator + adType + logTag

    /**
     * Appends to the caller's builder, which keeps the text; earlier contents stay at the front.
     */
    @JvmStatic
    fun appendIntsToBuilder(typeId: Int, adType: Int, prefix: String, separator: String, builder: StringBuilder): String =
        builder.append(prefix).append(typeId).append(separator).append(adType).toString()

    @JvmStatic
    fun builderFromInts(typeId: Int, adType: Int, prefix: String, separator: String, logTag: String): StringBuilder =
        StringBuilder(prefix).append(typeId).append(separator).append(adType).append(logTag)

    /**
     * count 1 gives the last element; count 0 or more than the size throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun <T> getFromEnd(count: Int, list: ArrayList<T>): T =
        list[list.size - count]

    @JvmStatic
    fun calcRemaining(line: Int, prefixLen: Int, shift: Int, totalMsgs: Int): Int =
        totalMsgs - (line + prefixLen) * shift

    @JvmStatic
    fun scaleAndOffset(line: Int, idx: Int, totalMsgs: Int, maxMs: Int): Int =
        line / idx * totalMsgs + maxMs

    /**
     * The product wraps modulo 2^64, so the resulting bits match an ordinary signed multiply.
     */
    @JvmStatic
    fun multiplyUnsigned(line: Long, idx: Long): Long =
        (line.toULong() * idx.toULong()).toLong()

    @JvmStatic
    fun logWarnWithInt(idx: Int, prefix: String, tag: String) {
        // The integer is appended to the prefix before logging under tag.
        Log.w(tag, prefix + idx)
    }

    /**
     * An index outside the text throws before transform is called.
     */
    @JvmStatic
    fun charAtMapped(text: CharSequence, i: Int, transform: (Char) -> Any?): Any? =
        transform(text[i])

    @JvmStatic
    fun concatIntString(prefix: String, idx: Int, suffix: String): String =
        StringBuilder(prefix).append(idx).append(suffix).toString()

    @JvmStatic
    fun concatUri(tag: String, uri: Uri): String =
        StringBuilder(tag).append(uri).toString()

    @JvmStatic
    fun serializerOrThrow(markerId: Int, typeParameterName: String, magicApiName: String, module: SerializersModule, type: KType): KSerializer<*> {
        // The call is only a marker. The lookup uses the runtime type and throws
        // SerializationException if the module has no serializer for it.
        MagicApiIntrinsics.voidMagicApiCall(magicApiName)
        return module.serializer(type)
    }

    @JvmStatic
    fun concatThree(v: String, m: String, c: String): String =
        StringBuilder(v).append(m).append(c).toString()

    @JvmStatic
    fun builderThree(a: String, b: String, c: String): StringBuilder =
        StringBuilder(a).append(b).append(c)

    @JvmStatic
    fun logWarnWithString(eventName: String, message: String, tag: String) {
        Log.w(tag, StringBuilder(eventName).append(message).toString())
    }

    @JvmStatic
    fun concatFour(a: String, b: String, c: String, d: String): String =
        a + b + c + d

    @JvmStatic
    fun concatStringsWithInt(a: String, b: String, idx: Int): String =
        a + b + idx

    @JvmStatic
    fun builderFive(a: String, b: String, c: String, d: String, e: String): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)

    /**
     * A null c is appended as the text "null".
     */
    @JvmStatic
    fun concatWithInt(idx: Int, a: String, b: String, c: String?): String =
        StringBuilder(a).append(idx).append(b).append(c).toString()

    @JvmStatic
    fun appendInt(idx: Int, tag: String, builder: StringBuilder): String {
        builder.append(tag)
        builder.append(idx)
        return builder.toString()
    }

    @JvmStatic
    fun appendLong(time: Long, suffix: String, builder: StringBuilder): String =
        builder.append(time).append(suffix).toString()

    /**
     * A null prefix is appended as the text "null".
     */
    @JvmStatic
    fun appendIntAfterStrings(idx: Int, prefix: String?, conn: String, builder: StringBuilder): String =
        builder.append(prefix).append(conn).append(idx).toString()

    // The parameter names used in the null-check messages are passed in by the caller.
    @JvmStatic
    fun sequenceIterator(sequence: Sequence<Any?>?, label: String, transform: ((Any?) -> Any?)?, desc: String): Iterator<Any?> {
        Intrinsics.checkNotNullParameter(sequence, label)
        Intrinsics.checkNotNullParameter(transform, desc)
        // Both checks run before the iterator is taken, so a null transform fails even when the
        // sequence is present.
        return sequence!!.iterator()
    }
}
