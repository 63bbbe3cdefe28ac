/*
 * When run, delivers an audio renderer's enabled or disabled event, with its decoder counters, to
 * the listener held in the dispatcher's b field.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;

public final class AudioDecoderEventRunnable implements Runnable {

    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;
    public final int type;

    public AudioDecoderEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.type = i;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // Type 0 reports enabling. castNonNull only silences nullness checks, so a null b
                // fails here with NullPointerException.
                Util.castNonNull(this.dispatcher.b).onAudioEnabled(this.counters);
                break;
            default:
                AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                // getClass() throws NullPointerException at once if the dispatcher is null.
                eventDispatcher.getClass();
                DecoderCounters decoderCounters = this.counters;
                // ensureUpdated is called before the listener gets the counters, so the listener
                // sees values written on other threads.
                decoderCounters.ensureUpdated();
                Util.castNonNull(eventDispatcher.b).onAudioDisabled(decoderCounters);
                break;
        }
    }
}
