/*
 * Carries the arguments of a deferred call for one of three jobs, picked by mode in run. Mode 0
 * forwards them to a static method of the media3 OfflineLicenseHelper. Mode 1 acquires a DRM
 * session through the ExoPlayer 2 helper's session manager and reports the outcome on a
 * SettableFuture. Any other mode passes the listener, sensor and the rest to a static method of
 * the target's class. The five-argument constructor fixes mode 2 and the six-argument one takes
 * the mode from its last argument; the Object fields are cast per mode, so each must hold the type
 * its mode expects.
 */
package com.alvolor.helpchatter;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Runnable that performs a DRM session acquisition or a sensor registration, selected by mode.
 */
public final class MultiTaskRunnable3 implements Runnable {

    public final int mode;
    public final Object target;
    public final Object payload;
    public final Object secondary;
    /**
     * In mode 1 this is the value given to setMode; in the default mode it goes along with the
     * sensor.
     */
    public final int index;
    public final Object extra;

    public MultiTaskRunnable3(com.applovin.impl.h0 sensorHost, SensorEventListener sensorEventListener, Sensor sensor, int i, com.applovin.impl.sdk.p sdkHelper) {
        this.mode = 2;
        this.target = sensorHost;
        this.payload = sensorEventListener;
        this.secondary = sensor;
        this.index = i;
        this.extra = sdkHelper;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                OfflineLicenseHelper offlineLicenseHelper = (OfflineLicenseHelper) this.target;
                OfflineLicenseHelper.d(offlineLicenseHelper, this.index, (byte[]) this.payload, (SettableFuture) this.secondary, (Format) this.extra);
                return;
            }
            case 1: {
                final com.google.android.exoplayer2.drm.OfflineLicenseHelper offlineLicenseHelper = (com.google.android.exoplayer2.drm.OfflineLicenseHelper) this.target;
                final int i = this.index;
                final byte[] array = (byte[]) this.payload;
                final SettableFuture settableFuture = (SettableFuture) this.secondary;
                final com.google.android.exoplayer2.Format format = (com.google.android.exoplayer2.Format) this.extra;
                final DefaultDrmSessionManager drmSessionManager = offlineLicenseHelper.b;
                try {
                    // Looper.myLooper() is null on a thread without a looper, and checkNotNull
                    // then throws, which the outer catch reports on the future.
                    drmSessionManager.setPlayer(Assertions.checkNotNull(Looper.myLooper()), PlayerId.UNSET);
                    // Failures in setPlayer or prepare skip the inner catch and go straight to
                    // setException.
                    drmSessionManager.prepare();
                    try {
                        drmSessionManager.setMode(i, array);
                        // checkNotNull turns a null session into a NullPointerException, which
                        // takes the same path as any other failure here: release, rethrow, then
                        // setException.
                        settableFuture.set(Assertions.checkNotNull(drmSessionManager.acquireSession(offlineLicenseHelper.e, format)));
                    } catch (Throwable inner) {
                        // Release the manager only when acquisition fails
                        drmSessionManager.release();
                        // Rethrowing after release hands the same failure to the outer catch, so
                        // each path through this mode completes the future with either a session
                        // or a Throwable.
                        throw inner;
                    }
                } catch (Throwable t) {
                    settableFuture.setException(t);
                }
                return;
            }
            default: {
                com.applovin.impl.h0.a((com.applovin.impl.h0) this.target, (SensorEventListener) this.payload, (Sensor) this.secondary, this.index, (com.applovin.impl.sdk.p) this.extra);
                return;
            }
        }
    }

    /**
     * Argument order differs from field order: the index is second, the key set id third, and the
     * mode comes last.
     */
    public MultiTaskRunnable3(Object obj, int i, byte[] keySetId, SettableFuture settableFuture, Object object, int j) {
        this.mode = j;
        this.target = obj;
        this.index = i;
        this.payload = keySetId;
        this.secondary = settableFuture;
        this.extra = object;
    }
}
