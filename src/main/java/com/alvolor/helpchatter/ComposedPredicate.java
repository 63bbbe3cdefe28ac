/*
 * Implements androidx Predicate with one class that holds three behaviours, chosen by kind. Kinds
 * 0 and 1 combine two predicates through Predicates.testEither and Predicates.testBoth. Kind 2
 * tests an object against a Class and a predicate through IntentSanitizer.Builder.e. The and, or
 * and negate calls each wrap this object in a new Predicates composition.
 */
package com.alvolor.helpchatter;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComposedPredicate implements Predicate {
    public final int kind;
    public final Predicate first;
    public final Object second;

    /**
     * Used for kinds 0 and 1, where second holds the second predicate. Passing 2 here would later
     * cast a Predicate to Class and fail in test.
     */
    public ComposedPredicate(Predicate first, Predicate second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.core.util.Predicate
    public final Predicate and(Predicate predicate) {
        int kind = this.kind;
        // Composition does not depend on kind: the result is a new predicate built around this
        // whole object.
        return Predicates.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                return Predicates.not(this);
            case 1:
                return Predicates.not(this);
            default:
                return Predicates.not(this);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate or(Predicate predicate) {
        int kind = this.kind;
        return Predicates.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object intent) {
        switch (this.kind) {
            case 0:
                return Predicates.testEither(this.first, (Predicate) this.second, intent);
            case 1:
                return Predicates.testBoth(this.first, (Predicate) this.second, intent);
            default:
                // Kind 2 keeps the Class in second and the predicate in first; a cast error
                // appears here if the kind-2 constructor was not used.
                return IntentSanitizer.Builder.e((Class) this.second, this.first, intent);
        }
    }

    /**
     * Sets kind 2 for the class-check form.
     */
    public ComposedPredicate(Class type, Predicate predicate) {
        this.kind = 2;
        this.second = type;
        this.first = predicate;
    }
}
