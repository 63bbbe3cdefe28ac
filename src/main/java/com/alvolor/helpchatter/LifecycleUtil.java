/*
 * Static helper that returns a LifecycleRegistryOwner's Lifecycle by calling its getLifecycle.
 */
package com.alvolor.helpchatter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public abstract class LifecycleUtil {

    public static Lifecycle getLifecycle(LifecycleRegistryOwner lifecycleRegistryOwner) {
        return lifecycleRegistryOwner.getLifecycle();
    }
}
