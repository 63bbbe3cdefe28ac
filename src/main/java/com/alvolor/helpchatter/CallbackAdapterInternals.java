/*
 * Adapts one stored object to many callback interfaces of ad, media, Firebase and data-transport
 * libraries. The constructor records a target and a kind, both final. Each callback casts target
 * to the type it needs and forwards its arguments, choosing among handlers by kind where one
 * interface serves several callers. An instance therefore only fits the interfaces whose branch
 * matches its kind, and a target of another type fails with ClassCastException only when the
 * callback runs, not at construction.
 */
package com.alvolor.helpchatter;

import android.os.Handler;
import android.view.Display;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.applovin.mediation.adapter.MaxAdapter;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.ironsource.B;
import com.ironsource.C;
import com.ironsource.E;
import com.ironsource.J2;
import com.ironsource.L2;
import com.ironsource.dg;
import com.mbridge.msdk.config.component.vc.VCCpt;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

// Out of the build: the callbacks of CallbackAdapter on ad and media SDKs' obfuscated internals (AppLovin,
// ironSource, Mintegral, Vungle, Chartboost, ExoPlayer 2, Firebase and datatransport internals), which no registry
// serves here. Nothing in the program hands these on; they were moved here unchanged from CallbackAdapter.java.
public final class CallbackAdapterInternals
    implements
        Continuation,
        com.mbridge.msdk.config.activity.backdispatcher.b_2,
        VideoFrameReleaseHelper.DisplayHelper.Listener,
        SynchronizationGuard.CriticalSection,
        com.mbridge.msdk.config.component.info.provider.listener.a_2,
        Function,
        OnSuccessListener,
        E,
        com.applovin.impl.sdk.d.b_2,
        com.applovin.impl.u4.b_2,
        dg,
        MaxAdapter.OnCompletionListener,
        OnApplyWindowInsetsListener,
        com.vungle.ads.internal.ui.view.b_2,
        com.applovin.impl.v0.c,
        com.applovin.impl.u3.b_2,
        L2 {

    /**
     * The single object every callback works on. Its runtime type must match the cast in whichever
     * method will be called: a CountDownLatch for then(), a WorkInitializer for execute(), a Long
     * for a(Object).
     */
    public final Object target;

    /**
     * kind is set before the switch, and every branch stores target the same way. Any id is
     * therefore accepted here, and the id matters only later, when a callback switches on kind.
     */
    public CallbackAdapterInternals(Object target, int id) {
        this.kind = id;
        switch (id)
        {
            case 0:
                this.target = target;
                return;
            case 1:
                this.target = target;
                return;
            case 2:
                this.target = target;
                return;
            case 3:
                this.target = target;
                return;
            case 4:
                this.target = target;
                return;
            case 5:
                this.target = target;
                return;
            case 6:
                this.target = target;
                return;
            case 7:
                this.target = target;
                return;
            case 8:
            case 9:
                this.target = target;
                return;
            case 10:
                this.target = target;
                return;
            case 11:
                this.target = target;
                return;
            case 12:
                this.target = target;
                return;
            case 13:
                this.target = target;
                return;
            case 14:
                this.target = target;
                return;
            case 15:
                this.target = target;
                return;
            case 16:
                this.target = target;
                return;
            case 17:
                this.target = target;
                return;
            case 18:
                this.target = target;
                return;
            case 19:
                this.target = target;
                return;
            case 20:
                this.target = target;
                return;
            case 21:
                this.target = target;
                return;
            case 22:
                this.target = target;
                return;
            case 23:
                this.target = target;
                return;
            case 24:
                this.target = target;
                return;
            case 25:
                this.target = target;
                return;
            case 26:
                this.target = target;
                return;
            case 27:
                this.target = target;
                return;
            case 28:
                this.target = target;
                return;
            case 29:
                this.target = target;
                return;
            case 30:
                this.target = target;
                return;
            case 31:
                this.target = target;
                return;
            case 32:
                this.target = target;
                return;
            case 33:
                this.target = target;
                return;
            case 34:
                this.target = target;
                return;
            case 35:
                this.target = target;
                return;
            case 36:
                this.target = target;
                return;
            case 37:
                this.target = target;
                return;
            case 38:
                this.target = target;
                return;
            default:
                this.target = target;
                return;
        }

    }

    /**
     * Kind 8 forwards to dc.l with target cast to dc, and any other kind forwards to o6.c. A
     * target of the other type throws ClassCastException.
     */
    @Override
    public final B a(final C c, final com.ironsource.I i) {
        final int kind = this.kind;
        switch (kind)
        {
            case 8:
                return com.ironsource.dc.l((com.ironsource.dc)target, c, i);
            default:
                return com.ironsource.o6.c((com.ironsource.o6)target, c, i);
        }

    }

    /**
     * Kinds 5 and 6 pick their own helpers, and every other kind uses r7.e1. The input is cast to
     * j5 in all three branches, so a value of another type throws ClassCastException.
     */
    @Override
    public final Object apply(final Object value) {
        final int kind = this.kind;
        switch (kind)
        {
            case 5:
                return com.applovin.impl.a3.x((com.applovin.impl.a3)target, (com.applovin.impl.j5)value);
            case 6:
                return com.applovin.impl.sdk.ad.b_2.r((AdSource)target, (com.applovin.impl.j5)value);
            default:
                return com.applovin.impl.r7.e1((com.applovin.impl.r7)target, (com.applovin.impl.j5)value);
        }

    }

    /**
     * Reads the active transport contexts through initializer.b and passes each to
     * initializer.c.schedule with the int 1. An empty list schedules nothing. It returns null
     * because the critical section has no result to hand back.
     */
    @Override
    public final Object execute() {
        final WorkInitializer initializer = (WorkInitializer)target;
        for (TransportContext context : initializer.b.loadActiveContexts()) {
            initializer.c.schedule(context, 1);
        }
        return null;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat systemBars) {
        // Returns whatever the helper returns, so that helper decides which insets are consumed.
        return com.vungle.ads.internal.ui.l.a((com.vungle.ads.internal.ui.l)target, v, systemBars);
    }

    @Override
    public final void onCompletion(final MaxAdapter.InitializationStatus state, final String errMsg) {
        com.applovin.impl.mediation.f.b((com.applovin.impl.u4)target, state, errMsg);
    }

    @Override
    public final void onDefaultDisplayChanged(final Display display) {
        // A display present at 60 Hz gives k = (long) (1e9 / 60) = 16,666,666. Then l = 16,666,666
        // * 80 / 100 = 13,333,332, since integer division truncates. The chained assignment sets k
        // first, then uses it for l.
        final VideoFrameReleaseHelper helper = (VideoFrameReleaseHelper)target;
        if (display != null) {
            helper.l = (helper.k = (long) (1E09 / display.getRefreshRate())) * 80L / 100L;
            return;
        }
        // Without a display, both values are set to Long.MIN_VALUE + 1 after the warning is
        // logged.
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        helper.k = -9223372036854775807L;
        helper.l = -9223372036854775807L;
    }

    @Override
    public final void a(final float x, final float y) {
        com.vungle.ads.internal.ui.view.m.a((com.vungle.ads.internal.ui.view.m)target, x, y);
    }

    /**
     * Kind 7 casts the result to AppSetIdInfo. Any other kind passes the raw result on with target
     * cast to AdEventTarget.
     */
    @Override
    public final void onSuccess(Object r3) {
        final int kind = this.kind;
        switch (kind)
        {
            case 7:
                com.vungle.ads.internal.platform.c.a((com.vungle.ads.internal.platform.c)target, (AppSetIdInfo)r3);
                return;
            default:
                com.chartboost.sdk.impl.y2.a((AdEventTarget)target, r3);
                return;
        }

    }

    /**
     * Counts the latch down without looking at the task, so a thread waiting on it wakes whether
     * the task succeeded, failed or was cancelled.
     */
    @Override
    public final Object then(final Task task) {
        final CountDownLatch latch = (CountDownLatch)target;
        final ExecutorService executor = Utils.a;
        latch.countDown();
        return null;
    }

    @Override
    public final J2 a(final boolean flag) {
        return com.ironsource.wa.b((com.ironsource.wa)target, flag);
    }

    @Override
    public final void a(final com.applovin.impl.sdk.d.a_2 type) {
        final com.applovin.impl.sdk.e e = (com.applovin.impl.sdk.e)target;
        com.applovin.impl.sdk.e.d(e, type);
    }

    @Override
    public final Object a(final Object value) {
        // Both target and the value must be Long objects. A value of another type fails the cast
        // before the helper runs.
        return com.applovin.impl.w3.c((Long)target, (Long)value);
    }

    /**
     * Kind 12 expects a b_2 target, and any other kind expects an android.os.Handler. Only the
     * static helper called differs between the two.
     */
    @Override
    public final void a(final Function0 function) {
        final int kind = this.kind;
        switch (kind)
        {
            case 12:
                com.ironsource.eg.f((com.ironsource.environment.thread.b_2)target, function);
                return;
            default:
                com.ironsource.eg.e((Handler)target, function);
                return;
        }

    }

    @Override
    public final void a(final com.applovin.impl.v0.b_2 listener) {
        final com.applovin.impl.v0 v0 = (com.applovin.impl.v0)target;
        com.applovin.impl.v0.a(v0, listener);
    }

    @Override
    public final void a(final Map map) {
        final com.mbridge.msdk.config.component.info.provider.a_2 inactiveAdCache =
                (com.mbridge.msdk.config.component.info.provider.a_2)target;
        com.mbridge.msdk.config.component.info.provider.a_2.a(inactiveAdCache, map);
    }

    /**
     * Only kind 1 does anything. Every other kind returns without touching target.
     */
    @Override
    public final void a() {
        switch (kind)
        {
            case 1:
                VCCpt.g((VCCpt)target);
                return;
        }
    }

    /**
     * Kind 11 casts the objects to r2 and Exception, and kind 20 passes them on uncast. The
     * default branch casts both to Void, so for any other kind they must be null, since no Void
     * instance can exist.
     */
    @Override
    public final void a(final boolean isEnabled, final Object o, final Object o2) {
        final int kind = this.kind;
        switch (kind)
        {
            case 11:
                com.applovin.impl.e6.e((com.applovin.impl.e6)target, isEnabled, (com.applovin.impl.r2)o, (Exception)o2);
                return;
            case 20:
                com.applovin.impl.u4.c((com.applovin.impl.u4.a_2)target, isEnabled, o, o2);
                return;
            default:
                com.applovin.impl.y1.i((com.applovin.impl.y1)target, isEnabled, (Void)o, (Void)o2);
                return;
        }

    }

    // Selects which wrapped callback this instance forwards to.
    public final int kind;
}
