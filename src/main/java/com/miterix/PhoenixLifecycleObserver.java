/*
 * One shared instance receives both process lifecycle events and activity callbacks. Until a
 * PendingStateListener is set, process start, resume and stop only set pending flags; after that,
 * start and stop act at once, registering or unregistering NetworkUtil and queueing tasks on the
 * Phoenix thread. triggerPendingStates replays the stored flags once a listener exists. register
 * and unregister toggle the flag that PhoenixCloud.onFocusChanged checks to skip its own handling.
 */
package com.miterix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alvolor.helpchatter.CloudInstanceTask;
import com.alvolor.helpchatter.DeferredTask;
import com.cynovik.networkutil.NetworkUtil;

import j$.util.Objects;

public class PhoenixLifecycleObserver implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver
{


    /**
     * Set only while no listener exists and cleared by triggerPendingStates.
     */
    private static boolean pendingStart;
    private static boolean pendingResume;
    private static boolean pendingStop;
    private static PhoenixLifecycleObserver instance = new PhoenixLifecycleObserver();
    private static PendingStateListener pendingListener;
    private static boolean registered = false;


    public interface PendingStateListener {

    }

    //Constructor-----------------------------------------
    private PhoenixLifecycleObserver() {

    }
    //Public Static Methods-----------------------------------------
    public static boolean isRegistered() {
        return registered;
    }

    /**
     * The flag is set first; the lifecycle registry then brings an observer added late up to the
     * current state, so onStart can arrive during this call.
     */
    public static void register(Application application) {
        registered = true;
        ProcessLifecycleOwner.get().getLifecycle().addObserver( instance );
        application.registerActivityLifecycleCallbacks( instance );
    }

    public static void setListener(PendingStateListener listener) {
        pendingListener = listener;
    }

    /**
     * Does nothing until a listener is set. A pending start runs before a pending stop, so with
     * both set, NetworkUtil ends unregistered. It throws NullPointerException if a start is
     * pending and no PhoenixCloud instance exists.
     */
    public static void triggerPendingStates() {
        if ( pendingListener != null ) {
            if ( pendingStart ) {
                pendingStart = false;

                NetworkUtil nu = NetworkUtil.getInstance();
                if ( nu != null ) {
                    nu.register();
                }
                PhoenixCloud pc  = PhoenixCloud.getInstance();

                Objects.requireNonNull(pc);
                PhoenixThread.execute(
                    new CloudInstanceTask(pc, 1)
                );
            }

            if ( pendingResume ) {
                // A pending resume is only cleared; no work is attached to it.
                pendingResume = false;
            }

            if ( pendingStop ) {
                pendingStop = false;

                NetworkUtil nu = NetworkUtil.getInstance();
                if ( nu != null ) {
                    nu.unregister();
                }
                PhoenixThread.execute(
                    new DeferredTask(12)
                );
            }
        }
    }

    /**
     * Mirrors register, so onFocusChanged handles focus again afterwards.
     */
    public static void unregister( Application application ) {
        registered = false;
        ProcessLifecycleOwner.get().getLifecycle().removeObserver( instance );
        application.unregisterActivityLifecycleCallbacks( instance );
    }
    //Implement-----------------------------------------
    @Override
    public void onActivityStopped( @NonNull Activity activity) {
    }
    //Public Methods-----------------------------------------
    @Override
    public void onActivityCreated( @NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed( @NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Session pauses are forwarded only after a listener is set; earlier pauses are not
        // recorded.
        if (pendingListener == null) return;

        SessionMan.getInstance().onActivityPause();
    }

    @Override
    public void onActivitySaveInstanceState( @NonNull Activity activity, @NonNull Bundle outState) {}
    @Override
    public void onActivityDestroyed( @NonNull Activity activity) {}

    @Override
    public void onResume( @NonNull LifecycleOwner lifecycleOwner ) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
        // With a listener set, resume does nothing.
        if (pendingListener == null) {
            pendingResume = true;
        }
    }
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStart( @NonNull LifecycleOwner lifecycleOwner ) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);

        // Without a listener, only a flag is set; otherwise it does the same as the start branch
        // of triggerPendingStates and requires a PhoenixCloud instance.
        if ( pendingListener == null )  {
            pendingStart = true;
        }
        else {
            NetworkUtil nu = NetworkUtil.getInstance();
            if ( nu != null ) {
                nu.register();
            }
            PhoenixCloud pc = PhoenixCloud.getInstance();

            Objects.requireNonNull(pc);
            PhoenixThread.execute(
                new CloudInstanceTask(pc, 1)
            );

        }
    }

    @Override
    public void onStop( @NonNull LifecycleOwner lifecycleOwner ) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
        // Without a listener, only a flag is set; otherwise it does the same as the stop branch of
        // triggerPendingStates.
        if ( pendingListener == null )  {

            pendingStop = true;
        }
        else {

            NetworkUtil nu = NetworkUtil.getInstance();
            if ( nu != null ) {
                nu.unregister();
            }
            PhoenixThread.execute(
                    new DeferredTask(12)
            );
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
