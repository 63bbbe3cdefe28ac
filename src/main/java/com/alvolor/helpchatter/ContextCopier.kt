/*
 * Folds one context's elements into an accumulator, merging copyable thread-context elements with
 * matching entries taken out of contextRef.
 */
package com.alvolor.helpchatter

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement

class ContextCopier(
    val contextRef: Ref.ObjectRef<CoroutineContext>,
    val useCopy: Boolean
) :
    Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(
        p1: CoroutineContext,
        p2: CoroutineContext.Element
    ): CoroutineContext {
        if (p2 !is CopyableThreadContextElement<*>) return p1 + p2
        val foundElement = contextRef.element[p2.key]
            ?: return p1 + if (useCopy) p2.copyForChild() else p2
        // Removing the merged key leaves contextRef holding only elements that had no counterpart.
        contextRef.element =
            contextRef.element.minusKey(p2.key)
        return p1 + p2.mergeForChild(foundElement)
    }
}
