/*
 * Runnable that calls one of two static DTBAdRequest methods on the stored request: type 0 selects
 * a and any other value selects c, so one class covers both deferred calls.
 */
package com.alvolor.helpchatter;

import com.amazon.device.ads.DTBAdRequest;

public final class DtbAdRequestTask implements Runnable {
    public final int type;
    public final DTBAdRequest request;

    public DtbAdRequestTask(DTBAdRequest request, int type) {
        this.type = type;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DTBAdRequest.a(this.request);
                return;
            default:
                DTBAdRequest.c(this.request);
                return;
        }
    }
}
