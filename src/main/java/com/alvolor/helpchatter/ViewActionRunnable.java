/*
 * Performs one view action as a Runnable on the stored view: id 0 calls BottomAppBar.a, id 1 calls
 * ViewUtils.requestFocusAndShowKeyboard with false as its second argument, and any other id calls
 * U2$a.h.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.ViewUtils;
import com.ironsource.U2$a;

public final class ViewActionRunnable implements Runnable {
    public final int id;

    public final View view;

    public ViewActionRunnable(final View view, final int n) {
        this.id = n;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                BottomAppBar.a(this.view);
                return;
            case 1:
                ViewUtils.requestFocusAndShowKeyboard(this.view, false);
                return;
            default:
                U2$a.h(this.view);
                return;
        }
    }
}
