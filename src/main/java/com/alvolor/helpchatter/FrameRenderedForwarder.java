/*
 * Adapts a MediaCodec frame-rendered callback for either of two player libraries: mode 0 treats
 * the stored objects as an exoplayer2 adapter and listener, any other mode as their media3
 * counterparts. The fields are typed Object so one class serves both, and a mismatched pairing
 * throws ClassCastException only when a frame is reported.
 */
package com.alvolor.helpchatter;

import android.media.MediaCodec;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter;

public final class FrameRenderedForwarder implements MediaCodec.OnFrameRenderedListener {
    public final Object adapter;
    public final Object listener;
    public final int mode;

    public FrameRenderedForwarder(int mode, Object adapter, Object listener) {
        this.mode = mode;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        switch (this.mode) {
            case 0:
                SynchronousMediaCodecAdapter synchronousMediaCodecAdapter = (SynchronousMediaCodecAdapter) this.adapter;
                MediaCodecAdapter.OnFrameRenderedListener onFrameRenderedListener = (MediaCodecAdapter.OnFrameRenderedListener) this.listener;
                // getClass() here forces a NullPointerException if the adapter is null, before the
                // listener is called.
                synchronousMediaCodecAdapter.getClass();
                // The listener receives the wrapping adapter rather than the raw MediaCodec.
                onFrameRenderedListener.onFrameRendered(synchronousMediaCodecAdapter, presentationTimeUs, nanoTime);
                return;
            default:
                androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter.a((androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter) this.adapter, (androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.OnFrameRenderedListener) this.listener, mediaCodec, presentationTimeUs, nanoTime);
                return;
        }
    }
}
