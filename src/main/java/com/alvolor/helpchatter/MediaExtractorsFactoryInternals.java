/*
 * Bundles several unrelated media factories into one object for the ExoPlayer 2, media3 and
 * AppLovin interfaces it implements, and the single kind value chosen at construction steers the
 * methods that switch on it. Extractor creation picks ADTS or AMR, and bundle restoration builds
 * either audio attributes or colour info. The chunk extractor factory picks Matroska or fragmented
 * MP4 from the container type. The remaining methods ignore kind and forward to static helpers or
 * read the data spec directly.
 */
package com.alvolor.helpchatter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.arch.core.util.Function;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.AdtsExtractor;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.ColorInfo;
import java.util.List;
import java.util.Map;

// Out of the build: the MediaExtractorsFactory that implements the ExoPlayer 2, media3 and AppLovin factory
// interfaces, on their internals, which no registry serves here. Nothing in the program builds it; it was moved
// here unchanged from MediaExtractorsFactory.java, whose static helpers stay there.
public final class MediaExtractorsFactoryInternals implements ExtractorsFactory, androidx.media3.extractor.ExtractorsFactory, Function,
        Bundleable.Creator, BitmapFactoryImageDecoder.BitmapDecoder, ChunkExtractor.Factory, CacheKeyFactory,
        androidx.media3.datasource.cache.CacheKeyFactory {
    // selects which of the bundled behaviours this instance provides
    public final int kind;


    /**
     * There is no range check, so any kind that a switch does not name falls to that switch's
     * default branch.
     */
    public MediaExtractorsFactoryInternals(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object object) {
        return AppLovinNativeAdImpl.p((com.applovin.impl.j5)object);
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return DataSpecKeys.getCacheKey(dataSpec);
    }

    @Override
    public Extractor[] createExtractors_2() {
        // Kind 1 gives ADTS and every other kind gives AMR. In createExtractors() it is kind 0
        // that picks ADTS, so kind 0 yields AMR here but ADTS there.
        switch (kind) {
            case 1:
                return AdtsExtractor.a();
            default:
                return AmrExtractor.a();
        }
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enableEventMessageTrack,
            List closedCaptionFormats, TrackOutput trackOutput, PlayerId playerId) {
        ChunkExtractor.Factory factory = BundledChunkExtractor.FACTORY;
        String containerMimeType = format.containerMimeType;
        // Text containers get no chunk extractor, and null is returned before any extractor is
        // built.
        if (MimeTypes.isText(containerMimeType)) {
            return null;
        }
        com.google.android.exoplayer2.extractor.Extractor extractor;
        if (MimeTypes.isMatroska(containerMimeType)) {
            extractor = new MatroskaExtractor(1);
        } else {
            // 4 is FragmentedMp4Extractor's event-message-track flag, so enableEventMessageTrack
            // true builds the extractor with flags 4 and false builds it with 0.
            int flags = enableEventMessageTrack ? 4 : 0;
            extractor = new FragmentedMp4Extractor(flags, null, null, closedCaptionFormats, trackOutput);
        }
        return new BundledChunkExtractor(extractor, trackType, format);
    }

    @Override
    public Bitmap decode(byte[] data, int length) {
        // The helper takes the length before the byte array, hence the swapped order.
        return BitmapFactoryImageDecoder.Factory.a(length, data);
    }

    @Override
    public androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        int kind = this.kind;
        // The setting is applied by the static helper, which receives this factory; kind plays no
        // part in it.
        return ExtractorFactoryWrapper.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (kind) {
            // Starts from the builder's defaults and copies only the fields whose key is present,
            // so a bundle that holds just the usage key changes only the usage.
            case 14: {
                AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                String contentTypeKey = AudioAttributes.c;
                if (bundle.containsKey(contentTypeKey)) {
                    builder.setContentType(bundle.getInt(contentTypeKey));
                }
                String flagsKey = AudioAttributes.d;
                if (bundle.containsKey(flagsKey)) {
                    builder.setFlags(bundle.getInt(flagsKey));
                }
                String usageKey = AudioAttributes.e;
                if (bundle.containsKey(usageKey)) {
                    builder.setUsage(bundle.getInt(usageKey));
                }
                String capturePolicyKey = AudioAttributes.f;
                if (bundle.containsKey(capturePolicyKey)) {
                    builder.setAllowedCapturePolicy(bundle.getInt(capturePolicyKey));
                }
                String spatializationKey = AudioAttributes.g;
                if (bundle.containsKey(spatializationKey)) {
                    builder.setSpatializationBehavior(bundle.getInt(spatializationKey));
                }
                return builder.build();
            }
            default: {
                // Any kind but 14 restores colour info; a missing int key reads as -1 and a
                // missing byte array as null.
                return new ColorInfo(bundle.getInt(ColorInfo.c, -1), bundle.getInt(ColorInfo.d, -1),
                        bundle.getInt(ColorInfo.e, -1), bundle.getByteArray(ColorInfo.f));
            }
        }
    }

    @Override
    public androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int kind = this.kind;
        return ExtractorFactoryWrapper.setSubtitleParserFactory(this, factory);
    }

    @Override
    public String buildCacheKey(com.google.android.exoplayer2.upstream.DataSpec dataSpec) {
        // A set key wins; with a null key, the URI's string form becomes the cache key.
        String key = dataSpec.key;
        if (key != null) {
            return key;
        }
        return dataSpec.uri.toString();
    }

    @Override
    public Extractor[] createExtractors_3(Uri uri, Map map) {
        int kind = this.kind;
        // The Uri-and-map forms hand this factory to static helpers rather than switching on kind
        // themselves.
        return ExtractorFactoryWrapper.createExtractors(this, uri, map);
    }

    @Override
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        int kind = this.kind;
        return ExtractorsFactoryAdapter.createExtractors(this, uri, map);
    }

    @Override
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
        // Each call returns a fresh one-element array holding a new extractor, so no two calls
        // share an instance.
        switch (kind) {
            case 0:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.AdtsExtractor()};
            default:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.amr.AmrExtractor()};
        }
    }
}
