/*
 * Rebuilds a Throwable through a reflective constructor so the new instance keeps the original as
 * its cause. type selects the constructor shape: (message, cause), (message) then initCause,
 * (cause), or no arguments then initCause. The input must be a Throwable and the constructor must
 * accept the shape that type names, or newInstance throws.
 */
package com.alvolor.helpchatter

import java.lang.reflect.Constructor

import kotlin.jvm.functions.Function1

class ThrowableFactory(val constructor: Constructor<*>, val type: Int) : Function1<Any?, Any?> {
    override fun invoke(e: Any?): Any? {
        val cause = e as Throwable
        return when(type) {
            0 -> (constructor.newInstance(cause.message, cause) as Throwable)
            1 -> (constructor.newInstance(cause.message) as Throwable).also { it.initCause(cause) }
            // Type 2 relies on the constructor to derive the message from the cause.
            2 -> (constructor.newInstance(cause) as Throwable)
            else -> (constructor.newInstance() as Throwable).also { it.initCause(cause) }
        }
    }
}
