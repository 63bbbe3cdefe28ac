/*
 * Caller that reports a child media source's timeline refresh back to its composite parent, tagged
 * with the key given at construction so the parent can tell which child changed.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceCallerAdapter implements MediaSource.MediaSourceCaller {
    public final CompositeMediaSource source;
    /**
     * Passed unchanged as the first argument on every refresh.
     */
    public final Object key;

    public MediaSourceCallerAdapter(CompositeMediaSource compositeMediaSource, Object obj) {
        this.source = compositeMediaSource;
        this.key = obj;
    }

    @Override
    public final void onSourceInfoRefreshed(MediaSource mediaSource, Timeline timeline) {
        this.source.onChildSourceInfoRefreshed(key, mediaSource, timeline);
    }
}
