/*
 * Static hook that takes a media DRM instance, a session id and a player id.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

public abstract class DrmEventStub {

    public static void onDrmEvent(
            ExoMediaDrm exoMediaDrm,
            byte[] sessionId,
            PlayerId playerId) {
    }
}
