/*
 * Delivers one DRM session event to a listener as a Runnable, so it can be posted to whatever
 * thread should run the callback. The type code picks one event: keys removed (0), keys restored
 * (1), keys loaded (2), or session released (any other value). Each branch passes the dispatcher's
 * window index and media period ID to the matching listener method.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

public final class DrmEventRunnable implements Runnable {

    // Selects which DRM event is delivered to the listener
    public final int type;
    public final DrmSessionEventListener.EventDispatcher eventDispatcher;
    public final DrmSessionEventListener listener;

    public DrmEventRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int type) {
        this.type = type;
        this.eventDispatcher = eventDispatcher;
        this.listener = drmSessionEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                DrmSessionEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
                // The window index and media period ID are read from the dispatcher when run
                // executes, not when the runnable is built. So each event reports the pair the
                // dispatcher holds at that moment.
                int windowIndex = eventDispatcher.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.mediaPeriodId;
                this.listener.onDrmKeysRemoved(windowIndex, mediaPeriodId);
                return;
            }
            case 1: {
                DrmSessionEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
                int windowIndex = eventDispatcher.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.mediaPeriodId;
                this.listener.onDrmKeysRestored(windowIndex, mediaPeriodId);
                return;
            }
            case 2: {
                DrmSessionEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
                int windowIndex = eventDispatcher.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.mediaPeriodId;
                this.listener.onDrmKeysLoaded(windowIndex, mediaPeriodId);
                return;
            }
            // Any type other than 0, 1 or 2 is reported as a session release, so an unexpected
            // code turns into a release event.
            default: {
                DrmSessionEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
                int windowIndex = eventDispatcher.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.mediaPeriodId;
                this.listener.onDrmSessionReleased(windowIndex, mediaPeriodId);
                return;
            }
        }
    }
}
