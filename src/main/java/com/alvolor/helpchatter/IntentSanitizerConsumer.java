/*
 * Consumer of strings that hands each string to one of two static IntentSanitizer methods, chosen
 * by the action given at construction: 0 for the first, and any other value for the second.
 */
package com.alvolor.helpchatter;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class IntentSanitizerConsumer implements Consumer {
    // Selects which sanitizer callback accept() forwards to
    public final int action;

    public IntentSanitizerConsumer(int action) {
        this.action = action;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object value) {
        switch (this.action) {
            case 0:
                IntentSanitizer.a((String) value);
                break;
            default:
                IntentSanitizer.b((String) value);
                break;
        }
    }
}
