/*
 * Click listener that passes its stored target and the clicked view to r.b when mode is 0, and to
 * r.a for every other mode value.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.applovin.impl.r;

public final class AdClickListener implements View.OnClickListener {
    public final r target;
    public final int mode;

    public AdClickListener(r target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                r.b(this.target, view);
                return;
            default:
                r.a(this.target, view);
                return;
        }
    }
}
