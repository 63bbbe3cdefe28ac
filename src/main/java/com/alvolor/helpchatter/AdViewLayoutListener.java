/*
 * Forwards each global-layout pass to one of two ad SDK view classes, picking the target by the
 * int mode fixed at construction: mode 0 goes to the ApsAdViewBase path and any other value to the
 * Vungle view path.
 */
package com.alvolor.helpchatter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amazon.aps.ads.util.adview.ApsAdViewBase;

public final class AdViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    /**
     * Selects the branch in onGlobalLayout; only 0 is tested for, so every nonzero value takes the
     * same branch.
     */
    public final int mode;
    /**
     * Must be an instance of the class the mode expects, because onGlobalLayout casts it and would
     * throw ClassCastException on a mismatch.
     */
    public final ViewGroup view;


    public AdViewLayoutListener(ViewGroup g, int mode) {

        this.mode = mode;
        this.view = g;
    }

    @Override
    public final void onGlobalLayout() {

        switch (this.mode) {

            case 0:

                ApsAdViewBase.b((ApsAdViewBase)this.view);
                return ;
            default:
                com.vungle.ads.internal.ui.view.d.a((com.vungle.ads.internal.ui.view.d)this.view);
                return ;
        }
    }
}
