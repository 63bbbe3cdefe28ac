/*
 * Static helpers that supply MediaSource behaviour: no initial timeline, always able to prepare,
 * and preparation with an unset player id.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public abstract class MediaSourceHelper {
    public static Timeline getInitialTimeline(MediaSource mediaSource) {
        // The argument is not read, and null means no timeline is offered before preparation.
        return null;
    }

    public static boolean canPrepareSource(MediaSource mediaSource) {
        return true;
    }

    public static void prepareSource(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, TransferListener transferListener) {
        // PlayerId.UNSET fills the third argument that this two-argument form does not take.
        mediaSource.prepareSource(mediaSourceCaller, transferListener, PlayerId.UNSET);
    }
}
