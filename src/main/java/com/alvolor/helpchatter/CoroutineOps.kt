// CombinedContext and the serializer lookup helpers are internal to their libraries
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alvolor.helpchatter

import com.unity3d.services.core.network.domain.CleanupDirectory
import java.io.File
import java.io.IOException
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ThreadContextElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import kotlin.reflect.KClass
import kotlin.reflect.KType

class CoroutineOps(val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(kind) {
            0 -> {
                // Kinds 0, 10 and 11 all just pair the two arguments.
                return p1 to p2
            }

            1 -> {
                return CleanupDirectory.a(
                    p1 as Pair<*, *>,
                    p2 as File
                )
            }

            2 -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                // Joins element descriptions with ", ": folding A then B from "" gives "A" and
                // then "A, B".
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            3 -> {
                // Keeps the accumulator and ignores the element.
                return p1
            }

            4 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Drops any element with the same key first, so adding an element replaces the old
                // one rather than duplicating it.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) return element
                // Keep the interceptor last so it is found quickly
                val interceptor = removed[ContinuationInterceptor]
                    ?: return CombinedContext(removed, element)
                val left = removed.minusKey(ContinuationInterceptor)
                return if (left === EmptyCoroutineContext) {
                    CombinedContext(element, interceptor)
                } else {
                    // Example: with accumulator [Job, Dispatcher] and element Name, left is Job
                    // and the result is ((Job, Name), Dispatcher).
                    CombinedContext(CombinedContext(left, element), interceptor)
                }
            }

            5 -> {
                // Once the flag is true it stays true, so the fold reports whether any element is
                // copyable.
                return p1 as Boolean || p2 is CopyableThreadContextElement<*>
            }

            6 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                return if (element is CopyableThreadContextElement<*>) {
                    // Copyable elements get their own child copy rather than being shared.
                    acc + element.copyForChild()
                } else {
                    acc + element
                }
            }

            // Throws the second argument, and a ClassCastException if it is not an IOException.
            7 -> throw p2 as IOException

            8 -> return p1 == p2

            // Counts the elements folded over.
            9 -> return p1 as Int + 1

            10 -> {
                return p1 to p2
            }

            11 -> {
                return p1 to p2
            }

            12 -> {
                val types = p2 as List<KType>
                // The !! asserts that a serializer was found for every type argument.
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                return (p1 as KClass<Any>).parametrizedSerializerOrNull(
                    serializers, ElementClassifierLambda(types, 0)
                )
            }

            13 -> {
                val types = p2 as List<KType>
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                return ((p1 as KClass<Any>).parametrizedSerializerOrNull(
                    serializers, ElementClassifierLambda(types, 1)
                ) as KSerializer<Any>?)?.nullable
            }

            14 -> {
                if (p2 !is ThreadContextElement<*>) return p1
                val oneMore = p1.let { it as? Int ?: 1 }
                // A first thread element is returned as itself when the accumulator is 0; later
                // ones turn it into a count, since a non-Int accumulator counts as 1. So 0, E1, E2
                // gives E1 and then 2.
                return if (oneMore == 0) p2 else oneMore + 1
            }
            else -> {
                // Keeps the first non-null result, so the fold returns the first
                // ThreadContextElement, or null if there is none.
                if (p1 != null) return p1
                return (p2 as? ThreadContextElement<*>)
            }
        }
    }
}
