/*
 * Acts as an ExtractorsFactory for both media3 and ExoPlayer2 and as a Bundleable.Creator, and
 * adds small static helpers for casts, class lookups and a PackageInfo field read. The selector
 * chosen at construction matters only to fromBundle. Values 15 to 19 rebuild a percentage rating,
 * a playback exception, playback parameters, player commands or position info. Any other value
 * restores a generic Rating by its stored type tag. The ExoPlayer2 argument-free createExtractors
 * builds a single ts.PsExtractor, while the media3 one returns PsExtractor.a. The Uri variants and
 * the media3 configuration methods are passed, with this instance, to helper classes.
 */
package com.alvolor.helpchatter;

import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ProfilingManager;
import android.text.PrecomputedText;

import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.PsExtractor;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.Map;

public final class PlayerBundleCreator implements androidx.media3.extractor.ExtractorsFactory, ExtractorsFactory, Bundleable.Creator {
    public final int selector;

    public PlayerBundleCreator(int i) {
        this.selector = i;
    }

    /**
     * Unchecked cast: an object of another type throws ClassCastException, and null passes through
     * as null. The same holds for the other cast helpers.
     */
    public static ShortcutInfo castToShortcutInfo(Object o) {
        return (ShortcutInfo) o;
    }

    public static ShortcutManager castToShortcutManager(Object o) {
        return (ShortcutManager) o;
    }

    /**
     * Reads the field directly, so a null PackageInfo throws NullPointerException.
     */
    public static SigningInfo getSigningInfo(PackageInfo info) {
        return info.signingInfo;
    }

    public static ProfilingManager castToProfilingManager(Object o) {
        return (ProfilingManager) o;
    }

    /**
     * Returns false for null, since instanceof never matches null.
     */
    public static boolean isPrecomputedText(Object o) {
        return o instanceof PrecomputedText;
    }

    public static Class profilingManagerClass() {
        return ProfilingManager.class;
    }

    public static Class shortcutManagerClass() {
        return ShortcutManager.class;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.Extractor[] createExtractors() {
        return PsExtractor.a();
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorFactoryWrapper.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Each creator instance restores one kind of object, so the selector must match the kind
        // of bundle it will receive.
        switch (this.selector) {
            case 15:
                String ratingKey = PercentageRating.d;
                // checkArgument throws IllegalArgumentException unless the stored rating type is
                // 1, so a bundle of any other rating kind, or one without the tag, is rejected
                // here.
                Assertions.checkArgument(bundle.getInt(Rating.b, -1) == 1);
                float f = bundle.getFloat(PercentageRating.d, -1.0f);
                // A missing key and a stored -1.0 both give the no-argument rating. Any other
                // value, such as 50.0, is passed to the one-argument constructor.
                return f == -1.0f ? new PercentageRating() : new PercentageRating(f);
            case 16:
                return new PlaybackException(bundle);
            case 17:
                // Speed and pitch each default to 1.0 when their keys are absent, so an empty
                // bundle gives PlaybackParameters(1.0, 1.0).
                return new PlaybackParameters(bundle.getFloat(PlaybackParameters.c, 1.0f), bundle.getFloat(PlaybackParameters.d, 1.0f));
            case 18:
                String commandsKey = Player.Commands.c;
                ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(commandsKey);
                // A missing list returns the shared EMPTY instance instead of building an empty
                // set.
                if (integerArrayList == null) {
                    return Player.Commands.EMPTY;
                }
                Player.Commands.Builder builder = new Player.Commands.Builder();
                for (int i = 0; i < integerArrayList.size(); i++) {
                    // Each Integer is unboxed in list order, so a null element would throw
                    // NullPointerException here.
                    builder.add(integerArrayList.get(i).intValue());
                }
                return builder.build();
            case 19:
                int mediaItemIndex = bundle.getInt(Player.PositionInfo.b, 0);
                Bundle mediaItemBundle = bundle.getBundle(Player.PositionInfo.c);
                MediaItem mediaItem;
                // A missing nested bundle leaves the media item null instead of failing.
                if (mediaItemBundle == null) {
                    mediaItem = null;
                } else {
                    mediaItem = MediaItem.CREATOR.fromBundle(mediaItemBundle);
                }
                int periodIndex = bundle.getInt(Player.PositionInfo.d, 0);
                long positionMs = bundle.getLong(Player.PositionInfo.e, 0L);
                long contentPositionMs = bundle.getLong(Player.PositionInfo.f, 0L);
                // The ad indices default to -1 and the other fields to 0. For example, an empty
                // bundle gives index 0, period 0, both positions 0, and ad indices -1 and -1.
                int adGroupIndex = bundle.getInt(Player.PositionInfo.g, -1);
                int adIndexInAdGroup = bundle.getInt(Player.PositionInfo.h, -1);
                // The window uid and period uid arguments are null, so neither is restored from
                // the bundle.
                return new Player.PositionInfo(null, mediaItemIndex, mediaItem, null, periodIndex, positionMs, contentPositionMs, adGroupIndex, adIndexInAdGroup);
            default:
                // Reads the type tag and hands the whole bundle to that rating class's own
                // CREATOR: 0 goes to heart, 1 to percentage, 2 to star and 3 to thumb.
                int ratingType = bundle.getInt(Rating.b, -1);
                if (ratingType == 0) {
                    return HeartRating.CREATOR.fromBundle(bundle);
                }
                if (ratingType == 1) {
                    return PercentageRating.CREATOR.fromBundle(bundle);
                }
                if (ratingType == 2) {
                    return StarRating.CREATOR.fromBundle(bundle);
                }
                if (ratingType == 3) {
                    return ThumbRating.CREATOR.fromBundle(bundle);
                }
                // Any other tag, including the -1 default for a missing key, ends in
                // IllegalArgumentException.
                throw new IllegalArgumentException(StringHelpers.concatStringInt("Unknown RatingType: ", ratingType));
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactoryWrapper.setSubtitleParserFactory(this, factory);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryWrapper.createExtractors(this, uri, map);
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryAdapter.createExtractors(this, uri, map);
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
        // A new array and extractor are built on each call, so separate callers never share an
        // extractor instance.
        return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.PsExtractor()};
    }
}
