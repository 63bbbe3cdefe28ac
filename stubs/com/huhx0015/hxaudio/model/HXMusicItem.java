// Stand-in for HXAudio's music item (com.huhx0015.hxaudio, not served here): the raw resource of one track.
package com.huhx0015.hxaudio.model;

public class HXMusicItem {
    private int musicResource;

    public int getMusicResource() {
        return musicResource;
    }

    public void setMusicResource(int musicResource) {
        this.musicResource = musicResource;
    }
}
