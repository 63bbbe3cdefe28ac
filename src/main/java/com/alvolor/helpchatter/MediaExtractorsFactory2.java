/*
 * Implements the ExoPlayer and Media3 extractor-factory interfaces and Bundleable.Creator in one
 * class, with a variant chosen at construction deciding which AC-3 or AC-4 extractor is built and
 * which ad-playback object fromBundle rebuilds. The three-argument and builder-style interface
 * methods delegate to ExoExtractorsFactoryDefaults or Media3ExtractorsFactoryDefaults, passing
 * this instance along. Static helpers alongside convert accessibility content-change durations
 * between platform and desugared java.time types and cast untyped objects to ad-selection and
 * slice types.
 */
package com.alvolor.helpchatter;

import android.adservices.adselection.AdSelectionManager;
import android.adservices.adselection.AdSelectionOutcome;
import android.app.slice.SliceItem;
import android.net.Uri;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

import j$.time.Duration;
import j$.time.TimeConversions;

import java.util.ArrayList;
import java.util.Map;

public final class MediaExtractorsFactory2 implements ExtractorsFactory, androidx.media3.extractor.ExtractorsFactory, Bundleable.Creator {
    /**
     * Selects behaviour in createExtractors_2, createExtractors and fromBundle; each method reads
     * it with its own mapping, so the same number can pick different results in different methods.
     */
    public final int variant;

    public MediaExtractorsFactory2(int i) {
        this.variant = i;
    }

    /**
     * The platform getter returns a java.time.Duration, and TimeConversions converts it to the
     * desugared j$.time type used elsewhere in the program.
     */
    public static Duration getMinContentChangeDuration(AccessibilityNodeInfo accessibilityNodeInfo) {
        return TimeConversions.convert(accessibilityNodeInfo.getMinDurationBetweenContentChanges());
    }

    /**
     * The reverse of the getter above: the j$.time value is converted back to java.time before the
     * platform setter receives it.
     */
    public static void setMinContentChangeDuration(AccessibilityNodeInfo accessibilityNodeInfo, Duration duration) {
        accessibilityNodeInfo.setMinDurationBetweenContentChanges(TimeConversions.convert(duration));
    }

    /**
     * These three casts throw ClassCastException when the object is of another type; they perform
     * no conversion.
     */
    public static AdSelectionManager toAdSelectionManager(Object obj) {
        return (AdSelectionManager) obj;
    }

    public static AdSelectionOutcome toAdSelectionOutcome(Object obj) {
        return (AdSelectionOutcome) obj;
    }

    public static SliceItem toSliceItem(Object obj) {
        return (SliceItem) obj;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors_2() {
        // Variant 1 yields the Media3 AC-3 extractors and every other value yields the AC-4 ones,
        // both taken from each extractor's static a factory.
        switch (this.variant) {
            case 1:
                return Ac3Extractor.a();
            default:
                return Ac4Extractor.a();
        }
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
        // Here variant 0, not 1, selects AC-3, and any other value yields a one-element array
        // holding a new AC-4 extractor.
        switch (this.variant) {
            case 0:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.Ac3Extractor()};
            default:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.Ac4Extractor()};
        }
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        int i = this.variant;
        // Passing this lets the shared default build the extractor list from this factory's
        // no-argument createExtractors.
        return ExoExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        int i = this.variant;
        // Media3 builder-style settings are handled by the shared default, which receives this
        // factory along with the flag.
        return Media3ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        int[] intArray;
        switch (this.variant) {
            // Variant 24 rebuilds a whole AdPlaybackState; each element of the stored list is cast
            // to Bundle and decoded by the AdGroup creator.
            case 24:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.d);
                AdPlaybackState.AdGroup[] adGroupArr;
                // A missing group list yields an empty array, so the result then has zero ad
                // groups instead of failing.
                if (parcelableArrayList == null) {
                    adGroupArr = new AdPlaybackState.AdGroup[0];
                } else {
                    adGroupArr = new AdPlaybackState.AdGroup[parcelableArrayList.size()];
                    for (int i = 0; i < parcelableArrayList.size(); i++) {
                        adGroupArr[i] = AdPlaybackState.AdGroup.CREATOR.fromBundle((Bundle) parcelableArrayList.get(i));
                    }
                }
                String str = AdPlaybackState.e;
                AdPlaybackState adPlaybackState = AdPlaybackState.NONE;
                // Keys absent from the bundle fall back to the values in AdPlaybackState.NONE, and
                // the ads id is always null here; for example, a bundle holding only the group
                // list keeps NONE's resume position, content duration and removed-group count.
                return new AdPlaybackState(null, adGroupArr, bundle.getLong(str, adPlaybackState.adResumePositionUs), bundle.getLong(AdPlaybackState.f, adPlaybackState.contentDurationUs), bundle.getInt(AdPlaybackState.g, adPlaybackState.removedAdGroupCount));
            default:
                // Every other variant rebuilds a single AdGroup; Bundle getters return 0 or false
                // for missing primitive keys.
                long j = bundle.getLong(AdPlaybackState.AdGroup.b);
                int i2 = bundle.getInt(AdPlaybackState.AdGroup.c);
                int i3 = bundle.getInt(AdPlaybackState.AdGroup.i);
                ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(AdPlaybackState.AdGroup.d);
                int[] intArray2 = bundle.getIntArray(AdPlaybackState.AdGroup.e);
                long[] longArray2 = bundle.getLongArray(AdPlaybackState.AdGroup.f);
                long j2 = bundle.getLong(AdPlaybackState.AdGroup.g);
                boolean z = bundle.getBoolean(AdPlaybackState.AdGroup.h);
                // A missing int array becomes an empty one, so the AdGroup constructor never
                // receives null for it.
                if (intArray2 == null) {
                    intArray = new int[0];
                } else {
                    intArray = intArray2;
                }
                // Missing URI lists and long arrays likewise become empty arrays, and the stored
                // URI list is copied into a new Uri array.
                return new AdPlaybackState.AdGroup(j, i2, i3, intArray, parcelableArrayList2 == null ? new Uri[0] : (Uri[]) parcelableArrayList2.toArray(new Uri[0]), longArray2 == null ? new long[0] : longArray2, j2, z);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int i = this.variant;
        // Delegates to the shared Media3 default, which receives this factory and the subtitle
        // parser factory.
        return Media3ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors_3(Uri uri, Map map) {
        int i = this.variant;
        // The Media3 form that takes a URI and response headers also goes to the shared default
        // with this factory.
        return Media3ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
