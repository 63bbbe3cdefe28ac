/*
 * Defers a datasource call with one queue event until run is invoked, so the work can be handed to
 * whatever executes Runnables.
 */
package com.alvolor.helpchatter;

import com.galdelia.android.store.QueueEvent;
import com.galdelia.android.store.GaldeliaDatasource;

public final  class GaldeliaQueueRunnable implements Runnable {
    public final int mode;
    public final GaldeliaDatasource datasource;
    public final QueueEvent event;

    public GaldeliaQueueRunnable(GaldeliaDatasource galdeliaDatasource, QueueEvent queueEvent, int mode) {
        this.mode = mode;
        this.datasource = galdeliaDatasource;
        this.event = queueEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 calls f and any other mode calls d, both with the datasource and event fixed at
        // construction.
        switch (mode) {
            case 0:
                GaldeliaDatasource.f(datasource, this.event);
                return;
            default:
                GaldeliaDatasource.d(datasource, this.event);
                return;
        }
    }
}
