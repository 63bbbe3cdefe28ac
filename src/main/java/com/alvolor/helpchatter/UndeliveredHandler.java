/*
 * Kotlin coroutine callback that takes a throwable, a value and a coroutine context. Type 0 passes
 * the stored element and the context to callUndeliveredElement, using the stored target as the
 * handler function. Other types unlock the stored MutexImpl. Both branches return Unit.INSTANCE
 * because Function3 must return an Object.
 */
package com.alvolor.helpchatter;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.sync.MutexImpl;

public final class UndeliveredHandler implements Function3 {

    // 0 reports an undelivered channel element, anything else unlocks a mutex
    public final int type;
    public final Object target;
    public final Object element;

    public UndeliveredHandler(int type, Object target, Object element) {
        this.type = type;
        this.target = target;
        this.element = element;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object throwable, Object value, Object context) {
        int type = this.type;
        Object element = this.element;
        Object target = this.target;
        switch (type) {
            case 0: {
                Throwable error = (Throwable) throwable;
                AtomicLongFieldUpdater updater = BufferedChannel.d;
                // Only the context argument is used here. The stored element is what gets
                // reported, not the value passed to invoke.
                OnUndeliveredElementKt.callUndeliveredElement((Function1) target, element, (CoroutineContext) context);
                return Unit.INSTANCE;
            }
            default: {
                Throwable error = (Throwable) throwable;
                AtomicReferenceFieldUpdater updater = MutexImpl.i;
                ((MutexImpl) target).unlock(element);
                return Unit.INSTANCE;
            }
        }
    }
}
