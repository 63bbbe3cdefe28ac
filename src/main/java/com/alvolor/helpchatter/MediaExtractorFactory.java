/*
 * Gathers many unrelated single-method callbacks into one class so that each instance can stand in
 * for whichever factory, predicate, transformer or corner-size operator a library asks for. The
 * int variant fixed in the constructor is the only state, and only three methods branch on it: two
 * extractor factories choose between a Matroska and an MP3 extractor, and the Bundle creator
 * chooses which media type to rebuild. Every other method ignores the variant and either converts
 * its argument, builds a fresh object or forwards to a defaults helper, passing this as the
 * factory.
 */
package com.alvolor.helpchatter;

import android.adservices.measurement.MeasurementManager;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaParser;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.PlaybackMetrics;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.mbridge.msdk.config.component.log.LogCpt;

import java.util.List;
import java.util.Map;

/**
 * Implements both the older ExoPlayer and the Media3 versions of the extractor, chunk-extractor
 * and progressive-extractor factory interfaces, so one object can be passed to either player
 * library.
 */
public final class MediaExtractorFactory implements com.mbridge.msdk.tracker.f, ShapeAppearanceModel.CornerSizeUnaryOperator, ExtractorsFactory, androidx.media3.extractor.ExtractorsFactory, Bundleable.Creator, ChunkExtractor.Factory, androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory, ProgressiveMediaExtractor.Factory, androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory, Transformer, Id3Decoder.FramePredicate {
    // Selects which behaviour the shared interface methods provide
    public final int variant;

    /**
     * The variant must match the role the instance will play: 6 or 7 picks Matroska in the
     * matching createExtractors method, 13 to 16 pick a Bundle decoder, and any other value gets
     * the default branch of each switch.
     */
    public MediaExtractorFactory(int i) {
        this.variant = i;
    }

    /**
     * Reads the byte offset stored in a platform MediaParser seek point.
     */
    public static long seekPointPosition(MediaParser.SeekPoint point) {
        return point.position;
    }

    /**
     * Unchecked cast helper: throws ClassCastException when the object is not a
     * MeasurementManager, and passes null through unchanged.
     */
    public static MeasurementManager asMeasurementManager(Object obj) {
        return (MeasurementManager) obj;
    }

    /**
     * Returns the hardware bitmap config, whose bitmaps are immutable and kept only in graphics
     * memory.
     */
    public static Bitmap.Config hardwareBitmapConfig() {
        return Bitmap.Config.HARDWARE;
    }

    /**
     * Same unchecked cast pattern as the other as-helpers: a wrong type throws ClassCastException
     * and null stays null.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint asPerformancePoint(Object obj) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) obj;
    }

    /**
     * Cast counterpart of seekPointPosition, for callers holding the seek point as an Object.
     */
    public static MediaParser.SeekPoint asSeekPoint(Object obj) {
        return (MediaParser.SeekPoint) obj;
    }

    /**
     * Unchecked cast; no service lookup happens here.
     */
    public static MediaMetricsManager asMediaMetricsManager(Object obj) {
        return (MediaMetricsManager) obj;
    }

    /**
     * Unchecked cast of a builder held as an Object; the builder itself is not touched.
     */
    public static PlaybackMetrics.Builder asPlaybackMetricsBuilder(Object obj) {
        return (PlaybackMetrics.Builder) obj;
    }

    /**
     * Returns the class object itself; no instance is created and no service is looked up.
     */
    public static Class measurementManagerClass() {
        return MeasurementManager.class;
    }

    /**
     * Delegates the tracker decision entirely to LogCpt.g and returns its boolean unchanged.
     */
    @Override // com.mbridge.msdk.tracker.f
    public boolean a(com.mbridge.msdk.tracker.e trackerEvent) {
        return LogCpt.g(trackerEvent);
    }

    /**
     * Encodes a messaging event extension to its byte array; any other argument type fails with
     * ClassCastException, and a null argument with NullPointerException.
     */
    @Override // com.google.android.datatransport.Transformer
    public Object apply(Object obj) {
        return ((MessagingClientEventExtension) obj).toByteArray();
    }

