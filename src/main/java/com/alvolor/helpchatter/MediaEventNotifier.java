/*
 * Static hooks shaped like media load event callbacks, taking an event dispatcher, a window index,
 * a media period id and load data. Each body is empty, so a call does nothing, whatever the
 * arguments, null included.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzxf;
import com.google.android.gms.internal.ads.zzxk;
import com.google.android.gms.internal.ads.zzxo;
import com.google.android.gms.internal.ads.zzxz;

import java.io.IOException;

public abstract class MediaEventNotifier {

	public static void notifyLoadStarted(zzxz eventDispatcher, int windowIndex, zzxo mediaPeriodId, zzxf loadEventInfo, zzxk mediaLoadData) {}

	public static void notifyLoadCompleted(zzxz eventDispatcher, int windowIndex, zzxo mediaPeriodId, zzxf loadEventInfo, zzxk mediaLoadData) {}

	public static void notifyUpstreamDiscarded(zzxz eventDispatcher, int windowIndex, zzxo mediaPeriodId, zzxk mediaLoadData) {}

    public static void notifyFormatChanged(zzxz eventDispatcher, int windowIndex, zzxo mediaPeriodId, zzxf loadEventInfo, zzxk mediaLoadData, int value) {}

    /**
     * The exception and the flag are accepted but not read.
     */
    public static void notifyLoadError(zzxz eventDispatcher, int windowIndex, zzxo mediaPeriodId, zzxf loadEventInfo, zzxk mediaLoadData, IOException iOException, boolean flag) {}
}
