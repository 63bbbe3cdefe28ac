/*
 * Callback that UAEventManager invokes with each config whose trigger condition is met.
 */
package com.alvolor.wordxbeachandroid.analytics.uaevent.interfaces;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.analytics.uaevent.models.UAEventConfig;

public interface UAEventLogListener {
    void onLog(@NonNull UAEventConfig config);
}
