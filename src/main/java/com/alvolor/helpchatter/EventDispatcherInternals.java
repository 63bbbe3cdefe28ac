/*
 * Carries one deferred callback as an int selector, two payload objects and an index, and runs it
 * in the form the caller needs: as a synchronization-guard critical section through execute, or as
 * a listener-set event through invoke. In invoke, type picks the listener family and the casts
 * applied to first and second, so a type that does not match its payload fails with
 * ClassCastException.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.MediaItem;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Player;

// Out of the build: the callbacks of EventDispatcher on obfuscated internals of media3, ExoPlayer 2 and Google's
// datatransport, which no registry serves. Nothing in the program hands these on; they were moved here unchanged
// from EventDispatcher.java.
public final class EventDispatcherInternals implements ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event, SynchronizationGuard.CriticalSection {
    public final int type;
    public final int index;
    public final Object first;
    public final Object second;

    @Override
    public Object execute() {
        ((Uploader) this.first).d.schedule((TransportContext) this.second, this.index + 1);
        // The critical section yields no value, so null is returned.
        return null;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 0:
                DefaultAnalyticsCollector.A((AnalyticsListener.EventTime) this.first, (MediaItem) this.second, this.index, (AnalyticsListener) obj);
                return;
            case 1:
                ((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).onMediaItemTransition((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first, (com.google.android.exoplayer2.MediaItem) this.second, this.index);
                return;
            case 2:
                Player.PositionInfo positionInfo = (Player.PositionInfo) this.first;
                Player.PositionInfo positionInfo2 = (Player.PositionInfo) this.second;
                Player.Listener listener = (Player.Listener) obj;
                int i = this.index;
                // Both discontinuity callbacks get the same index as reason: the single-argument
                // form first, then the form with the old and new positions.
                listener.onPositionDiscontinuity(i);
                listener.onPositionDiscontinuity(positionInfo, positionInfo2, i);
                return;
            default:
                // Every type other than 0, 1 and 2 lands here, including negative values.
                SimpleBasePlayer.H(this.index, (androidx.media3.common.Player.PositionInfo) this.first, (androidx.media3.common.Player.PositionInfo) this.second, (androidx.media3.common.Player.Listener) obj);
                return;
        }
    }
}
