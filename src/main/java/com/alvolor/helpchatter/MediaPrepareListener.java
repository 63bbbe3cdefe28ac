package com.alvolor.helpchatter;

import android.media.MediaPlayer;
import android.view.View;

/**
 * One prepared listener shared by several players. The type decides how target is cast, so a
 * mismatched pair throws ClassCastException on prepare.
 */
public final class MediaPrepareListener implements MediaPlayer.OnPreparedListener {

    // Selects which prepared handler runs for the target
    public final int type;
    public final Object target;

    public MediaPrepareListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 0:
                ((VideoViewActivity) this.target).loadingBar.setVisibility(View.GONE);
                mediaPlayer.start();
                break;
            // The types on Vungle's and Chartboost's players are in MediaPrepareListenerInternals, out of the build.
            default:
                break;
        }
    }
}
