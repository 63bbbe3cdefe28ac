/*
 * Runnable that hands a stored no-argument Kotlin function to one of six static helpers, chosen by
 * the kind given at construction; it keeps no other state.
 */
package com.alvolor.helpchatter;

import androidx.core.view.ViewKt;

import com.ironsource.B;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {

    public final int kind;

    public final Function0 function;

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 4 each name a helper; any other value, negative ones included, reaches the
        // last branch.
        switch (this.kind) {
            case 0:
                B.g(this.function);
                return;
            case 1:
                ViewKt.a(this.function);
                return;
            case 2:
                com.ironsource.eg.d(this.function);
                return;
            case 3:
                com.ironsource.eg.c(this.function);
                return;
            case 4:
                com.ironsource.rb.g(this.function);
                return;
            default:
                com.vungle.ads.internal.util.y.b(this.function);
                return;
        }
    }

    public CallbackRunnable(int i, Function0 function0) {
        this.kind = i;
        this.function = function0;
    }
}
