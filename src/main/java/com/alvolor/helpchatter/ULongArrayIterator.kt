/*
 * Returns an iterator over the array, as plain Long values in mode 0 and otherwise as ULong
 * values.
 */
package com.alvolor.helpchatter

class ULongArrayIterator(private val array: LongArray, private val mode: Int): Function0<Any?> {
    @OptIn(ExperimentalUnsignedTypes::class)
    override fun invoke(): Any? = when (mode) {
        0 -> array.iterator()
        else -> array.asULongArray().iterator()
    }
}
