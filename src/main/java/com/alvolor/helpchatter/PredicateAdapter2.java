/*
 * Intent-sanitizer checks packaged as androidx Predicate objects, where kind selects which
 * IntentSanitizer.Builder test runs. Combining them through and, or and negate hands this
 * predicate to Predicates.
 */
package com.alvolor.helpchatter;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateAdapter2 implements Predicate {
    public final int kind;

    public PredicateAdapter2(int i) {
        this.kind = i;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        // The selector is ignored here: every kind pairs this predicate with the argument through
        // Predicates.and.
        switch (this.kind) {
            default:
                return Predicates.and(this, predicate);
        }
    }

    @Override
    public final Predicate negate() {
        // Every branch, including default, returns the same Predicates.not(this), so kind has no
        // effect on negation.
        switch (this.kind) {
            case 0:
                return Predicates.not(this);
            case 1:
                return Predicates.not(this);
            case 2:
                return Predicates.not(this);
            case 3:
                return Predicates.not(this);
            case 4:
                return Predicates.not(this);
            case 5:
                return Predicates.not(this);
            case 6:
                return Predicates.not(this);
            case 7:
                return Predicates.not(this);
            case 8:
                return Predicates.not(this);
            case 9:
                return Predicates.not(this);
            case 10:
                return Predicates.not(this);
            default:
                return Predicates.not(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        // As with and, kind is ignored, and this and the argument go to Predicates.or.
        switch (this.kind) {
            default:
                return Predicates.or(this, predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Kinds 0 to 10 each cast obj to the type their check takes, ComponentName, String, Uri or
        // ClipData, so an object of the wrong type throws ClassCastException. Kinds 1 and 10 take
        // obj uncast. Any kind outside 0 to 10 returns Predicates.isNull(obj).
        switch (this.kind) {
            case 0:
                return IntentSanitizer.Builder.j((ComponentName) obj);
            case 1:
                return IntentSanitizer.Builder.i(obj);
            case 2:
                return IntentSanitizer.Builder.p((String) obj);
            case 3:
                return IntentSanitizer.Builder.l((Uri) obj);
            case 4:
                return IntentSanitizer.Builder.b((String) obj);
            case 5:
                return IntentSanitizer.Builder.k((String) obj);
            case 6:
                return IntentSanitizer.Builder.f((String) obj);
            case 7:
                return IntentSanitizer.Builder.a((ComponentName) obj);
            case 8:
                return IntentSanitizer.Builder.m((Uri) obj);
            case 9:
                return IntentSanitizer.Builder.q((ClipData) obj);
            case 10:
                return IntentSanitizer.Builder.o(obj);
            default:
                return Predicates.isNull(obj);
        }
    }
}
