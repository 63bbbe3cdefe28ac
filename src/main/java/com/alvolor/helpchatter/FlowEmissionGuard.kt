/*
 * Routes a two-argument call by mode, casting the stored target to whatever that branch needs.
 * Mode 0 passes a deferred, a value and an optional throwable to a future helper. Mode 1 is one
 * fold step that checks an element of the emitting context against the collector's saved context.
 * Any other mode gives an index and an element to a consumer.
 */
package com.alvolor.helpchatter

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt
import kotlinx.coroutines.future.FutureKt

class FlowEmissionGuard(private val target: Any, private val mode: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? = when (mode) {
        0 -> FutureKt.c(target as CompletableDeferred<Any?>, first, second as Throwable?)
        1 -> {
            val collector = target as SafeCollector<*>
            val count = first as Int
            val element = second as CoroutineContext.Element
            val key = element.key
            val expected = collector.collectContext[key]
            when {
                // A non-job element must be the identical instance held in the collected context.
                // Any mismatch returns Int.MIN_VALUE, and a match adds one, so a count of 2
                // becomes 3.
                key !== Job.Key -> if (element !== expected) Int.MIN_VALUE else count + 1
                else -> {
                    val actual = SafeCollector_commonKt.transitiveCoroutineParent(element as Job, expected as Job?)
                    when {
                        // The emitting job's resolved parent must be, by identity, the job saved
                        // at collection time. When no job was saved, a null parent passes, but the
                        // count is not raised.
                        actual !== expected -> throw IllegalStateException(
                            "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $actual, expected child of $expected.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                        expected != null -> count + 1
                        else -> count
                    }
                }
            }
        }
        else -> {
            val consumer = target as Function2<Any?, Any?, Any?>
            val index = first as Int
            consumer.invoke(index, second)
            // Returns the element itself rather than the consumer's result.
            second
        }
    }
}
