// Stand-in for HXAudio's sound effects (com.huhx0015.hxaudio, not served here). Audio output is a device this
// host does not have: it keeps the loaded effects and the last one played and plays no sound.
package com.huhx0015.hxaudio.audio;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

public final class HXSound {
    private static final HXSound instance = new HXSound();
    private static boolean enabled = true;
    public static final HashSet<Integer> loaded = new HashSet<>();
    public static int lastPlayed;

    private int selected;

    public static HXSound sound() {
        return instance;
    }

    public static void enable(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void load(List<Integer> sounds, Context context) {
        loaded.addAll(sounds);
    }

    public HXSound load(int resource) {
        selected = resource;
        return this;
    }

    public void play(Context context) {
        if (enabled) {
            lastPlayed = selected;
        }
    }
}
