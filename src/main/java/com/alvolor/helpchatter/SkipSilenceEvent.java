/*
 * Captures a skip-silence setting so an ExoPlayer ListenerSet can deliver it to each
 * Player.Listener through onSkipSilenceEnabledChanged.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SkipSilenceEvent implements ListenerSet.Event {

    public final boolean skipSilence;

    public SkipSilenceEvent(boolean skipSilence) {
        this.skipSilence = skipSilence;
    }

    /**
     * The value is fixed at construction, so every listener receives the same setting even if it
     * changes before delivery.
     */
    @Override
    public final void invoke(Object listener) {
        boolean skipSilenceEvent = this.skipSilence;
        ((Player.Listener) listener).onSkipSilenceEnabledChanged(skipSilenceEvent);
    }
}
