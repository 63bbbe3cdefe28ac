/*
 * Kotlin one-argument function that ignores its argument and returns the long given at
 * construction, as a Long, on every call.
 */
package com.alvolor.helpchatter;

import kotlin.jvm.functions.Function1;

public final class ConstantLongFunction implements Function1 {
    public final long value;

    public ConstantLongFunction(long value) {
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Long.valueOf(this.value);
    }
}
