/*
 * Carries one ExoPlayer load notification to a single MediaSourceEventListener, so the
 * notification can be posted and delivered later on whichever thread runs it. The selector picks
 * completed, canceled or started. The window index and media period id are read from the
 * dispatcher when run executes, not at construction.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class LoadEventRunnable implements Runnable {
    public final int selector;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final MediaLoadData mediaLoadData;
    public final LoadEventInfo loadEventInfo;
    public final MediaSourceEventListener mediaSourceEventListener;

    public LoadEventRunnable(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo eventInfo, MediaLoadData loadData, int i) {
        this.selector = i;
        this.eventDispatcher = eventDispatcher;
        this.mediaSourceEventListener = mediaSourceEventListener;
        this.loadEventInfo = eventInfo;
        this.mediaLoadData = loadData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 reports onLoadCompleted and 1 reports onLoadCanceled. Any other value, such
        // as 2, reports onLoadStarted, so a new event kind needs its own case ahead of default.
        switch (this.selector) {
            case 0:
                MediaSourceEventListener.EventDispatcher eventDispatcher1 = this.eventDispatcher;
                // The stored LoadEventInfo and MediaLoadData objects go to the listener as they
                // are, so all three branches hand over exactly the objects given to the
                // constructor.
                this.mediaSourceEventListener.onLoadCompleted(eventDispatcher1.windowIndex, eventDispatcher1.mediaPeriodId, this.loadEventInfo, this.mediaLoadData);
                return;
            case 1:
                MediaSourceEventListener.EventDispatcher eventDispatcher2 = this.eventDispatcher;
                this.mediaSourceEventListener.onLoadCanceled(eventDispatcher2.windowIndex, eventDispatcher2.mediaPeriodId, this.loadEventInfo, this.mediaLoadData);
                return;
            default:
                MediaSourceEventListener.EventDispatcher eventDispatcher3 = this.eventDispatcher;
                this.mediaSourceEventListener.onLoadStarted(eventDispatcher3.windowIndex, eventDispatcher3.mediaPeriodId, this.loadEventInfo, this.mediaLoadData);
                return;
        }
    }
}
