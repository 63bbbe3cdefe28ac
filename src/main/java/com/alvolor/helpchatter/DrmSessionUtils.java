/*
 * Static helpers for DRM session references; isReleased answers false for every session it is
 * given.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public abstract class DrmSessionUtils {
    public static boolean isReleased(DrmSession drmSession) {
        return false;
    }

    /**
     * Swapping a session with itself does nothing, so its reference count stays the same;
     * otherwise the new session is acquired before the old one is released, null sides are
     * skipped, and neither call gets an event dispatcher.
     */
    public static void swapSession(DrmSession oldSession, DrmSession newSession) {
        if (oldSession != newSession) {
            if (newSession != null) {
                newSession.acquire((DrmSessionEventListener.EventDispatcher) null);
            }
            if (oldSession != null) {
                oldSession.release((DrmSessionEventListener.EventDispatcher) null);
            }
        }
    }
}
