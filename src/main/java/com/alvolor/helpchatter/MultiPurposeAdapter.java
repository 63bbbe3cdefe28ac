/*
 * Implements many small callback interfaces in one class, where the kind passed to the constructor
 * picks the behavior inside each method that switches on it. A caller uses an instance through one
 * interface and must pass a kind that the method recognizes, since any other kind falls to that
 * switch's default branch. Methods with no switch, such as fromBundle, onFailure and get, behave
 * the same for every kind. The static helpers are plain casts and time conversions that need no
 * instance.
 */
package com.alvolor.helpchatter;

import android.adservices.customaudience.FetchAndJoinCustomAudienceRequest;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.ApsExternalUserIdPayload;
import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import j$.time.Instant;
import j$.time.TimeConversions;

import java.nio.file.FileVisitResult;
import java.util.List;
import java.util.Map;

public final class MultiPurposeAdapter implements DrmSessionManager.DrmSessionReference, ApsExternalUserIdPayload.ExternalIdsSource, Bundleable.Creator, ListenerSet.Event, ExtractorsFactory, androidx.media3.extractor.ExtractorsFactory, Continuation, LibraryVersionComponent.VersionExtractor, OnFailureListener, SuccessContinuation, Transformer {
  public final int kind;

  public MultiPurposeAdapter(int kind) {
    this.kind = kind;
  }

  /**
   * Converts the j$.time Instant through TimeConversions before handing it to the builder;
   * withExpirationTime does the same for the expiration time.
   */
  public static FetchAndJoinCustomAudienceRequest.Builder withActivationTime(FetchAndJoinCustomAudienceRequest.Builder builder, Instant instant) {
    return builder.setActivationTime(TimeConversions.convert(instant));
  }

  /**
   * Plain cast with no check: here and in toFileVisitResult, a null obj returns null and an object
   * of another type throws ClassCastException.
   */
  public static ApplicationExitInfo toApplicationExitInfo(Object obj) {
    return (ApplicationExitInfo) obj;
  }

  public static LogSessionId noLogSessionId() {
    return LogSessionId.LOG_SESSION_ID_NONE;
  }

  public static FileVisitResult toFileVisitResult(Object obj) {
    return (FileVisitResult) obj;
  }

  public static FetchAndJoinCustomAudienceRequest.Builder withExpirationTime(FetchAndJoinCustomAudienceRequest.Builder builder, Instant instant) {
    return builder.setExpirationTime(TimeConversions.convert(instant));
  }

  @Override
  public Object apply(Object obj) {
    // Serializes the PerfMetric message to a byte array and returns it as Object, as the
    // Transformer signature requires.
    return ((PerfMetric) obj).toByteArray();
  }

  @Override
  public Extractor[] createExtractors_2() {
    switch (this.kind) {
      case 10:
        return ExtractorFactoryWrapper.createExtractors();
      case 25:
        return FlacExtractor.a();
      default:
        return FlvExtractor.a();
    }
  }

  @Override
  public androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
    int i = this.kind;
    // Passes this instance and the flag to ExtractorFactoryWrapper and returns its result,
    // whatever the kind.
    return ExtractorFactoryWrapper.experimentalSetTextTrackTranscodingEnabled(this, z);
  }

  @Override
  public String extract(Object obj) {
    String result;
    switch (this.kind) {
      case 16:
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // Kind 16 reports the target SDK as a decimal string, so 34 becomes "34", and a missing
        // ApplicationInfo gives an empty string.
        result = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
        break;
      case 17:
        result = FirebaseCommonRegistrar.a((Context) obj);
        break;
      case 18:
        Context context = (Context) obj;
        int i = Build.VERSION.SDK_INT;
        // Checks the device features in a fixed order, so a device that declares both the
        // television and watch features reports "tv". The embedded feature is queried only on API
        // 26 and above. A device that matches none of the features yields an empty string.
        result = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "embedded" : "";
        break;
      default:
        Context context2 = (Context) obj;
        // getInstallerPackageName can return null, for example when no installer is recorded for
        // the app, and that case gives an empty string instead of calling
        // FirebaseCommonRegistrar.b.
        String installerPackageName = context2.getPackageManager().getInstallerPackageName(context2.getPackageName());
        result = installerPackageName != null ? FirebaseCommonRegistrar.b(installerPackageName) : "";
        break;
    }
    return result;
  }

  @Override
  public Bundleable fromBundle(Bundle bundle) {
    // Rebuilds an ExoPlaybackException from its saved Bundle, whatever the kind.
    return new ExoPlaybackException(bundle);
  }

  @Override
  public List get() {
    return AdRegistration.getApsExternalUserIdList();
  }

  @Override
  public void invoke(Object obj) {
    switch (this.kind) {
      case 6:
        ((Player.Listener) obj).onSeekProcessed();
        return;
      default:
        ((Player.Listener) obj).onRenderedFirstFrame();
        return;
    }
  }

  @Override
  public void onFailure(Exception exc) {
    // Logs the settings fetch failure with its exception and does not rethrow it.
    Logger.getLogger().e("Error fetching settings.", exc);
  }

  @Override
  public void release() {
    Stubs.noop();
  }

  @Override
  public androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    int i = this.kind;
    return ExtractorFactoryWrapper.setSubtitleParserFactory(this, factory);
  }

  @Override
  public Object then(Task task) {
    int code;
    switch (this.kind) {
      case 11:
        code = 403;
        break;
      default:
        code = -1;
        break;
    }
    return code;
  }

  @Override
  public Extractor[] createExtractors_3(Uri uri, Map map) {
    int i = this.kind;
    return ExtractorFactoryWrapper.createExtractors(this, uri, map);
  }

  @Override
  public Task then(Object obj) {
    switch (this.kind) {
      case 21:
        ConfigContainer configContainer = (ConfigContainer) obj;
        return Tasks.forResult(null);
      case 22:
        ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse) obj;
        return Tasks.forResult(null);
      default:
        ConfigFetchHandler.FetchResponse fetchResponse2 = (ConfigFetchHandler.FetchResponse) obj;
        return Tasks.forResult(null);
    }
  }

  @Override
  public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
    int i = this.kind;
    return ExtractorsFactoryAdapter.createExtractors(this, uri, map);
  }

  @Override
  public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
    switch (this.kind) {
      case 9:
        return new com.google.android.exoplayer2.extractor.Extractor[0];
      case 24:
        return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.flac.FlacExtractor()};
      default:
        return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.flv.FlvExtractor()};
    }
  }
}
