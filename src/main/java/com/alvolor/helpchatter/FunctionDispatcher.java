/*
 * Wraps a Kotlin Function1 as a java.util.function.Function. The selector picks which
 * credential-provider conversion helper is applied to each input together with the wrapped
 * function.
 */
package com.alvolor.helpchatter;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher implements java.util.function.Function {
    public final int selector;
    public final Function1 function;

    public FunctionDispatcher(int i, Function1 function) {
        this.selector = i;
        this.function = function;
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function other) {
        switch (this.selector) {
            default:
                return Function$_CC.$default$andThen(this, other);
        }
    }

    @Override // java.util.function.Function
    public java.util.function.Function compose(java.util.function.Function other) {
        switch (this.selector) {
            default:
                return Function$_CC.$default$compose(this, other);
        }
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Selectors 0 and 1 use BeginCreateCredentialUtil and 2 to 8 use BeginGetCredentialUtil.
        // Any other value, for example 9 or -1, falls to PendingIntentHandler's a.
        switch (this.selector) {
            case 0:
                return BeginCreateCredentialUtil.Companion.a(obj, this.function);
            case 1:
                return BeginCreateCredentialUtil.Companion.c(obj, this.function);
            case 2:
                return BeginGetCredentialUtil.Companion.i(obj, this.function);
            case 3:
                return BeginGetCredentialUtil.Companion.g(obj, this.function);
            case 4:
                return BeginGetCredentialUtil.Companion.f(obj, this.function);
            case 5:
                return BeginGetCredentialUtil.Companion.d(obj, this.function);
            case 6:
                return BeginGetCredentialUtil.Companion.e(obj, this.function);
            case 7:
                return BeginGetCredentialUtil.Companion.c(obj, this.function);
            case 8:
                return BeginGetCredentialUtil.Companion.h(obj, this.function);
            default:
                return PendingIntentHandler.Companion.a(obj, this.function);
        }
    }
}
