/*
 * Returns an iterator over the array, as plain Short values in mode 0 and otherwise as UShort
 * values.
 */
package com.alvolor.helpchatter

class UShortArrayIterator(private val array: ShortArray, private val mode: Int): Function0<Any?> {
    @OptIn(ExperimentalUnsignedTypes::class)
    override fun invoke(): Any? = when (mode) {
        0 -> array.iterator()
        else -> array.asUShortArray().iterator()
    }
}
