/*
 * A single Comparator class whose ordering is fixed at construction by type. It covers media
 * formats, files, track indices, cache spans, report attributes, slow-motion segments, numbers and
 * cues. Some branches compute the order inline, and others delegate to static comparison helpers
 * of the library whose elements they sort. Each branch casts both arguments to its own element
 * type, so each instance must be used only on elements of the type its number expects.
 */
package com.alvolor.helpchatter;

import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class MultiTypeComparator implements Comparator {
    public final int type;

    public MultiTypeComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        switch (this.type) {
            case 0:
                // Subtracting o1's bitrate from o2's sorts the highest bitrate first. For example,
                // comparing 500000 with 800000 gives 300000, which places the 800000 format
                // earlier.
                return ((Format) o2).bitrate - ((Format) o1).bitrate;
            case 1:
                return BaseTrackSelection.a((androidx.media3.common.Format) o1, (androidx.media3.common.Format) o2);
            case 2:
                // The arguments are swapped so the most recently modified file comes first.
                return Long.compare(((File) o2).lastModified(), ((File) o1).lastModified());
            case 3:
                File file = (File) o1;
                File otherFile = (File) o2;
                Charset charset = CrashlyticsReportPersistence.e;
                // Names compare in reverse, so files sort by name descending.
                return otherFile.getName().compareTo(file.getName());
            case 4:
                File sessionFile = (File) o1;
                File otherSessionFile = (File) o2;
                Charset prefixCharset = CrashlyticsReportPersistence.f == 0 ? CrashlyticsReportPersistence.e : CrashlyticsReportPersistence.e;
                String name = sessionFile.getName();
                int prefixLength = CrashlyticsReportPersistence.f;
                // Only the first CrashlyticsReportPersistence.f characters of each name are
                // compared, so names sharing that prefix compare equal. A name shorter than the
                // prefix makes substring throw StringIndexOutOfBoundsException.
                return name.substring(0, prefixLength).compareTo(otherSessionFile.getName().substring(0, prefixLength));
            case 5:
                Integer first = (Integer) o1;
                Integer second = (Integer) o2;
                Ordering ordering = DefaultTrackSelector.j;
                // -1 sorts before every other value and equals only itself, while other values
                // sort ascending. For example, (-1, 3) gives -1 and (5, 3) gives 2.
                if (first.intValue() == -1) {
                    return second.intValue() == -1 ? 0 : -1;
                } else if (second.intValue() == -1) {
                    return 1;
                } else {
                    return first.intValue() - second.intValue();
                }
            case 6:
                return androidx.media3.exoplayer.trackselection.DefaultTrackSelector.e((Integer) o1, (Integer) o2);
            case 7:
                Integer left = (Integer) o1;
                Integer right = (Integer) o2;
                Ordering trackOrdering = DefaultTrackSelector.j;
                // Every pair compares equal, so a stable sort keeps the input order.
                return 0;
            case 8:
                CacheSpan span = (CacheSpan) o1;
                CacheSpan otherSpan = (CacheSpan) o2;
                long lastTouch = span.lastTouchTimestamp;
                long otherLastTouch = otherSpan.lastTouchTimestamp;
                // The least recently touched span comes first. On equal timestamps the span's own
                // compareTo breaks the tie, so spans with the same touch time still get an order.
                return lastTouch - otherLastTouch == 0 ? span.compareTo(otherSpan) : lastTouch < otherLastTouch ? -1 : 1;
            case 9:
                return LeastRecentlyUsedCacheEvictor.a((androidx.media3.datasource.cache.CacheSpan) o1, (androidx.media3.datasource.cache.CacheSpan) o2);
            case 10:
                return ((CrashlyticsReport.CustomAttribute) o1).getKey().compareTo(((CrashlyticsReport.CustomAttribute) o2).getKey());
            case 11:
                SlowMotionData.Segment segment = (SlowMotionData.Segment) o1;
                SlowMotionData.Segment otherSegment = (SlowMotionData.Segment) o2;
                // Segments order by start time, then end time, then speed divisor, each ascending;
                // a later field matters only when every earlier one is equal.
                return ComparisonChain.start().compare(segment.startTimeMs, otherSegment.startTimeMs).compare(segment.endTimeMs, otherSegment.endTimeMs).compare(segment.speedDivisor, otherSegment.speedDivisor).result();
            case 12:
                return androidx.media3.extractor.metadata.mp4.SlowMotionData.Segment.a((androidx.media3.extractor.metadata.mp4.SlowMotionData.Segment) o1, (androidx.media3.extractor.metadata.mp4.SlowMotionData.Segment) o2);
            case 13:
                return ((Double) o1).compareTo((Double) o2);
            case 14:
                return Long.compare(((WebvttCueInfo) o1).startTimeUs, ((WebvttCueInfo) o2).startTimeUs);
            case 15:
                return com.chartboost.sdk.impl.a7.a((File) o1, (File) o2);
            default:
                return com.applovin.impl.e8.b((com.applovin.impl.f8) o1, (com.applovin.impl.f8) o2);
        }
    }
}
