package com.alvolor.helpchatter;

import android.media.MediaPlayer;

// Out of the build: the types of MediaPrepareListener on Vungle's and Chartboost's obfuscated players, which no
// registry serves. Nothing in the program builds them; they were moved here unchanged from MediaPrepareListener.java.
public final class MediaPrepareListenerInternals implements MediaPlayer.OnPreparedListener {
    public final int type;
    public final Object target;

    public MediaPrepareListenerInternals(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 1:
                com.vungle.ads.internal.ui.view.d.a((com.vungle.ads.internal.ui.view.d) this.target, mediaPlayer);
                break;
            default:
                ((com.chartboost.sdk.impl.e1) this.target).a(mediaPlayer);
                break;
        }
    }
}
