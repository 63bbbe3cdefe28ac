// Stand-in for HXAudio's music player (com.huhx0015.hxaudio, not served here). Audio output is a device this
// host does not have: it keeps the track, position and PLAYING/PAUSED/STOPPED status and plays no sound.
package com.huhx0015.hxaudio.audio;

import android.content.Context;

import com.huhx0015.hxaudio.model.HXMusicItem;

public final class HXMusic {
    private static final HXMusic instance = new HXMusic();
    private static boolean enabled = true;
    private static String status = "READY";

    public HXMusicItem item;
    public int position;
    public boolean looping;

    public static HXMusic instance() {
        return instance;
    }

    public static void enable(boolean isEnabled) {
        enabled = isEnabled;
        if (!isEnabled && "PLAYING".equals(status)) {
            status = "PAUSED";
        }
    }

    public static String getStatus() {
        return status;
    }

    public void initMusic(HXMusicItem item, int position, boolean looping, boolean gapless, Context context) {
        this.item = item;
        this.position = position;
        this.looping = looping;
        status = "READY";
    }

    public static void resume(Context context) {
        if (enabled && instance.item != null) {
            status = "PLAYING";
        }
    }

    public static void pause() {
        if ("PLAYING".equals(status)) {
            status = "PAUSED";
        }
    }

    public static void stop() {
        status = "STOPPED";
        instance.position = 0;
    }
}
