/*
 * Supplies saved state to a SavedStateRegistry for four kinds of owner; the kind given at
 * construction decides how owner is cast and which static helper builds the returned Bundle.
 */
package com.alvolor.helpchatter;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {

    public final int kind;
    public final Object owner;

    public SavedStateSaver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        // Kind and owner must match, or saveState throws ClassCastException when the registry asks
        // for state; any kind other than 0 to 2 treats owner as a SavedStateHandleImpl.
        switch (kind) {
            case 0:
                return ComponentActivity.b((ComponentActivity) owner);
            case 1:
                return FragmentActivity.f((FragmentActivity) owner);
            case 2:
                return FragmentManager.b((FragmentManager) owner);
            default:
                return SavedStateHandleImpl.a((SavedStateHandleImpl) owner);
        }
    }
}
