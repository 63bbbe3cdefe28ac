/*
 * Gives static methods shaped like the dispatches of ExoPlayer's MediaSourceEventListener, for
 * upstream discards, load start, completion, error and cancel, and downstream format changes, each
 * with an empty body. None reads its arguments or calls the listener, so any argument, null
 * included, is accepted and no callback runs. The class is abstract and has only static members,
 * so callers use it without an instance.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * No-op forms of ExoPlayer 2.x MediaSourceEventListener callbacks.
 */
public abstract class MediaSourceEventStubs {

    public static void dispatchUpstreamDiscarded(
            MediaSourceEventListener listener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData
    ) {
    }

    public static void dispatchLoadStarted(
            MediaSourceEventListener listener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    public static void dispatchLoadCompleted(
            MediaSourceEventListener listener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    /**
     * The IOException and wasCanceled flag are ignored like the rest; an error reported here is
     * neither rethrown nor logged.
     */
    public static void dispatchLoadError(
            MediaSourceEventListener listener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled) {
    }

    public static void dispatchLoadCanceled(
            MediaSourceEventListener listener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }


    public static void dispatchDownstreamFormatChanged(
            MediaSourceEventListener listener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {
    }
}
