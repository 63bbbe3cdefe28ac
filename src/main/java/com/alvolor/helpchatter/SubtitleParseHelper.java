/*
 * Static helpers that run a SubtitleParser over byte data. Output either streams to a caller's
 * consumer or is gathered into an ImmutableList and wrapped as a CuesWithTimingSubtitle; reset has
 * an empty body.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.common.collect.ImmutableList;

import j$.util.Objects;

public abstract class SubtitleParseHelper {

	public static void reset(SubtitleParser parser) {

	}

	public static void parseInto(SubtitleParser parser, byte[] data, SubtitleParser.OutputOptions outputOptions, Consumer consumer) {
		// Parses the whole array, from offset 0 through data.length; a null array throws
		// NullPointerException.
		parser.parse(data, 0, data.length, outputOptions, consumer);
	}

	// Collects all parsed cues into one subtitle.
	public static Subtitle parseToSubtitle(SubtitleParser parser, byte[] data, int offset, int length) {
		ImmutableList.Builder cues = ImmutableList.builder();

		Consumer consumer;
		Objects.requireNonNull(cues);
		consumer = new MultiListenerAdapter(cues, 22);

		SubtitleParser.OutputOptions options = SubtitleParser.OutputOptions.ALL;
		// OutputOptions.ALL requests output of all cues.
		parser.parse(data, offset, length, options, consumer);

		// build() runs after parse returns, so only output delivered during that call ends up in
		// the subtitle.
		return new CuesWithTimingSubtitle(cues.build());
	}
}
