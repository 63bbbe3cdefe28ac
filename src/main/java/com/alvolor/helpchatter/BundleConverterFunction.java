/*
 * One Guava Function class that holds many unrelated conversions, and the kind fixed at
 * construction picks which one apply performs. Most branches move media objects to and from
 * Android Bundles; the others wrap an extractor or a track, copy a collection, return an iterator,
 * build an analytics collector from a clock, or quote a string. The input is cast to the type its
 * branch expects, so a mismatched input throws ClassCastException.
 */
package com.alvolor.helpchatter;

import android.os.Bundle;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.text.Cue;
import androidx.media3.exoplayer.MediaExtractorCompat;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Multimaps;
import com.google.common.net.MediaType;
import com.google.common.util.concurrent.ClosingFuture;

import java.util.Collection;

public final class BundleConverterFunction implements Function {
  public final int kind;



  public BundleConverterFunction(int kind) {
    this.kind = kind;
  }



  @Override
  public final Object apply(Object input) {
    // Kinds 0 to 28 each have their own case; every other value, negatives included, falls to the
    // default TrackGroup-to-Bundle branch.
    switch (this.kind) {
      case 0:
        return BundledExtractorsAdapter.a((Extractor) input);
      case 1:
        return ((ClosingFuture) input).c;
      case 2: {
        Bundle bundle;
        // Kinds 2 and 4 both turn a Cue into a Bundle, one serializable and one binder-based,
        // while kind 3 reads a Bundle back into a Cue.
        bundle = ((Cue) input).toSerializableBundle();
        return bundle;
      }

      case 3: {
        return Cue.fromBundle((Bundle) input);
      }


      case 4: {
        return ((Cue) input).toBinderBasedBundle();
      }

      case 5:
        return CuesWithTimingSubtitle.a((CuesWithTiming) input);
      case 6:
        return ((TrackGroupArray) input).toBundle();
      case 7:
        return ((DefaultTrackSelector.SelectionOverride) input).toBundle();
      case 8:
        return TrackGroupArray.fromBundle((Bundle) input);
      case 9:
        return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) input);
      case 10:
        // Kinds 10 and 11 build the same-named collector for the two player libraries, so the
        // clock must come from the matching package.
        return new DefaultAnalyticsCollector((Clock) input);
      case 11:
        return new androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector((androidx.media3.common.util.Clock) input);
      case 12:
        return ((Iterable) input).iterator();
      case 13:
        return Label.fromBundle((Bundle) input);
      case 14:
        return ((Label) input).toBundle();
      case 15:
        return MediaExtractorCompat.a((Extractor) input);
      case 16:
        return ((StreamKey) input).toBundle();
      case 17:
        return ((MediaItem.SubtitleConfiguration) input).toBundle();
      case 18:
        return StreamKey.fromBundle((Bundle) input);
      case 19:
        return MediaItem.SubtitleConfiguration.fromBundle((Bundle) input);
      case 20:
        // Quote the string and escape CR, backslash and double quote when it is empty or has characters outside the token set.
        String quote = (String) input;
        // An empty string is always quoted, which gives a two-character result of two double
        // quotes; a non-empty string that passes the matcher comes back as the same object.
        if (!MediaType.h.matchesAllOf(quote) || quote.isEmpty()) {
          // The extra 16 characters leave room for both quotes and a few escapes; more escapes
          // simply make the builder grow.
          StringBuilder sb = new StringBuilder(quote.length() + 16);
          sb.append('\"');
          for (int i = 0; i < quote.length(); i++) {
            char charAt = quote.charAt(i);
            // When quoting applies, x"y becomes "x\"y", and a carriage return is kept but preceded
            // by a backslash.
            if (charAt == '\r' || charAt == '\\' || charAt == '\"') {
              sb.append('\\');
            }
            sb.append(charAt);
          }
          sb.append('\"');
          quote = sb.toString();
        }
        return quote;
      case 21:
        return ImmutableMultiset.copyOf((Collection) input);
      case 22:
        // Kind 22 returns its input unchanged after the cast, so it acts as an identity that only
        // checks the type.
        return (Track) input;
      case 23:
        return Mp4Extractor.a((androidx.media3.extractor.mp4.Track) input);
      case 24:
        return Multimaps.a((Collection) input);
      case 25:
        return Timeline.Window.fromBundle((Bundle) input);
      case 26:
        return Timeline.Period.fromBundle((Bundle) input);
      case 27:
        return Format.fromBundle((Bundle) input);
      case 28:
        return TrackGroupArray.a((TrackGroup) input);
      default:
        return ((TrackGroup) input).toBundle();
    }
  }
}
