/*
 * Forwards lifecycle state changes to one of two targets. Kind 0 expects target to be a
 * MutableStateFlow and hands it to Lifecycle.a. Every other kind expects a SavedStateRegistryImpl.
 */
package com.alvolor.helpchatter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Object target = this.target;
        // The cast happens inside each branch. A target of the wrong type for its kind throws
        // ClassCastException on the first lifecycle event, not at construction.
        switch (this.kind) {
            case 0:
                Lifecycle.a((MutableStateFlow) target, lifecycleOwner, event);
                return;
            default:
                SavedStateRegistryImpl.a((SavedStateRegistryImpl) target, lifecycleOwner, event);
                return;
        }
    }
}
