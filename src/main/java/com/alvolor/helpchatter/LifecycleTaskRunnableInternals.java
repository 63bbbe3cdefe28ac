/*
 * Dispatches an integer code to one call on a library object: run casts obj to the type its case
 * expects, invokes a single static or instance method with it and returns, passing no value back.
 * The class is abstract and holds only this static method, so callers use it without an instance,
 * and each call runs synchronously on the calling thread.
 */
package com.alvolor.helpchatter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.textfield.TextInputLayout;
import com.ironsource.P8;
import com.ironsource.ag$b;
import com.galdelia.android.store.GaldeliaDatasource;
import com.galdelia.android.utils.GaldeliaStartup;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.ads.core.domain.InternalLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import java.io.File;

// Out of the build: the LifecycleTaskRunnable cases that call ad SDKs' and other libraries' obfuscated internals
// (TikTok, Galdelia, Unity, ironSource, AppLovin, Mintegral, Vungle, Chartboost, SwipeRefreshLayout, Material,
// datatransport), which no registry serves here. Nothing in the build creates them; they were moved here unchanged.
public abstract class LifecycleTaskRunnableInternals {

    /**
     * i picks the case and obj is its only argument; obj's runtime type must match that case's
     * cast, or a ClassCastException is thrown before any call.
     */
    public static void run(int i, Object obj) {
        switch (i) {
            case 0:
                SwipeRefreshLayout.a((SwipeRefreshLayout) obj);
                return;
            case 1:
                TTAppEventLogger tTAppEventLogger = (TTAppEventLogger) obj;
                int i2 = TTAppEventLogger.m;
                // Asks the logger to flush, with TIMER as the flush reason.
                tTAppEventLogger.d(TTAppEventLogger.FlushReason.TIMER);
                return;
            case 2:
                GaldeliaDatasource.a((GaldeliaDatasource) obj);
                return;
            case 3:
                GaldeliaStartup.c((GaldeliaStartup) obj);
                return;
            case 4:
                ((TextInputLayout) obj).e.requestLayout();
                return;
            case 5:
                UnityAdsImplementation.a((InternalLoadListener) obj);
                return;
            case 6:
                WorkInitializer workInitializer = (WorkInitializer) obj;
                // The CallbackAdapter built from the initializer with kind 3 is what
                // runCriticalSection executes, so its work runs inside that guard's critical
                // section.
                workInitializer.d.runCriticalSection(new CallbackAdapter(workInitializer, 3));
                return;
            case 7:
                // Unlike the other cases, obj here is a String passed to a static method.
                com.mbridge.msdk.config.component.common.file.a_2.l((String) obj);
                return;
            case 8:
                com.ironsource.ag.f((com.ironsource.ag) obj);
                return;
            case 9:
                // Cases 8 and 9 call two static methods of the same ag class, with different
                // argument types.
                com.ironsource.ag.b((P8) obj);
                return;
            case 10:
                ag$b.b((ag$b) obj);
                return;
            // No case 12 exists, so code 12 falls through to the default.
            case 11:
                com.applovin.impl.sdk.b_2.a((com.applovin.impl.sdk.b_2) obj);
                return;
            case 13:
                com.mbridge.msdk.config.component.info.provider.subprovider.b_2.a((com.mbridge.msdk.config.component.info.provider.subprovider.b_2) obj);
                return;
            case 14:
                com.mbridge.msdk.config.component.status.b_2.a((com.mbridge.msdk.config.component.status.b_2) obj);
                return;
            case 15:
                com.applovin.impl.sdk.network.b_2.d((com.applovin.impl.sdk.network.b_2) obj);
                return;
            case 16:
                // Here obj must be a java.io.File.
                com.vungle.ads.internal.session.b_2.b((File) obj);
                return;
            case 17:
                com.mbridge.msdk.config.component.common.network.connect.socket.c.a((com.mbridge.msdk.config.component.common.network.connect.socket.c) obj);
                return;
            case 18:
                com.vungle.ads.internal.omsdk.c.a((com.vungle.ads.internal.omsdk.c) obj);
                return;
            case 19:
                ((com.applovin.impl.a_2) obj).b();
                return;
            // Code 20 has no case and also reaches the default.
            case 21:
                com.ironsource.cc.P((com.ironsource.cc) obj);
                return;
            case 22:
                com.chartboost.sdk.impl.d.a((com.chartboost.sdk.impl.d) obj);
                return;
            case 23:
                ((com.applovin.impl.e1) obj).notifyDataSetChanged();
                return;
            case 24:
                com.applovin.impl.e6.f((com.applovin.impl.e6) obj);
                return;
            case 25:
                com.vungle.ads.internal.ui.view.g.a((com.vungle.ads.internal.ui.view.g) obj);
                return;
            case 26:
                com.applovin.impl.sdk.g.a((com.applovin.impl.sdk.g) obj);
                return;
            case 27:
                com.applovin.impl.g5.b((com.applovin.impl.g5) obj);
                return;
            case 28:
                com.applovin.impl.mediation.h.k((com.applovin.impl.mediation.h) obj);
                return;
            // Reached by 29 and every code without a case, including 12, 20, negatives and values
            // above 29; obj must then be an h6.
            default:
                com.applovin.impl.h6.g((com.applovin.impl.h6) obj);
                return;
        }
    }
}
