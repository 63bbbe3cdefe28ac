/*
 * A Runnable that passes a stored code and message to B: kind 0 calls B.h and every other kind
 * calls B.i, each with the stored source, code and message. The call happens on whatever thread
 * runs this instance.
 */
package com.alvolor.helpchatter;

import com.ironsource.B;

public final class IronSourceErrorRunnable implements Runnable {
    // Selects which callback this instance runs
    public final int kind;

    public final int code;

    public final String message;

    public final B source;

    public IronSourceErrorRunnable(B source, int i, String str, int i2) {
        this.kind = i2;
        this.source = source;
        this.code = i;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                B.h(this.source, this.code, this.message);
                return;
            default:
                B.i(this.source, this.code, this.message);
                return;
        }
    }
}
