/*
 * Runnable that defers one callback taking a receiver, an int and an object payload, and on run
 * dispatches by type to a fixed target. Each branch casts receiver and payload to the classes it
 * expects. The type value, receiver class and payload class must therefore match, or run throws
 * ClassCastException. The two constructors fill the same fields and differ only in argument order,
 * so a call site can use whichever order it already has.
 */
package com.alvolor.helpchatter;

import android.graphics.Bitmap;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CallbackDispatchTask implements Runnable {
    public final int type;
    public final Object receiver;
    public final int value;
    public final Object payload;

    public CallbackDispatchTask(Object receiver, int value, Object payload, int type) {
        this.type = type;
        this.receiver = receiver;
        this.value = value;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) this.receiver, this.value, this.payload);
                return;
            case 1:
                // The Media3 DRM branch leaves delivery to the dispatcher's static c, which
                // receives the listener and the int.
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) this.receiver, (DrmSessionEventListener) this.payload, this.value);
                return;
            case 2:
                // The exoplayer2 DRM branch calls both acquisition callbacks on the listener:
                // first the form without the int, then the form with it. Each call uses the
                // dispatcher's window index and media period id, so a listener overriding either
                // form is notified.
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher eventDispatcher = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.receiver;
                com.google.android.exoplayer2.drm.DrmSessionEventListener drmSessionEventListener = (com.google.android.exoplayer2.drm.DrmSessionEventListener) this.payload;
                drmSessionEventListener.onDrmSessionAcquired(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId);
                drmSessionEventListener.onDrmSessionAcquired(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, this.value);
                return;
            case 3:
                // Here receiver must be the CopyOnWriteArraySet that backs a ListenerSet, and
                // payload the event to deliver to it.
                ListenerSet.a((CopyOnWriteArraySet) this.receiver, this.value, (ListenerSet.Event) this.payload);
                return;
            case 4:
                MaxAdPlacer.b((MaxAdPlacer) this.receiver, this.value, (Collection) this.payload);
                return;
            case 5:
                SdkProperties.d((InitializationListener) this.receiver, this.value, (String) this.payload);
                return;
            case 6:
                WordBeachActivity.W((WordBeachActivity) this.receiver, (WordBeachActivity) this.payload, this.value);
                return;
            case 7:
                com.vungle.ads.internal.util.i.a((com.vungle.ads.internal.util.j) this.receiver, (Bitmap) this.payload, this.value);
                return;
            case 8:
                com.applovin.impl.v2.F((AppLovinPostbackListener) this.receiver, (String) this.payload, this.value);
                return;
            default:
                com.applovin.impl.v2.x((AppLovinAdRewardListener) this.receiver, (AppLovinAd) this.payload, this.value);
                return;
        }
    }

    /**
     * Same fields as the other constructor, with payload given before value; the stored state is
     * identical either way.
     */
    public CallbackDispatchTask(Object receiver, Object payload, int value, int type) {
        this.type = type;
        this.receiver = receiver;
        this.payload = payload;
        this.value = value;
    }
}
