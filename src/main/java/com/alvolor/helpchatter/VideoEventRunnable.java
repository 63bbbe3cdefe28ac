/*
 * A Runnable that reports video disabled for kind 0, or enabled for any other kind, to the
 * dispatcher's listener b, passing along the decoder counters.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventRunnable implements Runnable {
    public final int kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.kind = i;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                DecoderCounters decoderCounters = this.counters;
                // ensureUpdated is called before the counters are handed over, so values written
                // on the decoding thread are visible to the listener on this one.
                decoderCounters.ensureUpdated();
                // castNonNull only changes the static type and does no check, so a null b throws
                // NullPointerException on this call.
                Util.castNonNull(eventDispatcher.b).onVideoDisabled(decoderCounters);
                return;
            default:
                // Unlike the disabled path, the counters are passed here without an ensureUpdated
                // call first.
                Util.castNonNull(this.dispatcher.b).onVideoEnabled(this.counters);
                return;
        }
    }
}
