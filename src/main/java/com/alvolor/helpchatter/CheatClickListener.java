/*
 * Click listener that forwards a view click to one of three static handlers on the cheat fragment
 * class. The int type given at construction chooses the handler: 0 adds points, 1 enables the
 * beach pass, and any other value disables it.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.fragments.CheatFragment;

public final class CheatClickListener implements View.OnClickListener {
    public final int type;
    public final CheatFragment fragment;

    public CheatClickListener(CheatFragment cheatFragment, int i) {
        this.type = i;
        this.fragment = cheatFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CheatFragment.onAddPointsClicked(fragment, view);
                return;
            case 1:
                CheatFragment.onEnableBeachPassClicked(fragment, view);
                return;
            default:
                CheatFragment.onDisableBeachPassClicked(fragment, view);
                return;
        }
    }
}
