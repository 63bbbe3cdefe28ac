/*
 * Wraps an optional inner function and post-processes its use by type: 0 keeps a rebuilt Throwable
 * only if its message matches, 1 converts a returned Duration to delay milliseconds, and any other
 * number runs the function for its effect and returns the input.
 */
package com.alvolor.helpchatter

import kotlin.jvm.functions.Function1
import kotlin.time.Duration

import kotlinx.coroutines.toDelayMillis

class MultiTransform1(val type: Int, val function : Function1<Any?,Any?>?) : Function1<Any?,Any?> {
    override fun invoke(input: Any?): Any? {
        when (type) {
            0 -> {
                val createFinal = function
                val e = input as Throwable
                return try {
                    val result = createFinal!!.invoke(e) as Throwable
                    // Keeps the rebuilt throwable only if its message equals the original's or
                    // equals e.toString(). An original "boom" rebuilt as "boom" is kept; rebuilt
                    // as "other" gives null.
                    if (e.message != result.message && result.message != e.toString()) null else result
                } catch (t: Throwable) {
                    // Any failure while building, including a wrong result type, yields null
                    // instead of propagating.
                    null
                }
            }
            1 -> return (this.function!!.invoke(input) as Duration).toDelayMillis()
            else -> return input.also { this.function!!.invoke(input) }
        }
    }
}
