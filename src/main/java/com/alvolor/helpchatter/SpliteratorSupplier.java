/*
 * Builds a value from the stored source on each get call: kind 0 treats the source as a Kotlin
 * Sequence, and any other kind casts it to di for com.chartboost.sdk.impl.t1.a.
 */
package com.alvolor.helpchatter;

import com.chartboost.sdk.impl.di;

import j$.util.Spliterators;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;

public final class SpliteratorSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public SpliteratorSupplier(Object obj, int i10) {
        this.kind = i10;
        this.source = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The flag 16 is Spliterator.ORDERED, and the size is left unknown.
                return Spliterators.spliteratorUnknownSize(((Sequence) this.source).iterator(), 16);
            default:
                return com.chartboost.sdk.impl.t1.a((di) this.source);
        }
    }
}