    /**
     * Accepts a frame when the second to fourth values equal 67, 79, 77 and the fifth is 77, or
     * when they equal 77, 76, 76 and the fifth is 84; with a major version (first value) of 2 the
     * fifth value is not checked. Example: (3, 67, 79, 77, 77) and (2, 67, 79, 77, 0) pass, while
     * (3, 67, 79, 77, 0) fails.
     */
    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return ((i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2)));
    }

    /**
     * Converts only absolute corner sizes into clamped ones; relative and other CornerSize kinds
     * come back as the same instance.
     */
    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize cornerSize) {
        int i = MaskableFrameLayout.h;
        if (cornerSize instanceof AbsoluteCornerSize) {
            return ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize);
        }
        return cornerSize;
    }

    /**
     * Returns a new adapter per call, bound to the given player id; nothing is cached between
     * calls.
     */
    @Override // com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(com.google.android.exoplayer2.analytics.PlayerId playerId) {
        return new com.google.android.exoplayer2.source.MediaParserExtractorAdapter(playerId);
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
        // Variant 6 yields a single Matroska extractor; every other variant, including 7, yields a
        // single MP3 extractor, with a new array and extractor per call.
        switch (this.variant) {
            case 6:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor()};
            default:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.mp3.Mp3Extractor()};
        }
    }

    /**
     * Returns null after logging a warning when the container MIME type is text, so callers must
     * cope with no extractor; otherwise it builds a new MediaParser-backed chunk extractor from
     * the track type, format, closed-caption formats and player id.
     */
    @Override // com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory
    public ChunkExtractor createProgressiveMediaExtractor(int i, com.google.android.exoplayer2.Format format, boolean z, List list, com.google.android.exoplayer2.extractor.TrackOutput trackOutput, com.google.android.exoplayer2.analytics.PlayerId playerId) {
        if (!MimeTypes.isText(format.containerMimeType)) {
            return new com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor(i, format, list, playerId);
        }
        Log.w("MediaPrsrChunkExtractor", "Ignoring an unsupported text track.");
        return null;
    }

    /**
     * Media3 counterpart of the adapter factory above: forwards the player id to the static a of
     * the adapter class and returns its result.
     */
    @Override // androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public androidx.media3.exoplayer.source.ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return MediaParserExtractorAdapter.a(playerId);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        Integer artworkDataType;
        // Variant picks the type rebuilt from the Bundle: 13 MediaItem, 14 clipping properties, 15
        // live configuration, 16 request metadata, anything else MediaMetadata. Keys are the
        // static string constants of each class, so the Bundle must have been written with the
        // same constants.
        switch (this.variant) {
            case 13:
                // An absent id key yields the empty string as the media id.
                String str = Assertions.checkNotNull(bundle.getString(MediaItem.b, ""));
                // Each nested Bundle is optional: when absent, the matching constant default
                // (UNSET or EMPTY) is used instead of decoding.
                Bundle bundle3 = bundle.getBundle(MediaItem.c);
                MediaItem.LiveConfiguration liveConfiguration = bundle3 == null ? MediaItem.LiveConfiguration.UNSET
                        : MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle3);
                Bundle bundle4 = bundle.getBundle(MediaItem.d);
                MediaMetadata mediaMetadata = bundle4 == null ? MediaMetadata.EMPTY
                        : MediaMetadata.CREATOR.fromBundle(bundle4);
                Bundle bundle5 = bundle.getBundle(MediaItem.e);
                MediaItem.ClippingProperties clippingProperties = bundle5 == null ? MediaItem.ClippingProperties.UNSET
                        : MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle5);
                Bundle bundle6 = bundle.getBundle(MediaItem.f);
                MediaItem.RequestMetadata requestMetadata = bundle6 == null ? MediaItem.RequestMetadata.EMPTY
                        : MediaItem.RequestMetadata.CREATOR.fromBundle(bundle6);
                // The local configuration argument is null, so a rebuilt MediaItem carries no
                // local playback configuration.
                return new MediaItem(str, clippingProperties, null, liveConfiguration, mediaMetadata, requestMetadata);
            case 14:
                MediaItem.ClippingConfiguration clippingConfiguration = MediaItem.ClippingConfiguration.UNSET;
                MediaItem.ClippingConfiguration.Builder builder = new MediaItem.ClippingConfiguration.Builder();
                String str2 = MediaItem.ClippingConfiguration.b;
                MediaItem.ClippingConfiguration clippingConfiguration2 = MediaItem.ClippingConfiguration.UNSET;
                // Each field falls back to its value in ClippingConfiguration.UNSET when its key
                // is missing, so an empty Bundle rebuilds unset clipping values.
                return builder.setStartPositionMs(bundle.getLong(str2, clippingConfiguration2.startPositionMs)).setEndPositionMs(bundle.getLong(MediaItem.ClippingConfiguration.c, clippingConfiguration2.endPositionMs)).setRelativeToLiveWindow(bundle.getBoolean(MediaItem.ClippingConfiguration.d, clippingConfiguration2.relativeToLiveWindow)).setRelativeToDefaultPosition(bundle.getBoolean(MediaItem.ClippingConfiguration.e, clippingConfiguration2.relativeToDefaultPosition)).setStartsAtKeyFrame(bundle.getBoolean(MediaItem.ClippingConfiguration.f, clippingConfiguration2.startsAtKeyFrame)).buildClippingProperties();
            case 15:
                MediaItem.LiveConfiguration liveConfiguration2 = MediaItem.LiveConfiguration.UNSET;
                // Arguments are target, min and max offset in milliseconds, then min and max
                // playback speed; each missing key takes the UNSET value, so an empty Bundle gives
                // a configuration equal in values to UNSET.
                return new MediaItem.LiveConfiguration(bundle.getLong(MediaItem.LiveConfiguration.b, liveConfiguration2.targetOffsetMs), bundle.getLong(MediaItem.LiveConfiguration.c, liveConfiguration2.minOffsetMs), bundle.getLong(MediaItem.LiveConfiguration.d, liveConfiguration2.maxOffsetMs), bundle.getFloat(MediaItem.LiveConfiguration.e, liveConfiguration2.minPlaybackSpeed), bundle.getFloat(MediaItem.LiveConfiguration.f, liveConfiguration2.maxPlaybackSpeed));
            case 16:
                MediaItem.RequestMetadata requestMetadata2 = MediaItem.RequestMetadata.EMPTY;
                MediaItem.RequestMetadata.Builder builder3 = new MediaItem.RequestMetadata.Builder();
                // Missing keys here give null from the Bundle getters, and the builder stores
                // those nulls rather than substituting defaults.
                builder3.setMediaUri((Uri) bundle.getParcelable(MediaItem.RequestMetadata.b));
                builder3.setSearchQuery(bundle.getString(MediaItem.RequestMetadata.c));
                builder3.setExtras(bundle.getBundle(MediaItem.RequestMetadata.d));
                return builder3.build();
            default:
                int i = MediaMetadata.MEDIA_TYPE_MIXED;
                MediaMetadata.Builder builder4 = new MediaMetadata.Builder();
                // Text fields are copied directly; getCharSequence returns null for any missing
                // key, leaving that field unset.
                MediaMetadata.Builder builder5 = builder4.setTitle(bundle.getCharSequence(MediaMetadata.b));
                MediaMetadata.Builder description = builder5.setArtist(bundle.getCharSequence(MediaMetadata.c)).setAlbumTitle(bundle.getCharSequence(MediaMetadata.d)).setAlbumArtist(bundle.getCharSequence(MediaMetadata.e)).setDisplayTitle(bundle.getCharSequence(MediaMetadata.f)).setSubtitle(bundle.getCharSequence(MediaMetadata.g)).setDescription(bundle.getCharSequence(MediaMetadata.h));
                byte[] byteArray = bundle.getByteArray(MediaMetadata.k);
                // The artwork type is passed only when its key exists, because getInt would report
                // 0 for a missing key.
                if (bundle.containsKey(MediaMetadata.D)) {
                    artworkDataType = Integer.valueOf(bundle.getInt(MediaMetadata.D));
                } else {
                    artworkDataType = null;
                }
                description.setArtworkData(byteArray, artworkDataType).setArtworkUri((Uri) bundle.getParcelable(MediaMetadata.l)).setWriter(bundle.getCharSequence(MediaMetadata.w)).setComposer(bundle.getCharSequence(MediaMetadata.x)).setConductor(bundle.getCharSequence(MediaMetadata.y)).setGenre(bundle.getCharSequence(MediaMetadata.B)).setCompilation(bundle.getCharSequence(MediaMetadata.C)).setStation(bundle.getCharSequence(MediaMetadata.E)).setExtras(bundle.getBundle(MediaMetadata.H));
                // A rating needs both the key and a non-null nested Bundle before Rating.CREATOR
                // decodes it.
                if (bundle.containsKey(MediaMetadata.i)) {
                    Bundle bundle8 = bundle.getBundle(MediaMetadata.i);
                    if (bundle8 != null) {
                        builder4.setUserRating(Rating.CREATOR.fromBundle(bundle8));
                    }
                }
                if (bundle.containsKey(MediaMetadata.j)) {
                    Bundle bundle9 = bundle.getBundle(MediaMetadata.j);
                    if (bundle9 != null) {
                        builder4.setOverallRating(Rating.CREATOR.fromBundle(bundle9));
                    }
                }
                // Every numeric or boolean field below is set only when its key is present: getInt
                // and getBoolean return 0 and false for absent keys, so without the check a Bundle
                // lacking a track number would rebuild with track number 0 instead of unset.
                if (bundle.containsKey(MediaMetadata.m)) {
                    builder4.setTrackNumber(bundle.getInt(MediaMetadata.m));
                }
                if (bundle.containsKey(MediaMetadata.n)) {
                    builder4.setTotalTrackCount(bundle.getInt(MediaMetadata.n));
                }
                if (bundle.containsKey(MediaMetadata.o)) {
                    builder4.setFolderType(bundle.getInt(MediaMetadata.o));
                }
                if (bundle.containsKey(MediaMetadata.G)) {
                    builder4.setIsBrowsable(bundle.getBoolean(MediaMetadata.G));
                }
                if (bundle.containsKey(MediaMetadata.p)) {
                    builder4.setIsPlayable(bundle.getBoolean(MediaMetadata.p));
                }
                if (bundle.containsKey(MediaMetadata.q)) {
                    builder4.setRecordingYear(bundle.getInt(MediaMetadata.q));
                }
                if (bundle.containsKey(MediaMetadata.r)) {
                    builder4.setRecordingMonth(bundle.getInt(MediaMetadata.r));
                }
                if (bundle.containsKey(MediaMetadata.s)) {
                    builder4.setRecordingDay(bundle.getInt(MediaMetadata.s));
                }
                if (bundle.containsKey(MediaMetadata.t)) {
                    builder4.setReleaseYear(bundle.getInt(MediaMetadata.t));
                }
                if (bundle.containsKey(MediaMetadata.u)) {
                    builder4.setReleaseMonth(bundle.getInt(MediaMetadata.u));
                }
                if (bundle.containsKey(MediaMetadata.v)) {
                    builder4.setReleaseDay(bundle.getInt(MediaMetadata.v));
                }
                if (bundle.containsKey(MediaMetadata.z)) {
                    builder4.setDiscNumber(bundle.getInt(MediaMetadata.z));
                }
                if (bundle.containsKey(MediaMetadata.A)) {
                    builder4.setTotalDiscCount(bundle.getInt(MediaMetadata.A));
                }
                if (bundle.containsKey(MediaMetadata.F)) {
                    builder4.setMediaType(bundle.getInt(MediaMetadata.F));
                }
                return builder4.build();
        }
    }

    /**
     * Hands this factory, the URI and the response headers to the Media3 defaults helper and
     * returns its extractors.
     */
    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors_3(Uri uri, Map map) {
        int i = this.variant;
        return Media3ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    /**
     * Same delegation for the ExoPlayer interface, through its own defaults helper.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        int i = this.variant;
        return ExoExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    /**
     * Returns whatever the Media3 helper returns for this factory; no field in this class records
     * the flag.
     */
    @Override // androidx.media3.extractor.ExtractorsFactory
    public androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        int i = this.variant;
        return Media3ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    /**
     * The subtitle parser factory is forwarded the same way; nothing here stores it.
     */
    @Override // androidx.media3.extractor.ExtractorsFactory
    public androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int i = this.variant;
        return Media3ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    /**
     * Forwards all six arguments unchanged to the static a of the Media3 chunk extractor class and
     * returns its result.
     */
    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public androidx.media3.exoplayer.source.chunk.ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    /**
     * This and the next two Media3 chunk-factory methods delegate with this to a defaults helper;
     * the class keeps no subtitle settings of its own.
     */
    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory experimentalParseSubtitlesDuringExtraction(boolean z) {
        return ChunkExtractorFactoryDefaults.experimentalParseSubtitlesDuringExtraction(this, z);
    }

    /**
     * The output format comes entirely from the defaults helper.
     */
    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public Format getOutputTextFormat(Format format) {
        return ChunkExtractorFactoryDefaults.getOutputTextFormat(this, format);
    }

    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory setSubtitleParserFactory_2(SubtitleParser.Factory factory) {
        return ChunkExtractorFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors_2() {
        // Variant 7, not 6, selects Matroska here, so new MediaExtractorFactory(6) gives Matroska
        // from createExtractors() but MP3 from this method.
        switch (this.variant) {
            case 7:
                return MatroskaExtractor.b();
            default:
                return Mp3Extractor.a();
        }
    }
}
