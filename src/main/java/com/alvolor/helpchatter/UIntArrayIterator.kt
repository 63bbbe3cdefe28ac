/*
 * Returns an iterator over the array, as plain Int values in mode 0 and otherwise as UInt values.
 */
package com.alvolor.helpchatter

class UIntArrayIterator(private val array: IntArray, private val mode: Int): Function0<Any?> {
    @OptIn(ExperimentalUnsignedTypes::class)
    override fun invoke(): Any? = when (mode) {
        0 -> array.iterator()
        else -> array.asUIntArray().iterator()
    }
}
