/*
 * Runnable that passes its PreloadMediaSource to one of two static methods of that class: mode 0
 * to one, every other value to the other.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public final class PreloadTask implements Runnable {
    public final int mode;
    public final PreloadMediaSource source;

    public PreloadTask(PreloadMediaSource preloadMediaSource, int i) {
        this.mode = i;
        this.source = preloadMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                PreloadMediaSource.b(this.source);
                return;
            default:
                PreloadMediaSource.c(this.source);
                return;
        }
    }
}
