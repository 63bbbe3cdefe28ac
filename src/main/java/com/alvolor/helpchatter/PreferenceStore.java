/*
 * Contract for a store that reports whether it is enabled and records named boolean flags.
 */
package com.alvolor.helpchatter;

public interface PreferenceStore {
    boolean isEnabled();

    void setFlag(String str, boolean z);
}
