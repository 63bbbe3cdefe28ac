/*
 * Collects arbitrary key/value details attached to a purchase attempt and renders them as text. A
 * later put for the same key replaces the earlier value.
 */
package com.alvolor.androidsharedlibs.kabilling.billing;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Set;

public class ExtraDetails {
    public final HashMap details = new HashMap();

    public ExtraDetails() {
    }

    public void setExtraDetail(String key, Object detail) {
        details.put(key, detail);
    }

    @NonNull
    @Override
    public String toString() {
        // Each entry becomes a line starting with a newline, so the result begins with "\n" and is
        // empty when there are no details.
        StringBuilder sb = new StringBuilder();
        Set<String> keys = details.keySet();
        for(String k : keys) {
            sb.append("\n").append(k).append(" : ").append(details.get(k));
        }
        return sb.toString();
    }
}
