/*
 * Adapts the platform MediaDrm expiration callback for a listener of the media3 or the ExoPlayer 2
 * FrameworkMediaDrm wrapper. The platform calls onExpirationUpdate with its own MediaDrm. Kind
 * picks the library, and the stored wrapper and listener are cast to that library's types.
 */
package com.alvolor.helpchatter;

import android.media.MediaDrm;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

public final class DrmExpirationForwarder implements MediaDrm.OnExpirationUpdateListener {
    public final int kind;
    public final Object frameworkDrm;
    public final Object listener;

    public DrmExpirationForwarder(int kind, Object frameworkDrm, Object listener) {
        this.kind = kind;
        this.frameworkDrm = frameworkDrm;
        this.listener = listener;
    }

    @Override
    public final void onExpirationUpdate(MediaDrm mediaDrm, byte[] sessionId, long expirationTime) {
        switch (this.kind) {
            default: {
                com.google.android.exoplayer2.drm.FrameworkMediaDrm frameworkMediaDrm = (com.google.android.exoplayer2.drm.FrameworkMediaDrm)this.frameworkDrm;
                com.google.android.exoplayer2.drm.ExoMediaDrm.OnExpirationUpdateListener onExpirationUpdateListener = (com.google.android.exoplayer2.drm.ExoMediaDrm.OnExpirationUpdateListener)this.listener;
                // Any kind other than 0 lands here; this path reports the stored wrapper to the
                // listener rather than the platform MediaDrm.
                onExpirationUpdateListener.onExpirationUpdate(frameworkMediaDrm, sessionId, expirationTime);
                return;
            }
            case 0: {
                FrameworkMediaDrm.a((FrameworkMediaDrm)this.frameworkDrm, (ExoMediaDrm.OnExpirationUpdateListener)this.listener, mediaDrm, sessionId, expirationTime);
            }
        }
    }
}
