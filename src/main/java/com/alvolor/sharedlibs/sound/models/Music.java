/*
 * Wraps one looping MediaPlayer for a raw music resource and tracks whether it is playing; a
 * failed MediaPlayer.create leaves mediaPlayer null, and every method then does nothing.
 */
package com.alvolor.sharedlibs.sound.models;

import android.content.Context;
import android.media.MediaPlayer;

public class Music {

    public final int musicId;
    public final MediaPlayer mediaPlayer;
    public boolean playing = false;

    public Music(Context context, int musicId) {
        this.musicId = musicId;
        this.mediaPlayer = MediaPlayer.create(context, musicId);

        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
    }

    public int getMusicId() {
        return musicId;
    }

    public void start() {
        if (mediaPlayer == null) return;

        mediaPlayer.start();
        this.playing = true;
    }

    public void pause() {
        if (!playing || mediaPlayer == null) return;

        mediaPlayer.pause();
        this.playing = false;
    }

    public void stop() {
        if (mediaPlayer == null) return;

        if (playing) mediaPlayer.pause();
        // Rewinding a paused player instead of calling MediaPlayer.stop keeps it prepared, so
        // start can be called again.
        mediaPlayer.seekTo(0);
        this.playing = false;
    }
}
