/*
 * Carries a Media3 video EventDispatcher and a DecoderCounters object into a Runnable, so that
 * when it runs one of two static EventDispatcher methods receives both. caseId selects which, and
 * since the fields are final the choice is fixed at construction.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class DecoderCountersTask implements Runnable {
    public final int caseId;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public DecoderCountersTask(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int caseId) {
        this.caseId = caseId;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        DecoderCounters decoderCounters = this.counters;
        VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch (caseId) {
            case 0:
                VideoRendererEventListener.EventDispatcher.e(eventDispatcher, decoderCounters);
                return;
            // Any caseId except 0 reaches d; only the exact value 0 selects e.
            default:
                VideoRendererEventListener.EventDispatcher.d(eventDispatcher, decoderCounters);
                return;
        }
    }
}
