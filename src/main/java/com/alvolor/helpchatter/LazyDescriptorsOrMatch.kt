/*
 * Produces a value on demand in one of two ways, chosen by the constructor used. The enum
 * constructor sets kind 0 and builds one object descriptor per enum element. The regex constructor
 * sets kind 1 and runs a single regex search. The text and source fields are cast back according
 * to kind.
 */
package com.alvolor.helpchatter

import java.io.Serializable

import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor

class LazyDescriptorsOrMatch : () -> Any? {
    @JvmField val kind: Int
    @JvmField val index: Int
    @JvmField val text: Serializable
    @JvmField val source: Any

    constructor(count: Int, serialName: String, descriptor: EnumDescriptor) {
        this.kind = 0
        this.index = count
        this.text = serialName
        this.source = descriptor
    }

    constructor(regex: Regex, input: CharSequence, startIndex: Int) {
        this.kind = 1
        this.text = regex
        this.source = input
        this.index = startIndex
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val serialName = text as String
                val desc = source as EnumDescriptor
                // Produces index descriptors named serialName.elementName; count 2 with serialName
                // "Color" and elements RED and GREEN gives "Color.RED" and "Color.GREEN".
                return Array(index) {
                    buildSerialDescriptor(
                        "$serialName.${desc.getElementName(it)}",
                        StructureKind.OBJECT
                    )
                }
            }
            else -> {
                // Searches from startIndex and returns the first match, or null when nothing
                // matches.
                return (text as Regex).find(source as CharSequence, index)
            }
        }
    }
}
