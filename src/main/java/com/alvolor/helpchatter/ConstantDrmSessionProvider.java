/*
 * Supplies the same DRM session manager for every media item. The manager given to the constructor
 * is returned from get whatever item is asked for, so all items share that one manager.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ConstantDrmSessionProvider implements DrmSessionManagerProvider {

    public final DrmSessionManager drmSessionManager;

    public ConstantDrmSessionProvider(DrmSessionManager drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
    }

    @Override // com.google.android.exoplayer2.drm.DrmSessionManagerProvider
    public final DrmSessionManager get(MediaItem mediaItem) {
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
        // The media item argument plays no part in the result, so even a null item gets the stored
        // manager.
        return this.drmSessionManager;
    }
}
