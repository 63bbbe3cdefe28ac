/*
 * Static notification hooks shaped like the callbacks of a media3 DrmSessionEventListener: keys
 * loaded, restored or removed, session acquired with or without a state int, session manager error
 * and session released. Each takes the listener, an int and a MediaPeriodId, plus an extra int or
 * Exception where the callback has one, yet none invokes the listener, so callers get no callback
 * from them.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

// All methods are intentionally empty
public abstract class DrmSessionEventDispatcher {
    public static void notifyDrmKeysLoaded(DrmSessionEventListener drmSessionEventListener, int i, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void notifyDrmKeysRestored(DrmSessionEventListener drmSessionEventListener, int i, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void notifyDrmKeysRemoved(DrmSessionEventListener drmSessionEventListener, int i, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void notifyDrmSessionAcquired(DrmSessionEventListener drmSessionEventListener, int i, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void notifyDrmSessionAcquiredWithState(DrmSessionEventListener drmSessionEventListener, int i, MediaSource.MediaPeriodId mediaPeriodId, int i2) {
    }

    public static void notifyDrmSessionManagerError(DrmSessionEventListener drmSessionEventListener, int i, MediaSource.MediaPeriodId mediaPeriodId, Exception exc) {
    }

    public static void notifyDrmSessionReleased(DrmSessionEventListener drmSessionEventListener, int i, MediaSource.MediaPeriodId mediaPeriodId) {
    }
}
