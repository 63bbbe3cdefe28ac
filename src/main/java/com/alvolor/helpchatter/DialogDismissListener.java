/*
 * Lets one OnDismissListener class serve three ad components, with mode picking which static
 * handler gets the stored target and the dismissed dialog.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

public final  class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public DialogDismissListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Modes 0 and 1 each cast the target to their own class, and every other value casts it to
        // the class in the vungle presenter package. The mode and the target passed to the
        // constructor must therefore agree.
        switch (mode) {
            case 0:
                com.applovin.impl.adview.a_2.r((com.applovin.impl.adview.a_2) target, dialogInterface);
                return;
            case 1:
                com.applovin.impl.l.c((com.applovin.impl.l) target, dialogInterface);
                return;
            default:
                com.vungle.ads.internal.presenter.w.a((com.vungle.ads.internal.presenter.w) target, dialogInterface);
                return;
        }
    }
}
