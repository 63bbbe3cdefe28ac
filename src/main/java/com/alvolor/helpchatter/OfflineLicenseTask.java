/*
 * Runnable that completes a SettableFuture from a DrmSession for OfflineLicenseHelper, using the
 * helper's event dispatcher when releasing. Mode 0 yields the remaining license and playback
 * durations, mode 1 the offline license key set id, and the default mode yields the session's
 * error. Modes 0 and 1 always release the session afterwards. Failures reach the waiting caller
 * through setException instead of escaping run.
 */
package com.alvolor.helpchatter;

import android.util.Pair;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.WidevineUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.util.concurrent.SettableFuture;

public final class OfflineLicenseTask implements Runnable {
    public final SettableFuture future;
    public final DrmSession session;
    public final int mode;
    public final OfflineLicenseHelper helper;

    public OfflineLicenseTask(OfflineLicenseHelper offlineLicenseHelper, DrmSession drmSession, SettableFuture settableFuture) {
        // The three-argument constructor always selects mode 2, which the switch handles in its
        // default branch.
        this.mode = 2;
        this.helper = offlineLicenseHelper;
        this.session = drmSession;
        this.future = settableFuture;
    }

    public OfflineLicenseTask(OfflineLicenseHelper offlineLicenseHelper, SettableFuture settableFuture, DrmSession drmSession, int i) {
        this.mode = i;
        this.helper = offlineLicenseHelper;
        this.future = settableFuture;
        this.session = drmSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                SettableFuture settableFuture = this.future;
                DrmSession drmSession = this.session;
                DrmSessionEventListener.EventDispatcher eventDispatcher = this.helper.e;
                try {
                    // checkNotNull turns a missing duration pair into an exception, so the future
                    // fails rather than completing with null.
                    settableFuture.set((Pair) Assertions.checkNotNull(WidevineUtil.getLicenseDurationRemainingSec(drmSession)));
                } catch (Throwable th) {
                    try {
                        settableFuture.setException(th);
                    } catch (Throwable th2) {
                        // If setException itself throws, the session is still released before that
                        // error propagates. Otherwise release runs once, after the outer try.
                        drmSession.release(eventDispatcher);
                        throw th2;
                    }
                }
                drmSession.release(eventDispatcher);
                return;
            }
            case 1: {
                SettableFuture settableFuture = this.future;
                DrmSession drmSession = this.session;
                DrmSessionEventListener.EventDispatcher eventDispatcher = this.helper.e;
                try {
                    settableFuture.set(drmSession.getOfflineLicenseKeySetId());
                } catch (Throwable th) {
                    try {
                        settableFuture.setException(th);
                    } catch (Throwable th2) {
                        drmSession.release(eventDispatcher);
                        throw th2;
                    }
                }
                drmSession.release(eventDispatcher);
                return;
            }
            default:
                DrmSession drmSession2 = this.session;
                SettableFuture settableFuture2 = this.future;
                OfflineLicenseHelper offlineLicenseHelper = this.helper;
                DefaultDrmSessionManager defaultDrmSessionManager = offlineLicenseHelper.b;
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = offlineLicenseHelper.e;
                try {
                    DrmSession.DrmSessionException error = drmSession2.getError();
                    // Only when getState returns 1 are the session and the whole session manager
                    // released here; in any other state both stay open for the caller.
                    if (drmSession2.getState() == 1) {
                        drmSession2.release(eventDispatcher2);
                        defaultDrmSessionManager.release();
                    }
                    // The future receives the error object, which is null when the session has no
                    // error.
                    settableFuture2.set(error);
                    return;
                } catch (Throwable th3) {
                    settableFuture2.setException(th3);
                    drmSession2.release(eventDispatcher2);
                    defaultDrmSessionManager.release();
                    return;
                }
        }
    }
}
