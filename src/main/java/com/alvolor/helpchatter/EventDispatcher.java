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

/**
 * One class implements four callback interfaces. Each constructor fills the fields for one of
 * them, so only the matching method may be called on an instance.
 */
public final class EventDispatcher implements ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event, SynchronizationGuard.CriticalSection, Action2 {
    public final int type;
    public final int index;
    public final Object first;
    public final Object second;

    public EventDispatcher(int i, Object obj, Object obj2, int i2) {
        this.type = i2;
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * A positive index hands the index and action to sendNextUnsent. Zero or a negative index runs
     * the action at once.
     */
    @Override
    public void perform() {
        ConversationManager conversationManager = (ConversationManager) this.first;
        Action2 action2 = (Action2) this.second;
        int i = this.index;
        if (i > 0) {
            conversationManager.sendNextUnsent(i, action2);
            return;
        }
        action2.perform();
    }

    @Override
    public Object execute() {
        ((Uploader) this.first).d.schedule((TransportContext) this.second, this.index + 1);
        return null;
    }

    @Override
    public void invoke(Object obj) {
        // Type 1 reports a media item transition and type 2 a position discontinuity. Every other
        // value, including the 5 set by the ConversationManager constructor, goes to
        // SimpleBasePlayer.H.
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
                // The one-argument overload runs before the two-position form, so listeners
                // implementing either one see each discontinuity.
                listener.onPositionDiscontinuity(i);
                listener.onPositionDiscontinuity(positionInfo, positionInfo2, i);
                return;
            default:
                SimpleBasePlayer.H(this.index, (androidx.media3.common.Player.PositionInfo) this.first, (androidx.media3.common.Player.PositionInfo) this.second, (androidx.media3.common.Player.Listener) obj);
                return;
        }
    }

    public EventDispatcher(ConversationManager conversationManager, int i, Action2 action2) {
        this.type = 5;
        this.first = conversationManager;
        this.index = i;
        this.second = action2;
    }

    /**
     * This takes the same values as the first constructor, but with the index after both objects.
     * Keep the argument order straight when calling it.
     */
    public EventDispatcher(Object obj, Object obj2, int i, int i2) {
        this.type = i2;
        this.first = obj;
        this.second = obj2;
        this.index = i;
    }
}
