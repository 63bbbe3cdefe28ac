/*
 * Answers false for every adapter and listener pair, including null arguments, without reading
 * either.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public abstract class MediaCodecAdapterUtils {
    public static boolean isAsyncSupported(MediaCodecAdapter adapter, MediaCodecAdapter.OnBufferAvailableListener listener) {
        return false;
    }
}
