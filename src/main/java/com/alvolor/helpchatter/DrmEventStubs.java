/*
 * Static DRM session callbacks with empty bodies. Each takes a listener, a track group index and a
 * media period id, and two of them also take a state or an exception. None touches its arguments,
 * so calling one never notifies the listener, and null arguments raise no exception.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

public abstract class DrmEventStubs {
    public static void onDrmKeysLoaded(
            DrmSessionEventListener listener,
            int trackGroupIndex,
            MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onDrmKeysRestored(
            DrmSessionEventListener listener,
            int trackGroupIndex,
            MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onDrmKeysRemoved(
            DrmSessionEventListener listener,
            int trackGroupIndex,
            MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onDrmSessionAcquired(
            DrmSessionEventListener listener,
            int trackGroupIndex,
            MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onDrmSessionStateChanged(
            DrmSessionEventListener listener,
            int trackGroupIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            int state) {}

    /**
     * The exception is dropped here, so DRM manager errors routed through this method reach no
     * listener.
     */
    public static void onDrmSessionManagerError(
            DrmSessionEventListener listener,
            int trackGroupIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            Exception exception) {}

    public static void onDrmSessionReleased(
            DrmSessionEventListener listener,
            int trackGroupIndex,
            MediaSource.MediaPeriodId mediaPeriodId) {}
}
