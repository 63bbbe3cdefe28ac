/*
 * Plays sound effects and looping background music through the HXAudio HXSound and HXMusic
 * classes, all from static state. init must supply the Context first, because every play, load and
 * resume call passes it on. preloadMusic fills musicItems by resource id, and selectMusic or
 * playMusic then pick currentMusicItem from it. Music start, resume and stop calls are handed to
 * workerThread as Runnables, while status checks and flag updates run on the caller's thread.
 * sfxEnabled, musicEnabled and hasErrorWhileLoading gate playback, and a loading error keeps both
 * enable flags false.
 */
package com.alvolor.sharedlibs.sound;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huhx0015.hxaudio.audio.HXMusic;
import com.huhx0015.hxaudio.audio.HXSound;
import com.huhx0015.hxaudio.model.HXMusicItem;
import com.alvolor.sharedlibs.utils.KaHandlerThread;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.List;

public final class SoundPlayer {

    public static final KaHandlerThread workerThread = new KaHandlerThread("SoundPlayerThread");

    public static Context context;

    public static boolean sfxEnabled;
    public static boolean musicEnabled;
    public static boolean hasErrorWhileLoading;

    public static HXMusicItem currentMusicItem;
    /**
     * Raw map from Integer resource id to HXMusicItem; the int ids passed to get are boxed to
     * Integer, so they match the keys that preloadMusic stores.
     */
    public static final ConcurrentHashMap musicItems = new ConcurrentHashMap();

    public static void init(@NonNull Context context) {
        SoundPlayer.context = context;
    }

    public static void enableSFX(boolean enabled) {
        // A loading error overrides the request, so enableSFX(true) with hasErrorWhileLoading set
        // still stores and applies false.
        sfxEnabled = hasErrorWhileLoading ? false : enabled;
        HXSound.enable(sfxEnabled);
    }

    public static void enableMusic(boolean enabled) {
        musicEnabled = hasErrorWhileLoading ? false : enabled;
        HXMusic.enable(musicEnabled);

        // Turning music off stops it off-thread; turning it on restarts the current track if one
        // is selected and not already playing.
        if (!musicEnabled) {
            stopMusicAsync();
        } else {
            playMusicIfReady();
        }
    }

    public static void setHasErrorWhileLoading(boolean hasError) {
        SoundPlayer.hasErrorWhileLoading = hasError;
    }

    public static void pauseMusic() {
        if (currentMusicItem != null) {
            HXMusic.pause();
        }
    }

    /**
     * Pauses the music playing.
     */
    public static void pause() {
        stopMusicAsync();
    }

    public static void playCurrentMusic() {
        HXMusic.instance().initMusic(currentMusicItem, 0, true, true, context);
        HXMusic.resume(context);
    }

    public static void resumeOrStartMusic() {
        // A paused track resumes where it stopped; any other status rebuilds the player from
        // currentMusicItem, starting at position 0.
        if (HXMusic.getStatus().equals("PAUSED")) {
            HXMusic.resume(context);
        } else {
            HXMusic.instance().initMusic(currentMusicItem, 0, true, true, context);
            HXMusic.resume(context);
        }
    }

    public static void resume() {
        playMusicIfReady();
    }

    public static void stopMusic() {
        if (currentMusicItem != null) {
            HXMusic.stop();
        }
    }

    public static void stopMusicAsync() {
        workerThread.doRunnable(new Runnable() {
            @Override
            public void run() {
                stopMusic();
            }
        });
    }

    public static void playEffect(int resourceId) {
        if (!sfxEnabled || hasErrorWhileLoading) return;

        HXSound.sound().load(resourceId).play(context);
    }

    public static void selectMusic(int resourceId) {
        // An id missing from musicItems sets currentMusicItem to null, so no track plays and later
        // playMusicIfReady calls do nothing. The selection is stored even while music is disabled,
        // so a later enableMusic(true) can start it.
        currentMusicItem = (HXMusicItem) musicItems.get(resourceId);

        if (!musicEnabled || hasErrorWhileLoading) return;

        if (currentMusicItem != null) {
            workerThread.doRunnable(new Runnable() {
                @Override
                public void run() {
                    playCurrentMusic();
                }
            });
        }
    }

    public static void playMusicIfReady() {
        if (!musicEnabled || hasErrorWhileLoading) return;

        if (currentMusicItem != null) {
            if (!HXMusic.getStatus().equals("PLAYING")) {
                workerThread.doRunnable(new Runnable() {
                    @Override
                    public void run() {
                        resumeOrStartMusic();
                    }
                });
            }
        }
    }

    public static void playMusic(int resourceId, boolean forcePlay) {
        if (currentMusicItem != null) {
            boolean equalCurrentAndTarget = resourceId == currentMusicItem.getMusicResource();
            // A request for the track already selected is ignored unless forcePlay is set; with no
            // current item, any id goes through.
            if (!forcePlay && equalCurrentAndTarget) {
                return;
            }
        }

        resetMusicAsync();

        // Select the music to start.
        selectMusic(resourceId);
    }

    public static void resetMusicAsync() {
        // Read on the caller's thread before selectMusic replaces currentMusicItem, so the queued
        // stop reflects the track that was selected at call time.
        final boolean hadMusic = currentMusicItem != null;
        workerThread.doRunnable(new Runnable() {
            @Override
            public void run() {
                if (hadMusic) {
                    HXMusic.stop();
                }
            }
        });
    }

    public static void preloadMusic(List<Integer> sounds) {
        for (Integer soundId : sounds) {
            HXMusicItem musicItem = new HXMusicItem();
            musicItem.setMusicResource(soundId);
            musicItems.put(soundId, musicItem);
        }
    }

    public static void preloadSounds(List<Integer> sounds) {
        HXSound.load(sounds, context);
    }
}
