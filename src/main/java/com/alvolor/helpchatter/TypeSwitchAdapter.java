/*
 * Adapter whose int type selects its behaviour across many ExoPlayer and media3 callback
 * interfaces. fromBundle rebuilds track-selector parameters, a selection override or DeviceInfo,
 * getConstructor looks up extractor constructors, accept reports DRM key events, and the
 * invalidation hooks route to download-helper code. Static helpers read Insets edges, set a bitmap
 * color space and pass instants to deletion-request builders. Each switch sends every type it does
 * not list to its default branch.
 */
package com.alvolor.helpchatter;

import android.adservices.measurement.DeletionRequest;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Insets;

import androidx.media3.common.FlagSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Assertions;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class TypeSwitchAdapter implements androidx.media3.common.util.ListenerSet.IterationFinishedEvent, com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent, androidx.media3.common.util.Consumer, androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, com.google.android.exoplayer2.Bundleable.Creator, androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener, com.google.android.exoplayer2.trackselection.TrackSelector.InvalidationListener, com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference {
    // Selects which of the shared behaviours this instance performs.
    public final int type;

    public TypeSwitchAdapter(int i) {
        this.type = i;
    }

    /**
     * The Insets accessors read public edge fields directly; a null Insets throws
     * NullPointerException.
     */
    public static int getLeft(Insets insets) {
        return insets.left;
    }

    public static DeletionRequest.Builder setStart(DeletionRequest.Builder builder, Instant instant) {
        // TimeConversions turns the j$.time Instant into the platform java.time type that the
        // builder expects.
        return builder.setStart(TimeConversions.convert(instant));
    }

    public static ColorSpace.Named getDisplayP3() {
        return ColorSpace.Named.DISPLAY_P3;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        // Writes the option field directly; decodes made with these options then request that
        // color space.
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static int getTop(Insets insets) {
        return insets.top;
    }

    public static DeletionRequest.Builder setEnd(DeletionRequest.Builder builder, Instant instant) {
        return builder.setEnd(TimeConversions.convert(instant));
    }

    public static int getRight(Insets insets) {
        return insets.right;
    }

    public static int getBottom(Insets insets) {
        return insets.bottom;
    }

    public final void invoke(Object obj, FlagSet flagSet) {
        // Casts the listener and forwards it with the flags to the static
        // DefaultAnalyticsCollector.n0.
        DefaultAnalyticsCollector.n0((AnalyticsListener) obj, flagSet);
    }

    public final void invoke(Object obj, com.google.android.exoplayer2.util.FlagSet flagSet) {
        com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) obj;
    }

    public final void release() {
    }

    public final com.google.android.exoplayer2.Bundleable fromBundle(android.os.Bundle bundle) {
        DeviceInfo deviceInfo;
        switch (this.type) {
            // Type 11 builds track-selector parameters through the Builder constructor that takes
            // the Bundle.
            case 11:
                DefaultTrackSelector.Parameters parameters = DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT;
                return new com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters.Builder(bundle).build();
            case 12:
                // Group index and track type default to -1 when absent, so a bundle missing either
                // one fails the check below.
                int groupIndex = bundle.getInt(com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride.b, -1);
                int[] intArray = bundle.getIntArray(com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride.c);
                int trackType = bundle.getInt(com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride.d, -1);
                // Both must be non-negative; for example group index 2 with track type -1 makes
                // checkArgument throw IllegalArgumentException.
                boolean valid = groupIndex >= 0 && trackType >= 0;
                Assertions.checkArgument(valid);
                // A missing track array throws here rather than building an override with null
                // tracks.
                Assertions.checkNotNull(intArray);
                return new com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride(groupIndex, intArray, trackType);
            // Any other type reads a DeviceInfo whose three ints default to 0 when absent; the
            // result is returned after the switch.
            default:
                int playbackType = bundle.getInt(DeviceInfo.b, 0);
                int minVolume = bundle.getInt(DeviceInfo.c, 0);
                int maxVolume = bundle.getInt(DeviceInfo.d, 0);
                deviceInfo = new DeviceInfo(playbackType, minVolume, maxVolume);
                break;
        }
        return deviceInfo;
    }

    public final java.lang.reflect.Constructor getConstructor() throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        switch (this.type) {
            case 6:
                int[] order = com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.o;
                // The FLAC extension is found by name: a missing FlacLibrary makes forName throw
                // ClassNotFoundException, an isAvailable result other than TRUE (null included)
                // gives null, and otherwise the constructor taking one int is returned.
                return Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null)) ? Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(com.google.android.exoplayer2.extractor.Extractor.class).getConstructor(Integer.TYPE) : null;
            case 7:
                // Types 7 and default defer to the static methods a and b of the media3
                // DefaultExtractorsFactory.
                return androidx.media3.extractor.DefaultExtractorsFactory.a();
            case 8:
                int[] defaultOrder = com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.o;
                // Unlike the FLAC case there is no availability check: a missing MIDI class throws
                // ClassNotFoundException instead of returning null.
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(com.google.android.exoplayer2.extractor.Extractor.class).getConstructor(new Class[0]);
            default:
                return androidx.media3.extractor.DefaultExtractorsFactory.b();
        }
    }

    public final void onTrackSelectionsInvalidated() {
        switch (this.type) {
            case 16:
                // Reading this static field stores nothing; it only triggers DownloadHelper's
                // static initialization if that has not run yet.
                com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
                return;
            default:
                androidx.media3.exoplayer.offline.DownloadHelper.b();
                return;
        }
    }

    public final void accept(Object obj) {
        switch (this.type) {
            // Types 3 and 4 report keys removed and keys loaded; every other type reports keys
            // restored, each on the EventDispatcher passed in.
            case 3:
                ((androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
                return;
            case 4:
                ((androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
                return;
            default:
                ((androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
                return;
        }
    }

    public final void onRendererCapabilitiesChanged(androidx.media3.exoplayer.Renderer renderer) {
        // Delegates to the helper with this instance, whatever its type.
        InvalidationListenerHelper.onRendererCapabilitiesChanged(this, renderer);
    }
}
