package com.alvolor.sharedlibs.android.lib.soundmanager;

import android.media.SoundPool;

/*
A wrapper for a SoundPool SoundID which handles the OnLoadComplete call made by SoundPool
when an indivitual sound is finished loading
*/
public class Sound implements SoundPool.OnLoadCompleteListener
{
    /**
     * Holds the id returned by SoundPool.load; it stays 0 until setSoundID is called.
     */
    public int soundID;
    public boolean loaded;

    public int getSoundID()
    {
        return this.soundID;
    }

    public boolean isLoaded()
    {
        return this.loaded;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int resID, int status)
    {
        // SoundPool reports 0 on success; on any other status loaded stays false, and nothing here
        // resets it.
        if (status == 0)
        {
            // Success
            this.loaded = true;
        }
    }

    public void setSoundID(int soundID)
    {
        this.soundID = soundID;
    }
}
