/*
 * Compares two values through a captured payload chosen by type: type 0 compares byte arrays via
 * Cbor.a, and any other type passes the payload and both values to c4.a.a.
 */
package com.alvolor.helpchatter

import androidx.credentials.webauthn.Cbor
import com.chartboost.sdk.impl.c4
import kotlin.jvm.internal.Ref
import java.io.Serializable
import java.util.Comparator

class OrderedComparator(payload: Serializable, val type: Int) : Comparator<Any?> {
    /**
     * The payload is kept untyped and cast inside compare according to type.
     */
    val payload: Any = payload

    override fun compare(o1: Any?, o2: Any?): Int {
        when(type) {
            0 -> {
                return Cbor.a(
                    payload as Ref.ObjectRef<*>,
                    o1 as ByteArray,
                    o2 as ByteArray
                )
            }

            else -> {
                return c4.a.a(
                    payload as Function2<Any?, Any?, Any?>,
                    o1,
                    o2
                )
            }
        }
    }
}
