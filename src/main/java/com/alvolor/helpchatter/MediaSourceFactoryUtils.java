/*
 * Static helpers shaped like MediaSource.Factory configuration steps; each returns the given
 * factory as is, without applying its flag, CMCD factory or subtitle parser factory argument.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.extractor.text.SubtitleParser;

public abstract class MediaSourceFactoryUtils {
    public static MediaSource.Factory withFlag(MediaSource.Factory factory, boolean z) {
        return factory;
    }

    public static MediaSource.Factory withCmcd(MediaSource.Factory factory, CmcdConfiguration.Factory configFactory) {
        return factory;
    }

    public static MediaSource.Factory withSubtitles(MediaSource.Factory factory, SubtitleParser.Factory parserFactory) {
        return factory;
    }
}
