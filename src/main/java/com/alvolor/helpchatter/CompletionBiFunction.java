/*
 * Adapts a Kotlin Function2 to a java.util.function.BiFunction that takes a value and a Throwable,
 * the shape of a completion callback. Id 0 completes the CompletableDeferred held by a
 * FlowEmissionGuard through FutureKt.c, and any other id calls the function directly with the
 * value and the error.
 */
package com.alvolor.helpchatter;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.future.FutureKt;

public final class CompletionBiFunction implements BiFunction {
    public final int id;

    public final Function2 function;

    public CompletionBiFunction(final Function2 function, final int n) {
        this.id = n;
        this.function = function;
    }

    public BiFunction andThen(final Function after) {
        return BiFunction$_CC.$default$andThen(this, after);
    }

    @Override
    public final Object apply(final Object matchExhaustive, final Object o) {
        switch (this.id) {
            default:
                return (Unit) this.function.invoke(matchExhaustive, (Throwable)o);
            case 0 :
                // For id 0 the stored function must be a FlowEmissionGuard whose target is a
                // CompletableDeferred, otherwise these casts throw.
                final FlowEmissionGuard guard = (FlowEmissionGuard)this.function;
                final Throwable error = (Throwable)o;
                return FutureKt.c((CompletableDeferred) guard.target, matchExhaustive, error);
        }
    }
}
