/*
 * Adapts a Kotlin one-argument function into a java.util.function Predicate. Its test passes the
 * tested object and the function to a credential utility chosen by kind. and, negate and or come
 * from the j$ default implementations, so predicates built from them still call this test.
 */
package com.alvolor.helpchatter;

import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class SwitchablePredicate implements Predicate {

    // Selects which credential utility performs the test
    public final int kind;
    /**
     * The function is handed unchanged to whichever utility runs; this class never calls it
     * itself.
     */
    public final Function1 function;

    public SwitchablePredicate(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    @Override // java.util.function.Predicate
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override // java.util.function.Predicate
    public Predicate negate() {
        int i = this.kind;
        return Predicate$_CC.$default$negate(this);
    }

    @Override // java.util.function.Predicate
    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Kind 0 uses the create-credential utility, and every other kind uses the get-credential
        // utility. Any kind above 3 or below 0 behaves like kind 3.
        switch (this.kind) {
            case 0:
                return BeginCreateCredentialUtil.Companion.b(obj, this.function);
            case 1:
                return BeginGetCredentialUtil.Companion.b(obj, this.function);
            case 2:
                return BeginGetCredentialUtil.Companion.j(obj, this.function);
            default:
                return BeginGetCredentialUtil.Companion.a(obj, this.function);
        }
    }
}
