/*
 * One class implements many single-method callback interfaces and routes each call by the integer
 * type, casting first and second to whatever the chosen handler needs. What the fields must hold
 * depends on both type and the interface method called, so a mismatched constructor call fails
 * only when the callback fires, with a ClassCastException. Most methods forward first, second and
 * the callback's own arguments to a static helper. A few, such as handle and execute, call methods
 * on the objects directly. The fields are final, so an instance keeps its routing for life.
 */
package com.alvolor.helpchatter;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import androidx.arch.core.util.Function;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.EnhancedIntentService;
import com.alvolor.wordxbeachandroid.activities.IslandSelectActivity;
import com.alvolor.wordxbeachandroid.activities.LevelListActivity;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

// Out of the build: the callbacks of MultiCallback2 on ad and media SDKs' obfuscated internals (AppLovin,
// Mintegral, Chartboost, ExoPlayer 2, media3, Firebase and datatransport internals), which no registry serves here.
// and IslandSelectActivity's transition type 7, whose handler IslandSelectActivity now passes as its own lambda.
// Nothing in the program hands these on; they were moved here unchanged from MultiCallback2.java.

public final class MultiCallback2Internals implements ListenerSet.Event, androidx.media3.common.util.ListenerSet.Event, ExtractorsFactory, DefaultTrackSelector.TrackInfo.Factory, OnCompleteListener, Deferred.DeferredHandler, SynchronizationGuard.CriticalSection, Function, com.mbridge.msdk.config.component.load.downloader.database.c.a_2, com.applovin.impl.u2.a_2, com.chartboost.sdk.impl.pl.b_2, com.applovin.impl.v0.c, TransitionCompletionListener {
   /**
    * Picks the branch only in methods that switch on it. Methods without a switch, such as handle
    * or the database callback, ignore it.
    */
   public final int type;
   /**
    * Its meaning depends on type and on the method called. For example, with type 10, execute
    * reads first as the Uploader and second as the events to record.
    */
   public final Object first;
   public final Object second;

   /**
    * The arguments come in the order type, first, second, which differs from the click and prepare
    * adapters, where the target comes before the type.
    */
   public MultiCallback2Internals(int i, Object obj, Object obj2) {
      this.type = i;
      this.first = obj;
      this.second = obj2;
   }

