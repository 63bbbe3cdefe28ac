/*
 * Packs three captured objects and an int selector into one callback object that can stand in for
 * any of its many listener, continuation and critical-section interfaces. Each callback casts
 * target, payload and extra to the types its branch expects and passes them, with the callback's
 * own arguments, to a method of one of those cast types. Where one interface serves several uses,
 * kind picks the branch, and the objects stored at construction must match that branch or the
 * casts throw ClassCastException. Nothing changes after construction, so every call sees the same
 * three objects.
 */
package com.alvolor.helpchatter;

import android.app.Activity;

import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.model.ApsInitializationStatus;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.sdk.AppLovinPostbackListener;
import com.chartboost.sdk.events.ShowEvent;
import com.google.ads.mediation.amazon.AmazonBidLoadingAdapter;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.wordxbeachandroid.managers.SocialShareManager;
import com.alvolor.wordxbeachandroid.models.Screenshot;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchListener implements
    ApsInitializationListener, Continuation, SynchronizationGuard.CriticalSection,
    CancellationSignal.OnCancelListener, com.applovin.impl.u4.a_2, OnSuccessListener,
    SocialShareManager.SocialShareLoginListener, ConsentInformation.OnConsentInfoUpdateSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener, com.chartboost.sdk.impl.pl.b_2,
    com.applovin.impl.u4.b_2, com.applovin.impl.u2.a_2 {

    // fields
    public final Object target;
    /**
     * What payload holds depends on the branch: the config Task in onSuccess, the AtomicBoolean
     * cancel flag in then() kind 2, and a String in didFinishLogin, among others.
     */
    public final Object payload;
    public final Object extra;
    /**
     * Read only by didFinishLogin (9), then (1, 2, else), a(l2, t2) (15) and a(Object) (6); every
     * other callback ignores it, so any kind works there.
     */
    public final int kind;

    // constructor
    public DispatchListener(Object target, Object payload, int kind, Object extra) {
        // Arguments arrive as target, payload, kind, extra, so kind is third while extra comes
        // last.
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void a() {
        // Ignores kind and forwards the three fields, cast, to the static h2.a.
        com.chartboost.sdk.impl.h2.a((com.chartboost.sdk.impl.h2) this.target, (ShowEvent) this.payload,
                (com.chartboost.sdk.impl.vb) this.extra);
    }

    @Override
    public void didFinishLogin() {
        // Kind 9 expects extra to be a Screenshot; any other kind expects ShareParameters, with
        // payload as the String in both.
        switch (kind) {
            case 9:
                ((SocialShareManager) this.target).share((String) this.payload, (Screenshot) this.extra);
                return;
            default:
                ((SocialShareManager) this.target).share((String) this.payload, (ShareParameters) this.extra);
                return;
        }
    }

    @Override
    public Object execute() {
        DefaultScheduler scheduler = (DefaultScheduler) this.target;
        TransportContext context = (TransportContext) this.payload;
        EventInternal event = (EventInternal) this.extra;
        // The event is persisted for this context before schedule() is called for the same
        // context; the method then returns null because it produces no value.
        scheduler.d.persist(context, event);
        scheduler.a.schedule(context, 1);
        return null;
    }

    @Override
    public void onCancel() {
        // Forwards both runnables and the transition to FragmentTransitionSupport.a without
        // keeping any cancellation state.
        FragmentTransitionSupport.a((Runnable) this.target, (Transition) this.payload, (Runnable) this.extra);
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        // Two FormErrors are forwarded: the one stored in extra first, then the one this callback
        // receives.
        com.applovin.impl.privacy.cmp.a_2.c((com.applovin.impl.privacy.cmp.a_2) this.target,
                (com.applovin.impl.privacy.cmp.a_2.a_3) this.payload, (FormError) this.extra, formError);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        com.applovin.impl.privacy.cmp.a_2.b((com.applovin.impl.privacy.cmp.a_2) this.target, (Activity) this.payload,
                (com.applovin.impl.privacy.cmp.a_2.a_3) this.extra);
    }

    @Override
    public void onInitializationCompleted(ApsInitializationStatus apsInitializationStatus) {
        // The status from the callback is passed after the stored list and completion callback;
        // kind is not read.
        AmazonBidLoadingAdapter.b((AmazonBidLoadingAdapter) this.target, (List) this.payload, (InitializationCompleteCallback) this.extra, apsInitializationStatus);
    }

    @Override
    public void onSuccess(Object value) {
        // The result is read from the Task stored in payload, not from the value passed to this
        // callback.
        RolloutsStateSubscriptionsHandler handler = (RolloutsStateSubscriptionsHandler) this.target;
        Task configTask = (Task) this.payload;
        RolloutsStateSubscriber subscriber = (RolloutsStateSubscriber) this.extra;
        try {
            ConfigContainer container = (ConfigContainer) configTask.getResult();
            // A null container sends nothing to the subscriber.
            if (container != null) {
                RolloutsState state = handler.b.a(container);
                // Delivery goes through handler.c.execute with a RolloutsStateRunnable of kind 1,
                // not by calling the subscriber here.
                handler.c.execute(new RolloutsStateRunnable(subscriber, state, 1));
            }
        } catch (FirebaseRemoteConfigException e) {
            // Ignored; the subscriber gets no state.
        }
    }

    @Override
    public Object then(Task task) {
        // Only kind 2 reads the task argument; kind 1 and the default branch inspect the tasks
        // captured at construction.
        switch (this.kind) {
            case 1: {
                ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient) this.target;
                Task tokenTask = (Task) this.payload;
                Task installationIdTask = (Task) this.extra;
                // The token is checked before the installation ID, so when both tasks failed the
                // error names the token and wraps its exception.
                if (!tokenTask.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.getException()));
                }
                if (!installationIdTask.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            installationIdTask.getException()));
                }
                HttpURLConnection connection;
                try {
                    // An IOException thrown anywhere in this block becomes a failed Task instead
                    // of propagating to the caller.
                    connection = (HttpURLConnection) client.b().openConnection();
                    String token = ((InstallationTokenResult) tokenTask.getResult()).getToken();
                    client.setRequestParams(connection, (String) installationIdTask.getResult(), token);
                } catch (IOException e) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException(
                            "Failed to open HTTP stream connection", e));
                }
                // The open connection itself is the Task's result; nothing in this method closes
                // it.
                return Tasks.forResult(connection);
            }
            case 2: {
                TaskCompletionSource source = (TaskCompletionSource) this.target;
                AtomicBoolean cancelled = (AtomicBoolean) this.payload;
                CancellationTokenSource cancellationSource = (CancellationTokenSource) this.extra;
                // trySetResult and trySetException do nothing once source has completed, so only
                // the first finishing task decides its outcome.
                if (task.isSuccessful()) {
                    source.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    source.trySetException(task.getException());
                } else if (cancelled.getAndSet(true)) {
                    cancellationSource.cancel();
                }
                // The returned Task always completes with null; the real outcome travels through
                // source.
                return Tasks.forResult(null);
            }
            default: {
                FirebaseRemoteConfig config = (FirebaseRemoteConfig) this.target;
                Task candidateTask = (Task) this.payload;
                Task currentTask = (Task) this.extra;
                // A failed candidate task or a null result yields FALSE without writing anything.
                if (!candidateTask.isSuccessful() || candidateTask.getResult() == null) {
                    return Tasks.forResult(Boolean.FALSE);
                }
                ConfigContainer candidate = (ConfigContainer) candidateTask.getResult();
                // If the current task failed, the fetch-time comparison is skipped and the
                // candidate is stored.
                if (currentTask.isSuccessful()) {
                    ConfigContainer current = (ConfigContainer) currentTask.getResult();
                    // Same fetch time: nothing new to store.
                    if (current != null && candidate.getFetchTime().equals(current.getFetchTime())) {
                        return Tasks.forResult(Boolean.FALSE);
                    }
                }
                // Stores the candidate, then runs RemoteConfigContinuation on config.c; the Task
                // returned is that continuation's, not a fixed Boolean.
                return config.e.put(candidate).continueWith(config.c, new RemoteConfigContinuation(config));
            }
        }
    }

    @Override
    public void a(com.applovin.impl.l2 entry, com.applovin.impl.t2 info) {
        // Kind 15 expects payload as sdk.l and extra as n; any other kind expects payload as a
        // List and extra as sdk.l.
        switch (this.kind) {
            case 15:
                com.applovin.impl.p.a(
                        (com.applovin.impl.p) this.target,
                        (com.applovin.impl.sdk.l) this.payload,
                        (com.applovin.impl.n) this.extra,
                        entry,
                        info);
                return;
            default:
                com.applovin.impl.q.a((com.applovin.impl.q) this.target,
                        (List) this.payload,
                        (com.applovin.impl.sdk.l) this.extra,
                        entry,
                        info);
        }
    }

    @Override
    public void a(Object value) {
        // Kind 6 calls MediationServiceImpl.e and every other kind calls d; in both, the incoming
        // value must be a String or the cast throws.
        switch (this.kind) {
            case 6:
                MediationServiceImpl.e((MediationServiceImpl) this.target,
                        (com.applovin.impl.mediation.h) this.payload,
                        (com.applovin.impl.u4) this.extra,
                        (String) value);
                return;
            default:
                MediationServiceImpl.d((MediationServiceImpl) this.target,
                        (com.applovin.impl.a3) this.payload,
                        (com.applovin.impl.mediation.ads.a_2.a_3) this.extra,
                        (String) value);
        }
    }

    @Override
    public void a(boolean flag, Object first, Object second) {
        // The flag and both incoming values, cast to String, follow the three stored objects in
        // the call.
        com.applovin.impl.n8.d(
                (com.applovin.impl.n8) this.target,
                (AppLovinPostbackListener) this.payload,
                (String) this.extra,
                flag,
                (String) first,
                (String) second);
    }
}
