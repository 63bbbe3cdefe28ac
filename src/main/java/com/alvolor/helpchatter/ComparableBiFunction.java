/*
 * A BiFunction whose kind, fixed at construction, chooses which of six static methods on f
 * receives both arguments. Both arguments are cast to Comparable before the choice is made.
 */
package com.alvolor.helpchatter;

import com.mbridge.msdk.config.component.common.express.operator.f;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class ComparableBiFunction implements BiFunction {
    public final int kind;

    public ComparableBiFunction(int i) {
        this.kind = i;
    }

    public BiFunction andThen(Function function) {
        int i = this.kind;
        // Composition is delegated to the default andThen helper from the j$ backport library, so
        // the resulting function calls apply and then the given function.
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        int i = this.kind;
        // The casts run before the switch, so a non-Comparable argument throws ClassCastException
        // whatever the kind.
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        switch (i) {
            case 0:
                return f.j(comparable, comparable2);
            case 1:
                return f.i(comparable, comparable2);
            case 2:
                return f.k(comparable, comparable2);
            case 3:
                return f.g(comparable, comparable2);
            case 4:
                return f.h(comparable, comparable2);
            // Kind 5, any value above it and any negative value all reach this default.
            default:
                return f.l(comparable, comparable2);
        }
    }
}
