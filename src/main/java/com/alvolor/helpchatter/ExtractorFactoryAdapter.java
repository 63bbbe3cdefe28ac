/*
 * Adapter whose int type picks its behaviour across several callback interfaces. It rebuilds
 * ExoPlayer Format or HeartRating objects from a Bundle, acts as an extractor factory for both the
 * exoplayer2 and media3 APIs, filters ID3 frames and forwards activity results. Static helpers
 * cast an Object to platform types. The Uri-and-headers factory calls and the subtitle and
 * transcoding settings go to helper classes along with this instance; only the no-argument
 * exoplayer2 createExtractors builds its own array.
 */
package com.alvolor.helpchatter;

import android.adservices.topics.Topic;
import android.location.GnssStatus;
import android.media.MediaDrm;
import android.net.Uri;
import android.net.http.HttpEngine;
import android.os.Bundle;
import android.os.LocaleList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.video.ColorInfo;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import java.nio.file.FileVisitOption;
import java.util.ArrayList;
import java.util.Map;

public final class ExtractorFactoryAdapter implements Bundleable.Creator, ExtractorsFactory, androidx.media3.extractor.ExtractorsFactory,
        ActivityResultCallback, Id3Decoder.FramePredicate,
        androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate {
    /**
     * Set once at construction: fromBundle treats 0 as a Format bundle and any other value as a
     * HeartRating bundle, while evaluate treats 13 as reject-all.
     */
    public final int type;

    public ExtractorFactoryAdapter(int i) {
        this.type = i;
    }

    /**
     * Unchecked casts; each throws ClassCastException for an object of another type and passes
     * null through as null.
     */
    public static Topic toTopic(Object obj) {
        return (Topic) obj;
    }

    public static GnssStatus toGnssStatus(Object obj) {
        return (GnssStatus) obj;
    }

    public static MediaDrm.PlaybackComponent toPlaybackComponent(Object obj) {
        return (MediaDrm.PlaybackComponent) obj;
    }

    public static HttpEngine toHttpEngine(Object obj) {
        return (HttpEngine) obj;
    }

    public static LocaleList toLocaleList(Object obj) {
        return (LocaleList) obj;
    }

    /**
     * Passing this option to a file walk makes the walk follow symbolic links.
     */
    public static FileVisitOption followLinks() {
        return FileVisitOption.FOLLOW_LINKS;
    }

    // Extractors for the media3 factory interface.
    public Extractor[] createMedia3Extractors() {
        // The result comes wholly from the static FragmentedMp4Extractor.b; this instance's type
        // plays no part.
        return FragmentedMp4Extractor.b();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Index of the next initialization-data entry; only the Format case uses it.
        int i = 0;
        switch (this.type) {
            case 0:
                {
                    int noValue = Format.NO_VALUE;
                    Format.Builder builder = new Format.Builder();
                    // The class loader is set before any getParcelable below so that Metadata and
                    // DrmInitData can be unparcelled from the bundle.
                    BundleableUtil.ensureClassLoader(bundle);
                    String id = bundle.getString(Format.d);
                    // Fields missing from the bundle take the value on this default Format, so a
                    // bundle holding only an id still yields a complete Format.
                    Format defaultFormat = Format.c;
                    String defaultId = defaultFormat.id;
                    // Strings are checked for null instead of using a getString default, so a key
                    // that is present but holds null also falls back to the default.
                    Format.Builder idBuilder = builder.setId(id == null ? defaultId : id);
                    String label = bundle.getString(Format.e);
                    String defaultLabel = defaultFormat.label;
                    Format.Builder labelBuilder = idBuilder.setLabel(label == null ? defaultLabel : label);
                    String language = bundle.getString(Format.f);
                    String defaultLanguage = defaultFormat.language;
                    Format.Builder languageBuilder = labelBuilder.setLanguage(language == null ? defaultLanguage : language)
                            .setSelectionFlags(bundle.getInt(Format.g, defaultFormat.selectionFlags))
                            .setRoleFlags(bundle.getInt(Format.h, defaultFormat.roleFlags))
                            .setAverageBitrate(bundle.getInt(Format.i, defaultFormat.averageBitrate))
                            .setPeakBitrate(bundle.getInt(Format.j, defaultFormat.peakBitrate));
                    String codecs = bundle.getString(Format.k);
                    String defaultCodecs = defaultFormat.codecs;
                    Format.Builder codecsBuilder = languageBuilder.setCodecs(codecs == null ? defaultCodecs : codecs);
                    // Absent or null Metadata falls back to the default Format's metadata.
                    Metadata metadata = (Metadata) bundle.getParcelable(Format.l);
                    Metadata defaultMetadata = defaultFormat.metadata;
                    Format.Builder metadataBuilder = codecsBuilder.setMetadata(metadata == null ? defaultMetadata : metadata);
                    String containerMimeType = bundle.getString(Format.m);
                    String defaultContainerMimeType = defaultFormat.containerMimeType;
                    Format.Builder containerBuilder = metadataBuilder.setContainerMimeType(containerMimeType == null
                            ? defaultContainerMimeType : containerMimeType);
                    String sampleMimeType = bundle.getString(Format.n);
                    String defaultSampleMimeType = defaultFormat.sampleMimeType;
                    containerBuilder.setSampleMimeType(sampleMimeType == null ? defaultSampleMimeType : sampleMimeType)
                            .setMaxInputSize(bundle.getInt(Format.o, defaultFormat.maxInputSize));
                    // Initialization data is stored as separate byte arrays under numbered keys;
                    // the loop reads them in order until the first index that is missing.
                    ArrayList<byte[]> initializationData = new ArrayList<>();
                    while (true) {
                        // The suffix is the index in base 36: indices 0 to 9 give 0 to 9, index 10
                        // gives a, 35 gives z and 36 gives 10.
                        byte[] byteArray = bundle.getByteArray(Format.p + "_" + Integer.toString(i, 36));
                        // A gap ends the list: if entries 0 and 2 exist but 1 does not, only entry
                        // 0 is kept.
                        if (byteArray == null) {
                            // DrmInitData and projection data have no fallback to the default
                            // Format; absent keys set them to null.
                            builder.setInitializationData(initializationData)
                                    .setDrmInitData((DrmInitData) bundle.getParcelable(Format.q))
                                    .setSubsampleOffsetUs(bundle.getLong(Format.r, defaultFormat.subsampleOffsetUs))
                                    .setWidth(bundle.getInt(Format.s, defaultFormat.width))
                                    .setHeight(bundle.getInt(Format.t, defaultFormat.height))
                                    .setFrameRate(bundle.getFloat(Format.u, defaultFormat.frameRate))
                                    .setRotationDegrees(bundle.getInt(Format.v, defaultFormat.rotationDegrees))
                                    .setPixelWidthHeightRatio(bundle.getFloat(Format.w, defaultFormat.pixelWidthHeightRatio))
                                    .setProjectionData(bundle.getByteArray(Format.x))
                                    .setStereoMode(bundle.getInt(Format.y, defaultFormat.stereoMode));
                            // Color info is a nested bundle rebuilt through ColorInfo's CREATOR;
                            // when it is absent the builder is left without a color-info call.
                            Bundle colorInfoBundle = bundle.getBundle(Format.z);
                            if (colorInfoBundle != null) {
                                builder.setColorInfo(ColorInfo.CREATOR.fromBundle(colorInfoBundle));
                            }
                            builder.setChannelCount(bundle.getInt(Format.A, defaultFormat.channelCount))
                                    .setSampleRate(bundle.getInt(Format.B, defaultFormat.sampleRate))
                                    .setPcmEncoding(bundle.getInt(Format.C, defaultFormat.pcmEncoding))
                                    .setEncoderDelay(bundle.getInt(Format.D, defaultFormat.encoderDelay))
                                    .setEncoderPadding(bundle.getInt(Format.E, defaultFormat.encoderPadding))
                                    .setAccessibilityChannel(bundle.getInt(Format.F, defaultFormat.accessibilityChannel))
                                    .setTileCountHorizontal(bundle.getInt(Format.H, defaultFormat.tileCountHorizontal))
                                    .setTileCountVertical(bundle.getInt(Format.I, defaultFormat.tileCountVertical))
                                    .setCryptoType(bundle.getInt(Format.G, defaultFormat.cryptoType));
                            // The loop is left only through this return, once the first missing
                            // init-data key is reached.
                            return builder.build();
                        }
                        initializationData.add(byteArray);
                        i++;
                    }
                }
            // Every type other than 0 is read as a HeartRating bundle.
            default:
                {
                    String heartKey = HeartRating.e;
                    // The stored rating type must be 0; a missing key reads as -1, so the check
                    // fails and throws IllegalArgumentException.
                    Assertions.checkArgument(bundle.getInt(Rating.b, -1) == 0);
                    // Without the rated flag an unrated HeartRating is returned; otherwise the
                    // heart flag, default false, is passed to the constructor.
                    return bundle.getBoolean(HeartRating.e, false)
                            ? new HeartRating(bundle.getBoolean(HeartRating.f, false)) : new HeartRating();
                }
        }
    }

    public final void onActivityResult(Object obj) {
        // Casts the result and forwards it to the static FullScreenWebViewDisplay.g; an argument
        // that is not an ActivityResult throws ClassCastException.
        FullScreenWebViewDisplay.g((ActivityResult) obj);
    }

    public final androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        // Delegates with this instance, so the returned factory is whatever the helper gives back.
        return Media3ExtractorsFactoryHelper.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }

    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (this.type) {
            // Type 13 rejects every frame; any other type defers to the static Id3Decoder.a with
            // the same version and four id values.
            case 13:
                return false;
            default:
                return androidx.media3.extractor.metadata.id3.Id3Decoder.a(majorVersion, id0, id1, id2, id3);
        }
    }

    @Override
    public androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        // Delegates with this instance; the helper decides what factory is returned.
        return Media3ExtractorsFactoryHelper.setSubtitleParserFactory(this, factory);
    }

    public Extractor[] createMedia3Extractors(Uri uri, Map map) {
        // The Uri and header map go through unchanged, and the result comes from the helper, not
        // from the no-argument createMedia3Extractors.
        return Media3ExtractorsFactoryHelper.createExtractors(this, uri, map);
    }

    @Override
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        // Same delegation for the exoplayer2 interface, through its own helper class.
        return ExtractorsFactoryHelper.createExtractors(this, uri, map);
    }

    @Override
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
        // Builds a new one-element array holding a new FragmentedMp4Extractor on every call, so
        // callers never share an extractor instance.
        return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor()};
    }
}
