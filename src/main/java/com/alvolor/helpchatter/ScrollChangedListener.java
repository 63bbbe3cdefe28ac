/*
 * Scroll listener that forwards each scroll change to a static method on one of two ad view
 * classes, chosen by the int type.
 */
package com.alvolor.helpchatter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amazon.aps.ads.util.adview.ApsAdViewBase;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int type;
    /**
     * Must be an instance of the class the chosen branch casts to: the ad view base for type 0,
     * and the other view class for any other type.
     */
    public final ViewGroup group;

    public ScrollChangedListener(ViewGroup viewGroup, int i) {
        this.type = i;
        this.group = viewGroup;
    }

    @Override
    public final void onScrollChanged() {
        switch (this.type) {
            case 0:
                ApsAdViewBase.c((ApsAdViewBase) group);
                return;
            default:
                com.vungle.ads.internal.ui.view.d.b((com.vungle.ads.internal.ui.view.d) group);
                return;
        }
    }
}
