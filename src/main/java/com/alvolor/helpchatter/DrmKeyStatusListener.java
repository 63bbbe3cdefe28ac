/*
 * Adapts the platform's MediaDrm key-status callback to a player DRM listener, for one of two
 * player libraries chosen by type.
 */
package com.alvolor.helpchatter;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DrmKeyStatusListener implements MediaDrm.OnKeyStatusChangeListener {
    public final int type;
    public final Object drm;
    public final Object listener;

    public DrmKeyStatusListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.drm = obj;
        this.listener = obj2;
    }

    @Override
    public final void onKeyStatusChange(MediaDrm mediaDrm, byte[] sessionId, List keyInfo, boolean hasNewUsableKey) {
        // Type 0 handles the ExoPlayer 2 classes. Any other type casts drm and listener to the
        // androidx.media3 classes, and a mismatch throws ClassCastException.
        switch (this.type) {
            case 0: {
                FrameworkMediaDrm frameworkMediaDrm = (FrameworkMediaDrm) this.drm;
                ExoMediaDrm.OnKeyStatusChangeListener onKeyStatusChangeListener = (ExoMediaDrm.OnKeyStatusChangeListener) this.listener;
                // getClass() throws NullPointerException right away if drm is null.
                frameworkMediaDrm.getClass();
                // Builds a new list with each platform KeyStatus copied into an
                // ExoMediaDrm.KeyStatus, in the same order. An empty keyInfo gives an empty list,
                // and the listener is still notified.
                ArrayList arrayList = new ArrayList();
                Iterator it = keyInfo.iterator();
                while (it.hasNext()) {
                    MediaDrm.KeyStatus keyStatus = (MediaDrm.KeyStatus) it.next();
                    arrayList.add(new ExoMediaDrm.KeyStatus(keyStatus.getStatusCode(), keyStatus.getKeyId()));
                }
                // The listener receives the FrameworkMediaDrm wrapper, not the raw mediaDrm passed
                // in.
                onKeyStatusChangeListener.onKeyStatusChange(frameworkMediaDrm, sessionId, arrayList, hasNewUsableKey);
                return;
            }
            default:
                // The raw keyInfo list and mediaDrm go to the static d without conversion.
                androidx.media3.exoplayer.drm.FrameworkMediaDrm.d((androidx.media3.exoplayer.drm.FrameworkMediaDrm) this.drm, (androidx.media3.exoplayer.drm.ExoMediaDrm.OnKeyStatusChangeListener) this.listener, mediaDrm, sessionId, keyInfo, hasNewUsableKey);
                return;
        }
    }
}
