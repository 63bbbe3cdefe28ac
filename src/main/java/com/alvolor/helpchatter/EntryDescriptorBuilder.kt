/*
 * Builds the element list for a two-field class descriptor, taking each field's descriptor from
 * the matching serializer, with mode choosing the field names.
 */
package com.alvolor.helpchatter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class EntryDescriptorBuilder(private val firstSerializer: KSerializer<*>, private val secondSerializer: KSerializer<*>, private val mode: Int): (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) = when (mode) {
        0 -> {
            builder.element("key", firstSerializer.descriptor)
            builder.element("value", secondSerializer.descriptor)
        }
        else -> {
            // Every mode other than 0, negatives included, lands here, and the order of the calls
            // gives each field its element index, 0 then 1.
            builder.element("first", firstSerializer.descriptor)
            builder.element("second", secondSerializer.descriptor)
        }
    }
}
