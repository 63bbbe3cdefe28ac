package com.alvolor.helpchatter;

import com.amazon.device.ads.DtbOmSdkSessionManager;

/**
 * Wraps a DtbOmSdkSessionManager and a kind code as a Runnable. run calls one of five static
 * methods on the manager class, each given the same stored manager.
 */
public final class SessionManagerTask implements Runnable {
    public final int kind;
    public final DtbOmSdkSessionManager manager;

    public SessionManagerTask(DtbOmSdkSessionManager dtbOmSdkSessionManager, int kind) {
        this.kind = kind;
        this.manager = dtbOmSdkSessionManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 3 map to h, e, a and b in that order. Any other value, negatives included,
        // reaches g.
        switch (this.kind) {
            case 0:
                DtbOmSdkSessionManager.h(this.manager);
                return;
            case 1:
                DtbOmSdkSessionManager.e(this.manager);
                return;
            case 2:
                DtbOmSdkSessionManager.a(this.manager);
                return;
            case 3:
                DtbOmSdkSessionManager.b(this.manager);
                return;
            default:
                DtbOmSdkSessionManager.g(this.manager);
                return;
        }
    }
}
