/*
 * Passes a stored exception to dispatcher.b as a Runnable, so the report runs on whichever thread
 * executes it: kind 0 calls onAudioCodecError and any other kind calls onAudioSinkError.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioErrorReporter implements Runnable {

    // fields
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception exception;
    public final int kind;

    // constructor
    public AudioErrorReporter(AudioRendererEventListener.EventDispatcher dispatcher, Exception exception, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Only 0 selects the codec path; 1, negatives and every other value report a sink error.
        switch (kind) {
            case 0:
                Util.castNonNull(dispatcher.b).onAudioCodecError(exception);
                return;
            default:
                Util.castNonNull(dispatcher.b).onAudioSinkError(exception);
        }
    }
}
