/*
 * Timer task that calls gonePauseView on the player view given at construction whenever the timer
 * runs it.
 */
package com.mbridge.msdk.nativex.view;

import com.mbridge.msdk.foundation.tools.q;

import java.util.TimerTask;

final class GonePauseTask extends TimerTask {

    final MediaViewPlayerView playerView;

    public GonePauseTask(MediaViewPlayerView mediaViewPlayerView) {
        this.playerView = mediaViewPlayerView;
    }

    @Override
    public final void run() {
        try {
            this.playerView.gonePauseView();
        } catch (Throwable e) {
            q.a("MediaViewPlayerView", e.getMessage(), e);
        }
    }
}
