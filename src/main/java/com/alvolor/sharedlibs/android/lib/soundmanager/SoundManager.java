package com.alvolor.sharedlibs.android.lib.soundmanager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Loads sounds into one SoundPool, keyed by resource id, and lets them play only once enough load
 * completions have arrived.
 */
public class SoundManager implements SoundPool.OnLoadCompleteListener
{
    public SoundPool soundPool;
    public Context context;
    /**
     * Keys are the resource id as a decimal string, for example 2131230720 becomes "2131230720".
     */
    public HashMap sounds;
    public int loadedCount = 0;
    public int maxStreams = 0;

    public boolean ready = false;

    public SoundManager(Context context)
    {
        // A max stream count of 0 also means the first load completion sets ready.
        init(context, 0);
    }

    public SoundManager(Context context, int maxStreams)
    {
        init(context, maxStreams);
    }

    public final void init(Context context, int maxStreams)
    {
        this.context = context;
        this.maxStreams = maxStreams;

        AudioAttributes usage = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();

        soundPool = new SoundPool.Builder()
            .setAudioAttributes(usage)
            .setMaxStreams(Math.max(1, this.maxStreams))
            .build();

        // This manager, not each Sound, receives the load callbacks, so every completion goes
        // through the count below.
        soundPool.setOnLoadCompleteListener(this);
        sounds = new HashMap();
    }

    public Context getContext()
    {
        return this.context;
    }
    public SoundPool getSoundPool()
    {
        return this.soundPool;
    }

    public HashMap<String, Sound> getSounds()
    {
        return this.sounds;
    }

    public Sound loadSound(int resId, int priority)
    {
        Sound newSound = new Sound();
        newSound.setSoundID(soundPool.load(getContext(), resId, priority));
        // Loading the same resource id again replaces the map entry; the earlier sound stays in
        // the pool under its old id.
        sounds.put(Integer.toString(resId), newSound);
        return newSound;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int resID, int status)
    {
        // Every completion is counted, whatever its status, so failed loads still move ready
        // forward.
        loadedCount++;
        // Ready is a single global gate: with maxStreams 3, nothing plays until three completions
        // have arrived, and it never turns false again.
        if (loadedCount >= maxStreams)
        {
            this.ready = true;
        }
    }

    // Basic play method, use this if you have music or don't want any looping
    public void play(Sound soundToPlay)
    {
        if (soundPool == null)
        {
            return;
        }

        if (soundToPlay == null)
        {
            return;
        }

        // Calls made before ready are dropped, not queued.
        if (!this.ready)
        {
            return;
        }
        //float leftVolume, float rightVolume, int priority, int loop, float rate
        // Load will take care of the default values, use negative numbers for looping
        // TODO: Turn play into a StreamID and be able to stop, resume, modify loop
        soundPool.play(soundToPlay.getSoundID(), 1, 1, 1, 0, 1);
    }

    // Same as above but loop forever
    public void playForever(Sound soundToPlay)
    {
        if (soundPool == null)
        {
            return;
        }

        if (soundToPlay == null)
        {
            return;
        }

        if (!this.ready)
        {
            return;
        }
        //float leftVolume, float rightVolume, int priority, int loop, float rate
        // Load will take care of the default values, use negative numbers for looping
        // TODO: Turn play into a StreamID and be able to stop, resume, modify loop
        soundPool.play(soundToPlay.getSoundID(), 1, 1, 1, -1, 1);
    }

    // Play sound with the given id. Sound MUST already be loaded before
    public void playSoundWithId(int id)
    {
        // Lookup uses the same decimal-string key that loadSound writes.
        Sound soundToPlay = (Sound) sounds.get(Integer.toString(id));
        if (soundToPlay == null)
        {
            // Check HashMap to see if sound was already loaded
            return; // Do nothing if the sound was never loaded
        }

        this.play(soundToPlay);
    }

    public void unloadSound(Sound soundToUnload)
    {
        if (soundToUnload == null)
        {
            return; // Do nothing if sound was never loaded
        }

        // The map entry is kept, so playSoundWithId still finds this Sound after it is unloaded.
        soundPool.unload(soundToUnload.getSoundID());
    }

    // With custom volumn
    public void play(Sound soundToPlay, float volume)
    {
        if (soundPool == null)
        {
            return;
        }

        if (soundToPlay == null)
        {
            return;
        }

        if (!this.ready)
        {
            return;
        }
        //float leftVolume, float rightVolume, int priority, int loop, float rate
        // Load will take care of the default values, use negative numbers for looping
        // TODO: Turn play into a StreamID and be able to stop, resume, modify loop
        soundPool.play(soundToPlay.getSoundID(), volume, volume, 1, 0, 1);
    }

    //TODO: Add play permutations permit user to choose the final 4 variable settings
}
