/*
 * Consumer whose kind decides how an incoming value is applied to the held target: it is set as a
 * bit in a BitSet, or passed as a Location to an androidx Consumer.
 */
package com.alvolor.helpchatter;

import android.location.Location;

import j$.util.function.Consumer$_CC;

import java.util.BitSet;
import java.util.function.Consumer;

public final class ConsumerAdapter implements Consumer {

    public final int kind;

    public final Object target;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((BitSet) this.target).set(((Integer) obj).intValue());
                return;
            default:
                ((androidx.core.util.Consumer) this.target).accept((Location) obj);
                return;
        }
    }

    public Consumer andThen(Consumer consumer) {
        int kind = this.kind;
        return Consumer$_CC.$default$andThen(this, consumer);
    }

    public ConsumerAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
