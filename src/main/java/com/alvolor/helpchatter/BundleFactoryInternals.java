// Out of the build: the BundleFactory members on outside internals no registry serves (ExoPlayer 2's bundles and
// extractors, media3's and material's obfuscated members, the j$ stream wrappers). They were moved here unchanged
// from BundleFactory.java; nothing in the build calls them.
package com.alvolor.helpchatter;

import android.adservices.topics.TopicsManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleUtil;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements several library factory and callback interfaces in one class, with the int passed at
 * construction choosing which object fromBundle rebuilds. The extractor factory methods, the
 * stream helpers and countLength all ignore that int and behave the same for every instance.
 */
public final class BundleFactoryInternals implements ListenerSet.Event, Bundleable.Creator, CoinAnimationManager.CoinAnimationListener, TextInputLayout.LengthCounter, TransportScheduleCallback, ExtractorsFactory, androidx.media3.extractor.ExtractorsFactory {

    /**
     * Read only by the switch in fromBundle: values 2, 9, 10, 11, 12 and 16 to 20 have their own
     * branch, and any other value, including 0, falls to the Tracks.Group branch.
     */
    private final int type;

    public BundleFactoryInternals(int type) {
        this.type = type;
    }

    /**
     * Wraps the sequence's standard IntStream of Unicode code points as the j$ IntStream type, so
     * code written against that API can consume it. A surrogate pair counts as one element: "a😀"
     * gives 2 values here, while charStream gives 3.
     */
    public static IntStream codePointStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.codePoints());
    }

    /**
     * Yields UTF-16 code units rather than code points, so each half of a surrogate pair is its
     * own element.
     */
    public static IntStream charStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.chars());
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        int i10 = TextInputLayout.D0;
        // A null editable counts as length 0 instead of throwing; otherwise the count is in chars,
        // not code points.
        return editable != null ? editable.length() : 0;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors_2() {
        return TsExtractor.a();
    }

    /**
     * Both media3 setters hand this instance to ExtractorFactoryWrapper and return its result. The
     * only field is type, so no subtitle or transcoding setting is stored here.
     */
    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z10) {
        return ExtractorFactoryWrapper.experimentalSetTextTrackTranscodingEnabled(this, z10);
    }

    /**
     * Each branch reads its values under the library's key constants and supplies a default for an
     * absent optional key, so a sparse bundle still yields an object. Only the rating type checks
     * and the checkNotNull calls reject input, with IllegalArgumentException or
     * NullPointerException.
     */
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        int i10 = this.type;
        boolean z10 = true;
        int i11 = 0;
        switch (i10) {
            case 2:
                String str = StarRating.e;
                // The int under Rating.b must be 2. A bundle without that key reads -1 and fails
                // the check just as a wrong type does.
                Assertions.checkArgument(bundle.getInt(Rating.b, -1) == 2);
                // The int defaults to 5. A float of -1.0f, which is also the value when the key is
                // absent, takes the one-argument constructor. Example: 5 and 3.5f give
                // StarRating(5, 3.5f), and 5 alone gives StarRating(5).
                int i13 = bundle.getInt(StarRating.e, 5);
                float f10 = bundle.getFloat(StarRating.f, -1.0f);
                if (f10 != -1.0f) {
                    return new StarRating(i13, f10);
                }
                return new StarRating(i13);
            case 9:
                String str2 = ThumbRating.e;
                // Needs type 3. When the boolean under ThumbRating.e is false or absent, the
                // result is the no-argument ThumbRating, and the boolean under ThumbRating.f is
                // never read.
                Assertions.checkArgument(bundle.getInt(Rating.b, -1) == 3);
                return bundle.getBoolean(ThumbRating.e, false) ? new ThumbRating(bundle.getBoolean(ThumbRating.f, false)) : new ThumbRating();
            case 10:
                Timeline timeline = Timeline.EMPTY;
                ImmutableList a10 = Timeline.a(Timeline.Window.CREATOR, BundleUtil.getBinder(bundle, Timeline.b));
                ImmutableList a11 = Timeline.a(Timeline.Period.CREATOR, BundleUtil.getBinder(bundle, Timeline.c));
                int[] intArray = bundle.getIntArray(Timeline.d);
                // With no stored int array, the order falls back to 0..n-1, where n is the number
                // of windows. Three windows give {0, 1, 2}.
                if (intArray == null) {
                    int size = a10.size();
                    intArray = new int[size];
                    while (i11 < size) {
                        intArray[i11] = i11;
                        i11++;
                    }
                }
                return new Timeline.RemotableTimeline(a10, a11, intArray);
            case 11:
                // Absent keys default to 0, Long.MIN_VALUE + 1, 0 and false. With no nested bundle
                // the AdPlaybackState is NONE. Both objects passed to set are null because the
                // bundle carries neither.
                int i14 = bundle.getInt(Timeline.Period.c, 0);
                long j10 = bundle.getLong(Timeline.Period.d, -9223372036854775807L);
                long j11 = bundle.getLong(Timeline.Period.e, 0L);
                boolean z11 = bundle.getBoolean(Timeline.Period.f, false);
                Bundle bundle2 = bundle.getBundle(Timeline.Period.g);
                AdPlaybackState adPlaybackState = bundle2 != null ? AdPlaybackState.CREATOR.fromBundle(bundle2) : AdPlaybackState.NONE;
                Timeline.Period period = new Timeline.Period();
                period.set(null, null, i14, j10, j11, adPlaybackState, z11);
                return period;
            case 12:
                // A missing media item bundle gives MediaItem.EMPTY, and a missing live
                // configuration bundle leaves it null. The three long values default to
                // Long.MIN_VALUE + 1.
                Bundle bundle3 = bundle.getBundle(Timeline.Window.d);
                MediaItem fromBundle = bundle3 != null ? MediaItem.CREATOR.fromBundle(bundle3) : MediaItem.EMPTY;
                long j12 = bundle.getLong(Timeline.Window.e, -9223372036854775807L);
                long j13 = bundle.getLong(Timeline.Window.f, -9223372036854775807L);
                long j14 = bundle.getLong(Timeline.Window.g, -9223372036854775807L);
                boolean z12 = bundle.getBoolean(Timeline.Window.h, false);
                boolean z13 = bundle.getBoolean(Timeline.Window.i, false);
                Bundle bundle4 = bundle.getBundle(Timeline.Window.j);
                MediaItem.LiveConfiguration fromBundle2 = bundle4 != null ? MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle4) : null;
                boolean z14 = bundle.getBoolean(Timeline.Window.k, false);
                long j15 = bundle.getLong(Timeline.Window.l, 0L);
                long j16 = bundle.getLong(Timeline.Window.m, -9223372036854775807L);
                int i15 = bundle.getInt(Timeline.Window.n, 0);
                int i16 = bundle.getInt(Timeline.Window.o, 0);
                long j17 = bundle.getLong(Timeline.Window.p, 0L);
                Timeline.Window window = new Timeline.Window();
                window.set(Timeline.Window.b, fromBundle, null, j12, j13, j14, z12, z13, fromBundle2, j15, j16, i15, i16, j17);
                // Assigned after set(), so the value read from the bundle is the one the window
                // keeps.
                window.isPlaceholder = z14;
                return window;
            case 16:
                ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList(TrackGroup.d);
                // An absent format list gives a TrackGroup with zero formats, and an absent id
                // gives "".
                List of2 = parcelableArrayList == null ? ImmutableList.of() : BundleableUtil.fromBundleList(Format.CREATOR, parcelableArrayList);
                String string = bundle.getString(TrackGroup.e, "");
                Format[] formatArr = new Format[0];
                return new TrackGroup(string, (Format[]) of2.toArray(formatArr));
            case 17:
                ArrayList<Bundle> parcelableArrayList2 = bundle.getParcelableArrayList(TrackGroupArray.d);
                // No stored list yields an empty TrackGroupArray rather than null.
                if (parcelableArrayList2 != null) {
                    return new TrackGroupArray((TrackGroup[]) BundleableUtil.fromBundleList(TrackGroup.CREATOR, parcelableArrayList2).toArray(new TrackGroup[0]));
                }
                return new TrackGroupArray(new TrackGroup[0]);
            case 18:
                // Both the nested group bundle and the int array are required. checkNotNull throws
                // NullPointerException if either is missing.
                Bundle bundle5 = (Bundle) Assertions.checkNotNull(bundle.getBundle(TrackSelectionOverride.b));
                TrackGroup fromBundle3 = TrackGroup.CREATOR.fromBundle(bundle5);
                List asList = Ints.asList((int[]) Assertions.checkNotNull(bundle.getIntArray(TrackSelectionOverride.c)));
                return new TrackSelectionOverride(fromBundle3, asList);
            case 19:
                return TrackSelectionParameters.fromBundle(bundle);
            case 20:
                ArrayList<Bundle> parcelableArrayList3 = bundle.getParcelableArrayList(Tracks.c);
                // An absent group list gives Tracks over an empty list.
                return new Tracks(parcelableArrayList3 == null ? ImmutableList.of() : BundleableUtil.fromBundleList(Tracks.Group.CREATOR, parcelableArrayList3));
            default:
                String str3 = Tracks.Group.f;
                // The group bundle is required. The int and boolean arrays fall back to
                // zero-filled arrays as long as the group: a group of 3 gives {0, 0, 0} and
                // {false, false, false}. z10 starts true and is cleared unless the boolean under
                // Tracks.Group.i is present and true.
                TrackGroup fromBundle4 = TrackGroup.CREATOR.fromBundle((Bundle) Assertions.checkNotNull(bundle.getBundle(Tracks.Group.f)));
                int[] firstNonNull = MoreObjects.firstNonNull(bundle.getIntArray(Tracks.Group.g), new int[fromBundle4.length]);
                boolean[] firstNonNull2 = MoreObjects.firstNonNull(bundle.getBooleanArray(Tracks.Group.h), new boolean[fromBundle4.length]);
                if (!bundle.getBoolean(Tracks.Group.i, false)) {
                    z10 = false;
                }
                return new Tracks.Group(fromBundle4, z10, firstNonNull, firstNonNull2);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactoryWrapper.setSubtitleParserFactory(this, factory);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors_3(Uri uri, Map map) {
        return ExtractorFactoryWrapper.createExtractors(this, uri, map);
    }

    /**
     * The media3 and ExoPlayer 2 factories are separate interfaces. This one forwards the uri and
     * map overload to ExtractorsFactoryAdapter, and the no-argument overload returns one new
     * ExoPlayer 2 TsExtractor each call.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryAdapter.createExtractors(this, uri, map);
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
        return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.TsExtractor()};
    }
}
