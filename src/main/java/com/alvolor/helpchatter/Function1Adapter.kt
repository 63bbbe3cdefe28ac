/*
 * Dispatches a one-argument call by mode, casting the stored target and argument to the types each
 * branch needs, so a mismatched type throws ClassCastException.
 */
package com.alvolor.helpchatter

import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.unity3d.ads.core.data.datasource.AndroidUnityBootConfigDataSource
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.future.FutureKt

class Function1Adapter(private val mode: Int, private val target: Any, private val argument: Any): Function1<Any?, Any?> {
    override fun invoke(value: Any?) = when (mode) {
        0 -> AndroidUnityBootConfigDataSource.a(target as String, argument as Ref.ObjectRef<*>, value as String)
        1 -> FutureKt.b(target as CompletableFuture<*>, argument as Deferred<*>)
        // Removes the pending callbacks for the stored runnable, and the incoming value plays no
        // part.
        2 -> (target as HandlerContext).d.removeCallbacks(argument as HandlerRunnable)
        3 -> {
            // Lets everything through except the first value equal to the argument
            val seen = target as Ref.BooleanRef
            var keep = true
            // Matching uses equals, and the flag lives in the shared BooleanRef, so with argument
            // 5 the inputs 5, 5, 7 give false, true, true over successive calls.
            if (!seen.element && value == argument) {
                seen.element = true
                keep = false
            }
            keep
        }
        4 -> Transformations.b(target as MediatorLiveData<*>, argument as Function1<*, *>, value)
        5 -> Transformations.d(target as MediatorLiveData<*>, argument as Ref.BooleanRef, value)
        else -> Transformations.c(target as MediatorLiveData<*>, argument as Function<*, *>, value)
    }
}
