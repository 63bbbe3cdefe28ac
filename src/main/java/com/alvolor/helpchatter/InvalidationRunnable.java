/*
 * Wraps a Room MultiInstanceInvalidationClient in a Runnable, so one of two static client methods
 * can be run later. Action 0 runs one method, and any other value runs the other.
 */
package com.alvolor.helpchatter;

import androidx.room.MultiInstanceInvalidationClient;

public final class InvalidationRunnable implements Runnable {
    // Selects which client callback run() invokes
    public final int action;
    public final MultiInstanceInvalidationClient client;

    public InvalidationRunnable(MultiInstanceInvalidationClient multiInstanceInvalidationClient, int action) {
        this.action = action;
        this.client = multiInstanceInvalidationClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MultiInstanceInvalidationClient.b(this.client);
                return;
            default:
                MultiInstanceInvalidationClient.a(this.client);
                return;
        }
    }
}
