/*
 * Serves as one long-click listener for three kinds of target, picked by mode: a CheatFragment, a
 * DragStartHelper, or an object of the applovin adview b_2 class.
 */
package com.alvolor.helpchatter;

import android.view.View;

import androidx.core.view.DragStartHelper;

import com.alvolor.wordxbeachandroid.fragments.CheatFragment;

public final  class CheatLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final Object target;

    public CheatLongClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        // The chosen handler's boolean is returned as is, so it decides whether Android treats the
        // long press as consumed. A target that does not match the mode fails with
        // ClassCastException.
        switch (mode) {
            case 0:
                return CheatFragment.onMainButtonLongClick((CheatFragment) target, v);
            case 1:
                return ((DragStartHelper) target).onLongClick(v);
            default:
                return com.applovin.impl.adview.b_2.b((com.applovin.impl.adview.b_2) target, v);
        }
    }
}
