/*
 * Serves two unrelated tasks through one class, depending on which constructor built it. When
 * built with an uploader, events and a transport context, execute records a failure for those
 * events in the uploader's event store. It then sets that context's next call time to the value
 * from the uploader's g plus the stored long. When built with two strings and session data, handle
 * passes them with the long to the native crash component taken from the provider. Each instance
 * supports only the method that matches its constructor.
 */
package com.alvolor.helpchatter;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CriticalSectionTask implements Deferred.DeferredHandler, SynchronizationGuard.CriticalSection {
    /**
     * These untyped slots hold different types depending on the constructor, and each method casts
     * them back, so calling the wrong method throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Added to the uploader's time in execute; in the second form it is passed unchanged as the
     * third argument of prepareNativeSession.
     */
    public final long delayMillis;

    public CriticalSectionTask(Uploader uploader, Iterable iterable, TransportContext transportContext, long j) {
        this.first = uploader;
        this.second = iterable;
        this.third = transportContext;
        this.delayMillis = j;
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.first;
        Iterable iterable = (Iterable) this.second;
        TransportContext transportContext = (TransportContext) this.third;
        EventStore eventStore = uploader.c;
        eventStore.recordFailure(iterable);
        // Example: if getTime returns 1000 and the stored long is 500, the next call time for this
        // context is recorded as 1500.
        eventStore.recordNextCallTime(transportContext, uploader.g.getTime() + this.delayMillis);
        return null;
    }

    @Override
    public void handle(Provider provider) {
        String str = (String) this.first;
        String str2 = (String) this.second;
        StaticSessionData staticSessionData = (StaticSessionData) this.third;
        ((CrashlyticsNativeComponent) provider.get()).prepareNativeSession(str, str2, this.delayMillis, staticSessionData);
    }

    /**
     * The long is stored in delayMillis and the session data in third, following field meaning
     * rather than parameter order.
     */
    public CriticalSectionTask(String str, String str2, long j, StaticSessionData staticSessionData) {
        this.first = str;
        this.second = str2;
        this.delayMillis = j;
        this.third = staticSessionData;
    }
}