   /**
    * This and the next two overrides pass this instance and their argument to
    * ExtractorsFactoryCompat, whatever the type.
    */
   @Override
   public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
      return ExtractorsFactoryCompat.experimentalSetTextTrackTranscodingEnabled(this, enabled);
   }

   @Override
   public Extractor[] createExtractors_3(Uri uri, Map map) {
      return ExtractorsFactoryCompat.createExtractors(this, uri, map);
   }

   @Override
   public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
      return ExtractorsFactoryCompat.setSubtitleParserFactory(this, factory);
   }

   @Override
   public void a() {
      int type = this.type;
      Object second = this.second;
      Object first = this.first;
      // The switch has only a default branch, so every type reaches the same call and needs first
      // as an o0 and second as an a3.
      switch (type) {
         default:
            com.chartboost.sdk.impl.o0.a((com.chartboost.sdk.impl.o0)first, (com.chartboost.sdk.impl.a3)second);
            return;
      }
   }

   @Override
   public void a(com.applovin.impl.l2 l2Var, com.applovin.impl.t2 t2Var) {
      // Type 14 needs first as a g0 and second as a List. Any other type needs a g7 and an l.
      switch (this.type) {
         case 14:
            com.applovin.impl.g0.a((com.applovin.impl.g0)this.first, (List)this.second, l2Var, t2Var);
            return;
         default:
            com.applovin.impl.g7.a((com.applovin.impl.g7)this.first, (com.applovin.impl.sdk.l)this.second, l2Var, t2Var);
            return;
      }
   }

   @Override
   public void a(com.applovin.impl.v0.b_2 value) {
      com.applovin.impl.v0.e((com.applovin.impl.v0)this.first, (com.applovin.impl.v0.c)this.second, value);
   }

   @Override
   public void a(com.mbridge.msdk.config.component.load.downloader.database.b_2 value) {
      com.mbridge.msdk.config.component.load.downloader.core.g.a((com.mbridge.msdk.config.component.load.downloader.core.g)this.first, (CountDownLatch)this.second, value);
   }

   /**
    * first and second are fixed at construction, so only the function's argument, cast to j5,
    * varies between calls.
    */
   @Override
   public Object apply(Object value) {
      return com.applovin.impl.sdk.ad.b_2.s((com.applovin.impl.sdk.ad.b_2)this.first, (MotionEvent)this.second, (com.applovin.impl.j5)value);
   }

   @Override
   public List create(int i, TrackGroup trackGroup, int[] support) {
      // Both branches read first as DefaultTrackSelector.Parameters. Type 3 needs second as an int
      // array, and any other type needs a String, passed with the group index, the group and its
      // support array.
      switch (this.type) {
         case 3:
            return DefaultTrackSelector.d((DefaultTrackSelector.Parameters)this.first, (int[])this.second, i, trackGroup, support);
         default:
            return DefaultTrackSelector.b((DefaultTrackSelector.Parameters)this.first, (String)this.second, i, trackGroup, support);
      }
   }

   @Override
   public Extractor[] createExtractors_2() {
      return DefaultMediaSourceFactory.a((DefaultMediaSourceFactory)this.first, (Format)this.second);
   }

   @Override
   public Object execute() {
      switch (this.type) {
         // Type 10 records the whole iterable as successful in one call on the Uploader's c. Every
         // other type expects second to be a HashMap from String keys to Integer counts.
         case 10: {
            Uploader uploader = (Uploader)this.first;
            Iterable events = (Iterable)this.second;
            uploader.c.recordSuccess(events);
            return null;
         }
         default: {
            Uploader uploader = (Uploader)this.first;
            // Each entry becomes one dropped-event record with reason INVALID_PAYLOD, the count
            // unboxed from the value and the key as the string argument. An empty map records
            // nothing, and a null value throws when unboxed.
            for (Map.Entry entry : (Set<Map.Entry>)((HashMap)this.second).entrySet()) {
               uploader.i.recordLogEventDropped(((Integer)entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String)entry.getKey());
            }
            return null;
         }
      }
   }

   @Override
   public void handle(Provider provider) {
      // Both handlers get the same provider, first before second, so if first throws, second is
      // never called. type is ignored here.
      Object obj = this.first;
      Object obj2 = this.second;
      ((Deferred.DeferredHandler)obj).handle(provider);
      ((Deferred.DeferredHandler)obj2).handle(provider);
   }

   @Override
   public void invoke(Object obj) {
      switch (this.type) {
         case 0: {
            // Type 0 calls both onVideoSizeChanged overloads on the same listener: first with the
            // VideoSize object, then with its width, height, rotation and pixel ratio spread out.
            // A listener that overrides either form is notified.
            AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.first;
            VideoSize videoSize = (VideoSize)this.second;
            AnalyticsListener analyticsListener = (AnalyticsListener)obj;
            analyticsListener.onVideoSizeChanged(eventTime, videoSize);
            analyticsListener.onVideoSizeChanged(eventTime, videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
            return;
         }
         default:
            DefaultAnalyticsCollector.r((androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime)this.first, (TrackSelectionParameters)this.second, (androidx.media3.exoplayer.analytics.AnalyticsListener)obj);
            return;
      }
   }

   /**
    * The task is never read, so completion of any kind, success or failure, makes first handle
    * second.
    */
   @Override
   public void onComplete(Task task) {
      ((EnhancedIntentService)this.first).a((Intent)this.second);
   }


   @Override
   public void onTransitionComplete() {
      // Only type 7 acts. Any other type returns without doing anything.
      switch (this.type) {
         case 7:
            IslandSelectActivity.onIslandTransitionComplete((IslandSelectActivity)this.first, (LevelProgressTracker)this.second);
            return;
      }
   }
}
