/*
 * Exposes membership in an IntIterable as an IntPredicate, so test(i) is true only when the
 * iterable contains i.
 */
package com.alvolor.helpchatter;

import com.iabtcf.utils.IntIterable;

import j$.util.function.IntPredicate$_CC;

import java.util.function.IntPredicate;

public final  class IntIterablePredicate implements IntPredicate {
    public final IntIterable iterable;

    public IntIterablePredicate(IntIterable intIterable) {
        this.iterable = intIterable;
    }

    /**
     * Composition uses the default helpers in IntPredicate$_CC. For an iterable holding {3},
     * negate().test(3) is false and negate().test(4) is true.
     */
    public IntPredicate and(IntPredicate intPredicate) {
        return IntPredicate$_CC.$default$and(this, intPredicate);
    }

    public IntPredicate negate() {
        return IntPredicate$_CC.$default$negate(this);
    }

    public IntPredicate or(IntPredicate intPredicate) {
        return IntPredicate$_CC.$default$or(this, intPredicate);
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int i) {
        return this.iterable.contains(i);
    }
}
