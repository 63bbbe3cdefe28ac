/*
 * Runs one deferred call that is chosen by an opcode on two untyped arguments. run() casts target
 * and value to the types the chosen case expects and makes a single call. Whoever builds an
 * instance must pair each opcode with arguments of matching types, or the cast throws
 * ClassCastException. Opcodes without a case (3, 5, 10, 13, 23, 24, negatives and anything above
 * 27) do nothing. Cases 6 and 21 turn a call that may fail into a settled TaskCompletionSource or
 * SettableFuture. The fields are final, so a second run repeats the same call with the same
 * arguments.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.dialogs.FlyerProgressionDialog;
import java.util.ArrayList;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Bitmap;
import android.location.Location;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;

import com.applovin.impl.e3;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.messaging.ImageDownload;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.galdelia.android.params.referral.PlayStoreInstallReferrer;
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

// Out of the build: the cases of MultiTaskRunnable2 that call ad and media SDKs' obfuscated internals (AppLovin,
// ironSource, Unity, Mintegral, Vungle, Amazon, ExoPlayer 2, media3 and Room internals, Firebase internals),
// which no registry serves here, and the cases of screen lambdas that the screens now run themselves (their static
// forwarders are gone). Nothing in the program starts these cases; they were moved here unchanged
// from MultiTaskRunnable2.java.
// Runs one of several deferred calls on target and value, selected by opcode.
public final class MultiTaskRunnable2Internals implements Runnable {
    /**
     * Picks the case in run(). A value with no matching case makes run() return without doing
     * anything.
     */
    public final int opcode;
    /**
     * Cast in run() to the first argument type of the chosen case. A null passes every cast but
     * may fail inside the callee.
     */
    public final Object target;
    /**
     * Cast in run() to the second argument type of the chosen case. For case 25 it must be an
     * Integer, and for case 14 a Long.
     */
    public final Object value;

    public MultiTaskRunnable2Internals(int opcode, Object target, Object value) {
        this.opcode = opcode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object value = this.value;
        Object target = this.target;
        switch (opcode) {
            case 0:
                // The ArrayList is a raw cast, so the types of its elements are not checked here.
                FlyerProgressionDialog.scrollToFirstUnlockedRow((FlyerProgressionDialog) target, (ArrayList) value);
                return;
            case 1:
                FragmentStrictMode.a((FragmentStrictMode.Policy) target, (Violation) value);
                return;
            case 2:
                FragmentStrictMode.b((String) target, (Violation) value);
                return;
            case 4:
                CancellableContinuation cancellableContinuation = (CancellableContinuation) target;
                HandlerContext handlerContext = (HandlerContext) value;
                int ignoredContextValue = HandlerContext.h;
                // resumeUndispatched resumes the continuation with Unit right away on the running
                // thread, instead of posting it through handlerContext.
                cancellableContinuation.resumeUndispatched(handlerContext, Unit.INSTANCE);
                return;
            case 6:
                ImageDownload imageDownload = (ImageDownload) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) value;
                // getClass() throws NullPointerException on a null target before any download
                // starts, so the source is never settled in that case.
                imageDownload.getClass();
                try {
                    // The source is settled once, with the downloaded result or with any Exception
                    // it threw. A Throwable that is not an Exception escapes run() and leaves the
                    // source unsettled.
                    taskCompletionSource.setResult(imageDownload.blockingDownload());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 7:
                InlineStoreActivity.b((Map) target, (com.ironsource.w5) value);
                return;
            case 8:
                IronSourceThreadManager.b((Runnable) target, (CountDownLatch) value);
                return;
            case 9:
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) value;
                int ignoredServiceValue = JobInfoSchedulerService.b;
                // Passing false tells JobScheduler the job is done and must not be rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 11:
                LevelPlayNativeAd.e((LevelPlayNativeAd) target, (IronSourceError) value);
                return;
            case 12:
                LocationManagerCompat.a((Consumer) target, (Location) value);
                return;
            case 14:
                MaxFullscreenAdImpl.o((MaxFullscreenAdImpl) target, (Long) value);
                return;
            case 15:
                MaxFullscreenAdImpl.b_2.c((MaxFullscreenAdImpl.b_2) target, (MaxAd) value);
                return;
            case 16:
                MaxFullscreenAdImpl.b_2.a((MaxFullscreenAdImpl.b_2) target, (e3) value);
                return;
            case 17:
                MediationServiceImpl.b_2.a((MediationServiceImpl.b_2) target, (MaxAd) value);
                return;
            case 18:
                MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) target, (String[]) value);
                return;
            case 19:
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) target;
                ((NetworkTypeObserver.Listener) value).onNetworkTypeChanged(networkTypeObserver.getNetworkType());
                return;
            case 20:
                androidx.media3.common.util.NetworkTypeObserver.a((androidx.media3.common.util.NetworkTypeObserver) target, (androidx.media3.common.util.NetworkTypeObserver.Listener) value);
                return;
            case 21:
                OfflineLicenseHelper offlineLicenseHelper = (OfflineLicenseHelper) target;
                SettableFuture settableFuture = (SettableFuture) value;
                Format format = OfflineLicenseHelper.f;
                // Throws NullPointerException on a null helper before the future is touched.
                offlineLicenseHelper.getClass();
                try {
                    offlineLicenseHelper.b.release();
                    // Success completes the future with null, since release gives no value.
                    settableFuture.set(null);
                    return;
                } catch (Throwable error) {
                    // Unlike case 6, this catches every Throwable, errors included. The future is
                    // always settled once release starts.
                    settableFuture.setException(error);
                    return;
                }
            case 22:
                androidx.media3.exoplayer.drm.OfflineLicenseHelper.b((androidx.media3.exoplayer.drm.OfflineLicenseHelper) target, (SettableFuture) value);
                return;
            case 25:
                // A null value passes the Integer cast; whether it is unboxed depends on the
                // callee.
                PlayStoreInstallReferrer.b((PlayStoreInstallReferrer) target, (Integer) value);
                return;
            case 26:
                PlayerView.a((PlayerView) target, (Bitmap) value);
                return;
            case 27:
                PreloadMediaSource.e((PreloadMediaSource) target, (Timeline) value);
                return;
        }
    }
}
