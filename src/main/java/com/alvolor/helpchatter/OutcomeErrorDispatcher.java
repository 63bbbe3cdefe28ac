/*
 * Static hook taking an OutcomeReceiverCompat and a Throwable; the error is never passed on.
 */
package com.alvolor.helpchatter;

import androidx.core.os.OutcomeReceiverCompat;

public abstract class OutcomeErrorDispatcher {
    // Intentionally empty
    public static void dispatchError(OutcomeReceiverCompat outcomeReceiverCompat, Throwable th) {
    }
}
