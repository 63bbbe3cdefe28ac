/*
 * Defers one of three static OfflineLicenseHelper calls, each given the DRM session, helper and
 * SettableFuture in that order: kind 0 calls e, kind 1 calls a and any other kind calls c, all on
 * the thread that runs it.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.google.common.util.concurrent.SettableFuture;

public final class OfflineLicenseRunnable implements Runnable {
    public final int kind;

    public final OfflineLicenseHelper helper;
    public final SettableFuture future;
    public final DrmSession session;

    public OfflineLicenseRunnable(final OfflineLicenseHelper helper, final SettableFuture future, final DrmSession session, final int kind) {
        this.kind = kind;
        this.helper = helper;
        this.future = future;
        this.session = session;
    }

    /**
     * Always gives kind 1; the session comes first here, unlike in the four-argument constructor,
     * though both fill the same three fields.
     */
    public OfflineLicenseRunnable(DrmSession drmSession, OfflineLicenseHelper offlineLicenseHelper, SettableFuture future) {
        this.kind = 1;
        this.helper = offlineLicenseHelper;
        this.future = future;
        this.session = drmSession;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                OfflineLicenseHelper.c(this.session, this.helper, this.future);
                return;
            case 0:
                OfflineLicenseHelper.e(this.session, this.helper, this.future);
                return;
            case 1:
                OfflineLicenseHelper.a(this.session, this.helper, this.future);
        }
    }


}
