/*
 * Adapts the ironsource controller load callback interface to one of two receivers. It passes the
 * incoming Lb either to Sb.e or to controller e's static method c, depending on kind.
 */
package com.alvolor.helpchatter;

import com.ironsource.Lb;
import com.ironsource.Sb;

public final class ControllerLoadCallback implements com.ironsource.sdk.controller.l.b {
    public final int kind;
    public final Object target;

    public ControllerLoadCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.ironsource.sdk.controller.l.b
    public final void a(Lb lb) {
        // Only kind 0 treats target as an Sb. Any other value casts target to controller e, so
        // target's type must match the kind.
        switch (this.kind) {
            case 0:
                Sb.e((Sb) this.target, lb);
                return;
            default:
                com.ironsource.sdk.controller.e.c((com.ironsource.sdk.controller.e) this.target, lb);
                return;
        }
    }
}
