/*
 * A single Consumer class that forwards one of four kinds of value to a FragmentManager; the
 * action picks both the static FragmentManager method and the cast applied to the accepted value.
 */
package com.alvolor.helpchatter;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerConsumer implements Consumer {
    // Selects which fragment manager callback accept() forwards to
    public final int action;
    public final FragmentManager fragmentManager;

    public FragmentManagerConsumer(FragmentManager fragmentManager, int action) {
        this.action = action;
        this.fragmentManager = fragmentManager;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object value) {
        // The value's type must fit the action: 0 expects a Configuration, 1 an Integer, 2 a
        // MultiWindowModeChangedInfo, and any other value a PictureInPictureModeChangedInfo. A
        // mismatch throws ClassCastException.
        switch (this.action) {
            case 0:
                FragmentManager.e(this.fragmentManager, (Configuration) value);
                break;
            case 1:
                FragmentManager.a(this.fragmentManager, (Integer) value);
                break;
            case 2:
                FragmentManager.d(this.fragmentManager, (MultiWindowModeChangedInfo) value);
                break;
            default:
                FragmentManager.c(this.fragmentManager, (PictureInPictureModeChangedInfo) value);
                break;
        }
    }
}
