/*
 * Packs a pending call to one of several SDK callbacks into a Runnable, so that whatever runs it
 * later makes the call. Each instance stores up to three object arguments and a boolean. run uses
 * kind to pick a static helper and casts the stored objects to that helper's parameter types.
 * Kinds 1 to 9 have their own cases, kind 0 reaches the event-service call after the switch, and
 * any other value falls to the default native-ad helper.
 */
package com.alvolor.helpchatter;

import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.ironsource.D3;
import com.ironsource.Va;
import com.vungle.ads.internal.network.r;

import java.util.Map;

public final class DeferredCallRunnable2 implements Runnable {
    public final int kind;
    public final Object firstArg;
    public final boolean flag;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Fixes kind 4 and stores the two strings in secondArg and thirdArg, in argument order.
     */
    public DeferredCallRunnable2(com.ironsource.sdk.controller.v.s controller, boolean flag, String first, String second) {
        this.kind = 4;
        this.firstArg = controller;
        this.flag = flag;
        this.secondArg = first;
        this.thirdArg = second;
    }

    /**
     * The two general constructors differ only in where flag sits in the parameter list; callers
     * must pass a kind whose case expects objects of these types in these slots.
     */
    public DeferredCallRunnable2(Object firstArg, Object secondArg, Object thirdArg, boolean flag, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flag = flag;
    }

    /**
     * Fixes kind 3; the request goes into thirdArg and the text into secondArg, which is the order
     * in which case 3 reads them back.
     */
    public DeferredCallRunnable2(r client, com.vungle.ads.internal.network.q request, String text, boolean flag) {
        this.kind = 3;
        this.firstArg = client;
        this.thirdArg = request;
        this.secondArg = text;
        this.flag = flag;
    }

    /**
     * Stores the same fields as the general constructor above, with flag taken first.
     */
    public DeferredCallRunnable2(boolean flag, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        // A mismatch between kind and the stored objects surfaces only here, as a
        // ClassCastException when the Runnable runs, not when it is built.
        switch (this.kind) {
            default: {
                com.applovin.impl.v2.B(this.flag, (MaxNativeAdListener)this.firstArg, (String)this.secondArg, (MaxError)this.thirdArg);
                return;
            }
            case 9: {
                com.applovin.impl.v2.g(this.flag, (MaxAdListener)this.firstArg, (MaxAd)this.secondArg, (MaxError)this.thirdArg);
                return;
            }
            case 8: {
                com.applovin.impl.v2.K(this.flag, (MaxAdExpirationListener)this.firstArg, (MaxAd)this.secondArg, (MaxAd)this.thirdArg);
                return;
            }
            case 7: {
                com.applovin.impl.v2.f(this.flag, (MaxAdListener)this.firstArg, (String)this.secondArg, (MaxError)this.thirdArg);
                return;
            }
            case 6: {
                com.applovin.impl.v2.N(this.flag, (MaxNativeAdListener)this.firstArg, (MaxNativeAdView)this.secondArg, (MaxAd)this.thirdArg);
                return;
            }
            case 5: {
                com.applovin.impl.v2.o(this.flag, (MaxRewardedAdListener)this.firstArg, (MaxAd)this.secondArg, (MaxReward)this.thirdArg);
                return;
            }
            case 4: {
                com.ironsource.sdk.controller.v.s.l((com.ironsource.sdk.controller.v.s)this.firstArg, this.flag, (String)this.secondArg, (String)this.thirdArg);
                return;
            }
            case 3: {
                r.a((r)this.firstArg, (com.vungle.ads.internal.network.q)this.thirdArg, (String)this.secondArg, this.flag);
                return;
            }
            case 2: {
                Va.a_2.b((com.ironsource.p0)this.firstArg, (String)this.secondArg, (D3)this.thirdArg, this.flag);
                return;
            }
            case 1: {
                SessionReportingCoordinator coordinator = (SessionReportingCoordinator)this.firstArg;
                CrashlyticsReport.Session.Event event = (CrashlyticsReport.Session.Event)this.secondArg;
                EventMetadata metadata = (EventMetadata)this.thirdArg;
                // Case 1 is the only case with its work written inline: it logs a debug line, then
                // persists the event under the session ID from the metadata and passes flag
                // through.
                Logger.getLogger().d("disk worker: log non-fatal event to persistence");
                coordinator.b.persistEvent(event, metadata.getSessionId(), this.flag);
                return;
            }
            // Case 0 has no body and leaves the switch for the event-service call below, while
            // every other case returns first.
            case 0: 
        }
        EventServiceImpl.a((EventServiceImpl)this.firstArg, (String)this.secondArg, (Map)this.thirdArg, this.flag);
    }
}
