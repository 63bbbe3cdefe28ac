/*
 * Runs one deferred call chosen by an opcode, passing a stored target and a second argument. run()
 * casts both to the types that opcode expects, so a wrong pairing fails only when run() executes.
 * Most opcodes forward the two values to a static helper or a listener method. Opcodes 10 and 11
 * change the target's fields themselves. Opcodes 26 and 28 and the default branch hand the
 * argument to the object in the target's field b. Opcodes 0, 1 and any value outside 2 to 28 reach
 * the default branch.
 */
package com.alvolor.helpchatter;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Surface;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.room.TransactionExecutor;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.ironsource.R8;
import com.ironsource.Va;
import com.ironsource.Vd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsHintReceivedEvent;
import com.galdelia.android.store.GaldeliaDatasource;
import com.galdelia.android.utils.GaldeliaStartup;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

// Out of the build: the opcodes of DispatchRunnable2 that call the internals of ad SDKs and libraries this
// build does not have, and the title screen's (it now runs them as lambdas). Nothing in the program builds these opcodes; they were moved here unchanged from
// DispatchRunnable2.java.

public final class DispatchRunnable2Internals
  implements Runnable
{
  /**
   * Second value for the chosen call, cast per opcode; for opcodes 18 and 23 it is the helper's
   * own object rather than its input.
   */
  public final Object argument;
  public final int opcode;
  public final Object target;
  
  /**
   * Takes the opcode first, then the target, then the argument; DelegatingRunnableInternals takes
   * its target before its mode.
   */
  public DispatchRunnable2Internals(int opcode, Object target, Object arg) {
      this.opcode = opcode;
      this.target = target;
      this.argument = arg;
  }

  /**
   * Some branches end with return and others with break; nothing follows the switch, so either one
   * simply ends run().
   */
  public final void run() {
      switch (this.opcode) {
      case 16: {
          TitleActivity.updateWordSearchTimerLabel((TitleActivity)this.target, (String)this.argument);
          return;
      }
      case 17: {
          TitleActivity.onRedeemCreditsHintReceived((TitleActivity)this.target, (RedeemCreditsHintReceivedEvent)this.argument);
          return;
      }
      case 2: {
          R8.b((R8)this.target, (Set)this.argument);
          return;
      }
      case 3: {
          R8.c((R8)this.target, (LevelPlayImpressionDataListener)this.argument);
          return;
      }
      case 4: {
          // trySendBlocking blocks this thread while the channel is full, so running this opcode
          // on the main thread can stall it; its returned result is dropped.
          ChannelsKt.trySendBlocking((ProducerScope)this.target, (ConfigUpdate)this.argument);
          return;
      }
      case 5: {
          ((RemovalListener)this.target).onRemoval((RemovalNotification)this.argument);
          return;
      }
      case 6: {
          ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback)this.target, (Typeface)this.argument);
          return;
      }
      case 7: {
          SdkProperties.c((InitializationListener)this.target, (String)this.argument);
          return;
      }
      case 8: {
          SdkProperties.b((IUnityAdsInitializationListener)this.target, (String)this.argument);
          return;
      }
      case 9: {
          SimpleBasePlayer.p((SimpleBasePlayer)this.target, (ListenableFuture)this.argument);
          return;
      }
      case 10: {
          final com.google.android.exoplayer2.SimpleBasePlayer simpleBasePlayer = (com.google.android.exoplayer2.SimpleBasePlayer)this.target;
          final ListenableFuture future = (ListenableFuture)this.argument;
          Util.castNonNull(simpleBasePlayer.f);
          // Example: with futures A and B in d, running for A leaves {B} and stops; running for B
          // then empties the set, and q is called with getState() and two false flags unless g is
          // true.
          final HashSet futures = simpleBasePlayer.d;
          futures.remove(future);
          if (futures.isEmpty() && !simpleBasePlayer.g) {
              simpleBasePlayer.q(simpleBasePlayer.getState(), false, false);
              return;
          }
          break;
      }
      case 11: {
          final SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView)this.target;
          final SurfaceTexture surfaceTexture = (SurfaceTexture)this.argument;
          // The old texture and surface are read before the fields are overwritten, so they can
          // still be released after the swap.
          final SurfaceTexture previousTexture = sphericalGLSurfaceView.h;
          final Surface previousSurface = sphericalGLSurfaceView.i;
          final Surface surface = new Surface(surfaceTexture);
          sphericalGLSurfaceView.h = surfaceTexture;
          sphericalGLSurfaceView.i = surface;
          // b is iterated as a CopyOnWriteArrayList, which walks a snapshot, so listeners added or
          // removed during onVideoSurfaceCreated do not disturb this loop.
          for (SphericalGLSurfaceView.VideoSurfaceListener listener : (CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) sphericalGLSurfaceView.b) {
              listener.onVideoSurfaceCreated(surface);
          }
          // The old pair is released only after every listener has been handed the new surface.
          if (previousTexture != null) {
              previousTexture.release();
          }
          if (previousSurface != null) {
              previousSurface.release();
              return;
          }
          break;
      }
      // Unlike opcode 11, which works on the imported exoplayer2 view, this opcode targets the
      // media3 view of the same name and leaves the swap to its static helper.
      case 12: {
          androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView.b((androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView)this.target,
                  (SurfaceTexture)this.argument);
          return;
      }
      case 13: {
          int ignored = TTAppEventLogger.m;
          ((TTAppEventLogger)this.target).d((TTAppEventLogger.FlushReason)this.argument);
          return;
      }
      case 14: {
          GaldeliaDatasource.c((GaldeliaDatasource)this.target, (GaldeliaDatasource.GaldeliaCallback)this.argument);
          return;
      }
      case 15: {
          GaldeliaStartup.a((GaldeliaStartup)this.target, (CountDownLatch)this.argument);
          return;
      }
      // Here the target is the Runnable and the argument the executor, the reverse of most
      // opcodes; opcode 23 likewise passes its helper's own class as the argument.
      case 18: {
          TransactionExecutor.a((Runnable)this.target, (TransactionExecutor)this.argument);
          return;
      }
      case 19: {
          TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool)this.target, (Uri)this.argument);
          return;
      }
      case 20: {
          UnityAdsImplementation.b((IUnityAdsLoadListener)this.target, (String)this.argument);
          return;
      }
      case 21: {
          Va.b((Va)this.target, (LevelPlayImpressionDataListener)this.argument);
          return;
      }
      case 22: {
          Va.i((Va)this.target, (LevelPlayAdInfo)this.argument);
          return;
      }
      case 23: {
          Va.o((com.ironsource.k0)this.target, (Va)this.argument);
          return;
      }
      case 24: {
          Va.a_2.c((com.ironsource.p0)this.target, (String)this.argument);
          return;
      }
      case 25: {
          Vd.k((Vd)this.target, (IronSourceError)this.argument);
          return;
      }
      // Opcodes 28 and 26 and the default branch share one exoplayer2 dispatcher type and differ
      // only in what they pass on: a decoder name, a VideoSize or an Exception.
      case 28: {
          final VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher)this.target;
          Util.castNonNull(eventDispatcher.b).onVideoDecoderReleased((String)this.argument);
          return;
      }
      // Takes the media3 dispatcher and media3 VideoSize, not the exoplayer2 types opcode 26 uses,
      // so a target built for one library fails the cast in the other.
      case 27: {
          androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.f((androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher)this.target,
                  (androidx.media3.common.VideoSize)this.argument);
          return;
      }
      case 26: {
          final VideoRendererEventListener.EventDispatcher eventDispatcher2 = (VideoRendererEventListener.EventDispatcher)this.target;
          Util.castNonNull(eventDispatcher2.b).onVideoSizeChanged((VideoSize)this.argument);
          return;
      }
      // Any unlisted opcode lands here, so a mistyped opcode casts its argument to Exception and
      // passes it to onVideoCodecError instead of failing with an unknown-opcode error.
      default: {
          final VideoRendererEventListener.EventDispatcher eventDispatcher3 = (VideoRendererEventListener.EventDispatcher)this.target;
          Util.castNonNull(eventDispatcher3.b).onVideoCodecError((Exception)this.argument);
        break;
      }
    }
  }
}
