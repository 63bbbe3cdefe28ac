/*
 * Critical-section body that queries the uploader's event store for one transport context. It runs
 * under the SynchronizationGuard, so the store is read while the guard is held. Type 0 asks
 * whether events are pending, and any other value loads the pending batch.
 */
package com.alvolor.helpchatter;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PendingBatchCheck implements SynchronizationGuard.CriticalSection {

    // 0 checks for pending events, anything else loads the batch
    public final int type;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public PendingBatchCheck(Uploader uploader, TransportContext transportContext, int type) {
        this.type = type;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        switch (this.type) {
            case 0: {
                Uploader uploader = this.uploader;
                TransportContext transportContext = this.transportContext;
                // The boolean result is boxed because execute must return an Object.
                return Boolean.valueOf(uploader.eventStore.hasPendingEventsFor(transportContext));
            }
            default: {
                Uploader uploader = this.uploader;
                TransportContext transportContext = this.transportContext;
                // The batch is returned exactly as loadBatch gives it, with no filtering or
                // copying here.
                return uploader.eventStore.loadBatch(transportContext);
            }
        }
    }
}
