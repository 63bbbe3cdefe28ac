package com.alvolor.helpchatter;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.Html;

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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.messaging.ImageDownload;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.alvolor.kaadmob.admobmediation.KaAdMobManager;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.crashlogger.KaCrashLogger;
import com.alvolor.sharedlibs.utils.KaObjectSerializer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.core.GameLoader;
import com.alvolor.wordxbeachandroid.dialogs.FlyerProgressionDialog;
import com.alvolor.wordxbeachandroid.helpers.AppInfo;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsHintReceivedEvent;
import com.miterix.LogQueue;
import com.miterix.PhoenixCloud;
import com.miterix.Schema;
import com.galdelia.android.params.referral.PlayStoreInstallReferrer;
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

// Runs one of several deferred calls on target and value, selected by opcode.
public final class MultiTaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run(). Opcodes 0 to 28 each have their own case, and any other value
     * falls through to the default redeem-credits-hint handler.
     */
    public final int opcode;
    public final Object target;
    public final Object value;

    /**
     * target and value are stored untyped and only cast inside run(). A pair that does not match
     * its opcode throws ClassCastException when the task runs, not when it is built.
     */
    public MultiTaskRunnable2(int opcode, Object target, Object value) {
        this.opcode = opcode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object value = this.value;
        Object target = this.target;
        // Every case returns straight after its single action, so exactly one handler runs per
        // call.
        switch (opcode) {
            case 0:
                FlyerProgressionDialog.scrollToFirstUnlockedRow((FlyerProgressionDialog) target, (ArrayList) value);
                return;
            case 1:
                FragmentStrictMode.a((FragmentStrictMode.Policy) target, (Violation) value);
                return;
            case 2:
                FragmentStrictMode.b((String) target, (Violation) value);
                return;
            case 3:
                GameHandler gameHandler = (GameHandler) target;
                Application application = (Application) value;
                GameHandler sharedHandler = GameHandler.instance;
                // getClass() here only forces a NullPointerException when gameHandler is null,
                // before any setup runs.
                gameHandler.getClass();
                // This sets the priority of whichever thread runs this task. On Android -8 is a
                // higher priority than the default of 0.
                android.os.Process.setThreadPriority(-8);
                KaCrashLogger.initialize(GameLoader.getLooper());
                KaCrashLogger.getSharedInstance().setContext(application);
                KaCrashLogger.getSharedInstance().setAppPackageName(AppInfo.getPackageName(application));
                KaCrashLogger.getSharedInstance().setAppVersionName(AppInfo.getBuildVersion());
                KaCrashLogger.getSharedInstance().setDeviceId(EagerPlayerSettings.getUniqueDeviceIdentifier());
                KaCrashLogger.getSharedInstance().setSerializer(KaObjectSerializer.getSharedInstance());
                // Context, package name, version, device id and serializer are all applied before
                // the queued logs are flushed.
                KaCrashLogger.getSharedInstance().sendQueuedLogs();
                // The flag is set before tryStartInitialization, so that call sees this step as
                // finished.
                gameHandler.configInitDone = true;
                gameHandler.tryStartInitialization();
                return;
            case 4:
                CancellableContinuation cancellableContinuation = (CancellableContinuation) target;
                HandlerContext handlerContext = (HandlerContext) value;
                int ignoredContextValue = HandlerContext.h;
                // Resumes on the current thread without dispatching again through handlerContext.
                cancellableContinuation.resumeUndispatched(handlerContext, Unit.INSTANCE);
                return;
            case 5:
                HelpchatterActivity helpchatterActivity = (HelpchatterActivity) target;
                String html = (String) value;
                // The typing text is shown only while typingTimer is set; otherwise the html is
                // dropped and the view is left untouched.
                if (helpchatterActivity.typingTimer != null) {
                    // 0 is View.VISIBLE.
                    helpchatterActivity.typingText.setVisibility(0);
                    // Html.fromHtml turns the markup into styled text, so value must be an HTML
                    // string.
                    helpchatterActivity.typingText.setText(Html.fromHtml(html));
                    return;
                }
                return;
            case 6:
                ImageDownload imageDownload = (ImageDownload) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) value;
                // getClass() fails fast with NullPointerException when imageDownload is null.
                imageDownload.getClass();
                try {
                    // The download blocks the running thread. Its result or any Exception
                    // completes the task. Only Exception is caught here, so an Error escapes run()
                    // and leaves the task incomplete.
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
                // needsReschedule is false, so JobScheduler treats the job as done and does not
                // retry it.
                jobService.jobFinished(jobParameters, false);
                return;
            case 10:
                KaAdMobManager.applyBannerAdSize((KaAdMobManager) target, (AdSize) value);
                return;
            case 11:
                LevelPlayNativeAd.e((LevelPlayNativeAd) target, (IronSourceError) value);
                return;
            case 12:
                LocationManagerCompat.a((Consumer) target, (Location) value);
                return;
            case 13:
                ((LogQueue) target).receiveBatch((ArrayList) value);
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
                // getClass() fails fast with NullPointerException when offlineLicenseHelper is
                // null.
                offlineLicenseHelper.getClass();
                try {
                    // Any Throwable from release goes to the future. A normal release completes it
                    // with null.
                    offlineLicenseHelper.b.release();
                    settableFuture.set(null);
                    return;
                } catch (Throwable error) {
                    settableFuture.setException(error);
                    return;
                }
            case 22:
                androidx.media3.exoplayer.drm.OfflineLicenseHelper.b((androidx.media3.exoplayer.drm.OfflineLicenseHelper) target, (SettableFuture) value);
                return;
            case 23:
                Schema.Base base = (Schema.Base) target;
                Callable callable = (Callable) value;
                String version = PhoenixCloud.VERSION;
                // This case casts value to Callable before overriding the base.
                Schema.overrideBase(base, callable);
                return;
            case 24:
                Schema.Base baseToOverride = (Schema.Base) target;
                String currentVersion = PhoenixCloud.VERSION;
                // Unlike case 23, value is passed on without a cast.
                Schema.overrideBase(baseToOverride, value);
                return;
            case 25:
                PlayStoreInstallReferrer.b((PlayStoreInstallReferrer) target, (Integer) value);
                return;
            case 26:
                PlayerView.a((PlayerView) target, (Bitmap) value);
                return;
            case 27:
                PreloadMediaSource.e((PreloadMediaSource) target, (Timeline) value);
                return;
            case 28:
                PuzzleActivity.handleNotificationRewardIntent((PuzzleActivity) target, (Intent) value);
                return;
            default:
                // Reached for any opcode outside 0 to 28, including negative ones.
                PuzzleActivity.invokeRedeemCreditsHintReceived((PuzzleActivity) target, (RedeemCreditsHintReceivedEvent) value);
                return;
        }
    }
}
