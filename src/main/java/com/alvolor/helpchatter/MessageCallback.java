/*
 * Handler.Callback that routes a message to the handler logic of one held media object. The kind
 * given at construction names the target's type, and a mismatched pairing throws
 * ClassCastException on the cast. Most kinds hand off to a static method and return its answer.
 */
package com.alvolor.helpchatter;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.ui.PlayerNotificationManager;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource2;

public final class MessageCallback implements Handler.Callback {

    public final int kind;

    public final Object target;

    @Override
    public final boolean handleMessage(Message msg) {
        switch (this.kind) {
            case 0:
                return ConcatenatingMediaSource.b((ConcatenatingMediaSource) this.target, msg);
            case 1:
                ConcatenatingMediaSource2 source = (ConcatenatingMediaSource2) this.target;
                // Only what 0 is acted on, yet this branch always returns true, marking every
                // message as handled so the Handler does no further processing.
                if (msg.what != 0) {
                    return true;
                }
                // p is set to false before the rebuild; a null result from b leaves the source
                // info as it was.
                source.p = false;
                ConcatenatingMediaSource2.ConcatenatedTimeline timeline = source.b();
                if (timeline == null) {
                    return true;
                }
                source.refreshSourceInfo(timeline);
                return true;
            case 2:
                return androidx.media3.exoplayer.source.ConcatenatingMediaSource2.b((androidx.media3.exoplayer.source.ConcatenatingMediaSource2) this.target, msg);
            case 3:
                return DownloadManager.b((DownloadManager) this.target, msg);
            case 4:
                return ListenerSet.b((ListenerSet) this.target, msg);
            default:
                return PlayerNotificationManager.a((PlayerNotificationManager) this.target, msg);
        }
    }

    public MessageCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
