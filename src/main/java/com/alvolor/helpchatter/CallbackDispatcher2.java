/*
 * Holds a target, an argument and a long amount for four callback interfaces, and each interface
 * reads the fields differently. execute records the next call time for a TransportContext on the
 * Uploader. invoke calls onRenderedFirstFrame on an exoplayer2 listener for kind 1 and otherwise
 * hands the values to DefaultAnalyticsCollector.u. then passes the task, amount and map to
 * ConfigFetchHandler.b. The stored objects must match the casts of whichever method is called, or
 * it throws ClassCastException.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

public final class CallbackDispatcher2 implements Continuation, ListenerSet.Event, androidx.media3.common.util.ListenerSet.Event, SynchronizationGuard.CriticalSection {
    // Selects which callback invoke() runs
    public final int kind;

    public final Object target;

    public final Object argument;

    /**
     * In execute it is an offset added to uploader.g.getTime(). For kind 1 in invoke it is the
     * render time passed to onRenderedFirstFrame. In then it is the second argument of b.
     */
    public final long amount;

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = (Uploader) this.target;
        TransportContext transportContext = (TransportContext) this.argument;
        // If getTime returns 1000 and amount is 500, the recorded next call time is 1500.
        uploader.c.recordNextCallTime(transportContext, uploader.g.getTime() + this.amount);
        return null;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 0, which the three-argument constructor sets, goes to the media3 branch, as does
        // every kind other than 1.
        switch (this.kind) {
            case 1:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                long j = this.amount;
                ((AnalyticsListener) obj).onRenderedFirstFrame(eventTime, this.argument, j);
                return;
            default:
                androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime2 = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.target;
                long j2 = this.amount;
                androidx.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (androidx.media3.exoplayer.analytics.AnalyticsListener) obj;
                DefaultAnalyticsCollector.u(eventTime2, this.argument, j2, analyticsListener);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.target;
        HashMap hashMap = (HashMap) this.argument;
        int[] iArr = ConfigFetchHandler.j;
        return configFetchHandler.b(task, this.amount, hashMap);
    }

    public CallbackDispatcher2(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.amount = j;
    }

    /**
     * kind is fixed at 0 here; then and execute never read it.
     */
    public CallbackDispatcher2(ConfigFetchHandler configFetchHandler, long j, HashMap hashMap) {
        this.kind = 0;
        this.target = configFetchHandler;
        this.amount = j;
        this.argument = hashMap;
    }
}
