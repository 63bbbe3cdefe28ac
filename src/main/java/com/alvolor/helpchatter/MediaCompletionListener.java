/*
 * Routes a MediaPlayer completion callback to one of two ad-view classes chosen by kind, passing
 * the finished player along.
 */
package com.alvolor.helpchatter;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public MediaCompletionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Object target = this.target;
        // Kind 0 casts target to view.d. Any other kind casts it to e1, so the target must match
        // its kind or the callback throws ClassCastException.
        switch (this.kind) {
            case 0:
                com.vungle.ads.internal.ui.view.d.b((com.vungle.ads.internal.ui.view.d) target, mediaPlayer);
                return;
            default:
                com.chartboost.sdk.impl.e1.a((com.chartboost.sdk.impl.e1) target, mediaPlayer);
                return;
        }
    }
}
