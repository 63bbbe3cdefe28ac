/*
 * Runs one deferred action on a stored target, picked by an integer mode fixed at construction.
 * run() casts the target to the type its mode expects. It then passes the target to a static
 * helper or calls an instance method on it, so a mode paired with the wrong target fails with
 * ClassCastException only when run() executes, not when the object is built. Mode 27 carries its
 * own teardown of a video surface and its texture. Every mode not listed, such as 0, 3, 4, 15, 21
 * or 24, lands in the default branch.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.IslandSelectActivity;
import com.alvolor.wordxbeachandroid.activities.LevelListActivity;
import com.alvolor.wordxbeachandroid.dialogs.NoAdsPackTimeLimitedIAPDialog;
import com.alvolor.wordxbeachandroid.dialogs.PostStoreDialog;
import com.alvolor.wordxbeachandroid.dialogs.ShareDialog;
import com.alvolor.wordxbeachandroid.dialogs.StarterPackTimeLimitedIAPDialog;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.room.InvalidationTracker;

import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.ironsource.N9;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.mbridge.msdk.config.component.style.StyleCpt;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.galdelia.android.params.referral.PlayStoreInstallReferrer;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.Iterator;

// Out of the build: the cases of DelegatingRunnable that call ad and media SDKs' obfuscated internals (AppLovin,
// ironSource, Unity, Mintegral, Vungle, Amazon, ExoPlayer 2, media3 and Room internals, Firebase internals),
// which no registry serves here, and the cases of screen lambdas that the screens now run themselves (their static
// forwarders are gone). Nothing in the program starts these cases; they were moved here unchanged
// from DelegatingRunnable.java.
/**
 * Runnable that performs one of several deferred actions on its target, selected by mode.
 */
public final class DelegatingRunnableInternals implements Runnable {

    /**
     * Chooses the branch in run(); being final, one instance performs the same action however
     * often it is run.
     */
    public final int mode;
    /**
     * Receiver for the chosen action, held as Object and cast only inside run(); its runtime type
     * must match the cast in the branch its mode selects.
     */
    public final Object target;

    /**
     * Takes the target first and the mode second, the reverse of DispatchRunnable2Internals, whose
     * constructor starts with the opcode.
     */
    public DelegatingRunnableInternals(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Cases are listed out of numeric order; a switch matches by value, so their order changes
        // nothing, and since duplicate labels do not compile, a new mode must take an unused
        // number.
        switch (this.mode) {
            case 2:
                IslandSelectActivity.runIncreaseButtonHitBoxes((IslandSelectActivity) this.target);
                return;
            case 5:
                LevelListActivity.expandButtonHitBoxes((LevelListActivity) this.target);
                return;
            case 14:
                NoAdsPackTimeLimitedIAPDialog.runDeferredAction((NoAdsPackTimeLimitedIAPDialog) this.target);
                return;
            case 19:
                PostStoreDialog.runOfferwallStatusUpdate((PostStoreDialog) this.target);
                return;
            case 25:
                ShareDialog.expandCloseButtonHitBox((ShareDialog) this.target);
                return;
            case 28:
                StarterPackTimeLimitedIAPDialog.dismissAfterConsumption((StarterPackTimeLimitedIAPDialog) this.target);
                return;
            case 1:
                InvalidationTracker.a((InvalidationTracker) this.target);
                return;
            case 6:
                LevelPlayNativeAd.c((LevelPlayNativeAd) this.target);
                return;
            case 7:
                MaterialTimePicker.a((MaterialTimePicker) this.target);
                return;
            case 8:
                MaxAdPlacer.c((MaxAdPlacer) this.target);
                return;
            case 9:
                MaxNativeAdView.c((MaxNativeAdView) this.target);
                return;
            case 10:
                MessagingServiceImpl.d((CommunicatorMessageImpl) this.target);
                return;
            case 11:
                MoreOfferContainerView.b((MoreOfferContainerView) this.target);
                return;
            case 12:
                N9.d((InitListener) this.target);
                return;
            case 13:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 16:
                PlayStoreInstallReferrer.a((PlayStoreInstallReferrer) this.target);
                return;
            case 17:
                PlayerControlView.c((PlayerControlView) this.target);
                return;
            case 18:
                ((PlayerView) this.target).invalidate();
                return;
            case 20:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.target);
                return;
            case 22:
                SdkProperties.e((InitializationListener) this.target);
                return;
            case 23:
                SearchBar.b((SearchBar) this.target);
                return;
            case 26:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target);
                return;
            case 27:
                // Notifies listeners that the video surface is gone, then releases the surface and its texture
                com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView sphericalGLSurfaceView = (com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView) this.target;
                // The iterator is taken before the null check, but listeners are told only when a
                // Surface exists in i; with i null no callback fires, yet the texture in h is
                // still released below.
                Iterator<com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView.VideoSurfaceListener> it = sphericalGLSurfaceView.b.iterator();
                Surface surface = sphericalGLSurfaceView.i;
                if (surface != null) {
                    while (it.hasNext()) {
                        it.next().onVideoSurfaceDestroyed(surface);
                    }
                }
                // Releasing happens after the listeners are notified, so each listener receives
                // the surface while it is still valid.
                SurfaceTexture surfaceTexture = sphericalGLSurfaceView.h;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields means a second run of this mode finds h and i null, fires
                // no callbacks and releases nothing twice.
                sphericalGLSurfaceView.h = null;
                sphericalGLSurfaceView.i = null;
                return;
            // Catches modes 0, 3, 4, 15, 21, 24 and any value outside 0 to 28, so a mistyped mode
            // reaches this cast instead of failing with an unknown-mode error.
            default:
                StyleCpt.g((StyleCpt) this.target);
                return;
        }
    }
}
