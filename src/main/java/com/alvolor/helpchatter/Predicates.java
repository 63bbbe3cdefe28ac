/*
 * Static helpers that build and evaluate androidx Predicates. and and or combine two predicates,
 * not and negate invert one, and isEqualTo tests against a fixed value. The testBoth, testNegated,
 * objectsEqual and testEither methods compute the matching results directly, with
 * short-circuiting.
 */
package com.alvolor.helpchatter;

import androidx.core.util.Predicate;

import j$.util.Objects;

public abstract class Predicates {
    public static Predicate and(Predicate predicate, Predicate predicate2) {
        // Only the second predicate is null-checked here, so a null second predicate fails at
        // construction rather than when the predicate is first tested.
        Objects.requireNonNull(predicate2);
        return new ComposedPredicate(predicate, predicate2, 1);
    }

    public static boolean testBoth(Predicate predicate, Predicate predicate2, Object obj) {
        // The second predicate runs only when the first returns true.
        return predicate.test(obj) && predicate2.test(obj);
    }

    public static Predicate not(Predicate predicate) {
        return new PredicateAdapter(predicate, 3);
    }

    public static boolean testNegated(Predicate predicate, Object obj) {
        return !predicate.test(obj);
    }

    public static Predicate isEqualTo(Object obj) {
        // Null gets its own predicate. objectsEqual calls equals on its first argument, which
        // would throw for null.
        if (obj == null) {
            return new PredicateAdapter2(11);
        }
        return new PredicateAdapter(obj, 2);
    }

    public static boolean isNull(Object obj) {
        return Objects.isNull(obj);
    }

    public static Predicate negate(Predicate predicate) {
        Objects.requireNonNull(predicate);
        // Unlike not, this uses the predicate's own negate and requires a non-null predicate.
        return predicate.negate();
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        // Throws NullPointerException when obj is null, because equals is called on it.
        return obj.equals(obj2);
    }

    public static Predicate or(Predicate predicate, Predicate predicate2) {
        Objects.requireNonNull(predicate2);
        return new ComposedPredicate(predicate, predicate2, 0);
    }

    public static boolean testEither(Predicate predicate, Predicate predicate2, Object obj) {
        // The second predicate runs only when the first returns false.
        return predicate.test(obj) || predicate2.test(obj);
    }
}
