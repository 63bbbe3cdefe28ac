/*
 * Works as a one-argument callback whose behaviour is chosen by kind: kind 0 settles a task
 * completion source from a finished deferred, or cancels a token source, and every other kind
 * passes the three captured values and the argument to Transformations.a.
 */
package com.alvolor.helpchatter

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

class CompletionHandler(
    val first: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?
) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                val cancellationTokenSource = first as CancellationTokenSource
                val deferred = second as Deferred<*>
                val taskCompletionSource = third as TaskCompletionSource<Any?>
                // A CancellationException argument cancels the token source, and no result or
                // exception is set.
                if (p1 is CancellationException) {
                    cancellationTokenSource.cancel()
                } else {
                    deferred.getCompletionExceptionOrNull().let {
                        if (it == null) {
                            // getCompleted needs the deferred to have finished, so this branch
                            // relies on the handler running only after completion.
                            taskCompletionSource.setResult(deferred.getCompleted())
                        } else {
                            // A task failure must be an Exception, so an Error or other
                            // non-Exception Throwable is wrapped in RuntimeExecutionException.
                            taskCompletionSource.setException(it as? Exception ?: RuntimeExecutionException(it))
                        }
                    }
                }
                return Unit
            }

            else -> {
                return Transformations.a(
                    first as Function1<Any?, Any?>,
                    second as Ref.ObjectRef<Any?>,
                    third as MediatorLiveData<Any?>,
                    p1
                )
            }
        }
    }
}
