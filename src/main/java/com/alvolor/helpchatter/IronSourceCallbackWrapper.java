/*
 * Adapts a single callback interface to three possible targets. kind picks which static method
 * receives the stored target and the result.
 */
package com.alvolor.helpchatter;

import com.ironsource.Sb;

public final class IronSourceCallbackWrapper implements com.ironsource.sdk.controller.l.a_2 {
    public final int kind;
    /**
     * Held as Object, so its real type must match kind; otherwise the cast in a throws
     * ClassCastException.
     */
    public final Object target;

    public IronSourceCallbackWrapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void a(com.ironsource.sdk.controller.f.a_2 result) {
        switch (this.kind) {
            case 0:
                Sb.c((Sb) this.target, result);
                return;
            case 1:
                Sb.d((Sb) this.target, result);
                return;
            // Kind 2 and any other value besides 0 and 1 land here and need target to be an e.
            default:
                com.ironsource.sdk.controller.e.a((com.ironsource.sdk.controller.e) this.target, result);
                return;
        }
    }
}
