/*
 * Packs several small factories and callbacks into one class whose only state is a mode. apply is
 * the one method that reads the mode: it casts its argument and forwards it to one of several
 * static methods. The extractor factory methods, fromBundle, and the filter callback a act the
 * same for any mode. The URI-taking extractor methods and the media3 option setters forward to
 * helper classes with this instance, and fromBundle rebuilds a VideoSize from a Bundle.
 */
package com.alvolor.helpchatter;

import android.graphics.drawable.AnimatedImageDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowInsets;

import androidx.arch.core.util.Function;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.wav.WavExtractor;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.Map;

/**
 * Adapter implementing several SDK callback interfaces; {@link #apply(Object)} selects its call by mode.
 */
public final class MultiInterfaceAdapter implements Bundleable.Creator, ExtractorsFactory, androidx.media3.extractor.ExtractorsFactory,
        com.mbridge.msdk.tracker.f, Function {
    /**
     * Read only in apply.
     */
    public final int mode;

    public MultiInterfaceAdapter(int i) {
        this.mode = i;
    }

    public static AnimatedImageDrawable asAnimatedImageDrawable(Object obj) {
        return (AnimatedImageDrawable) obj;
    }

    public static WindowInsets consumedWindowInsets() {
        return WindowInsets.CONSUMED;
    }

    /**
     * Check with this before calling asAnimatedImageDrawable, since that cast throws
     * ClassCastException for any other object.
     */
    public static boolean isAnimatedImageDrawable(Object obj) {
        return obj instanceof AnimatedImageDrawable;
    }

    @Override
    public boolean a(com.mbridge.msdk.tracker.e trackerFilterRule) {
        return com.mbridge.msdk.config.component.common.metrics.a_2.b(trackerFilterRule);
    }

    @Override
    public Object apply(Object obj) {
        int mode = this.mode;
        // The cast comes before the switch, so a wrong argument type throws whatever the mode is.
        com.applovin.impl.j5 maxAd = (com.applovin.impl.j5) obj;
        switch (mode) {
            // Though listed first, default matches only modes with no case of their own, for
            // example 0 or 17; modes 12 to 16, 18 and 19 take their own branches.
            default:
                return com.applovin.impl.sdk.ad.b_2.p(maxAd);
            case 12:
                return com.applovin.impl.a3.w(maxAd);
            case 13:
                return com.applovin.impl.a3.u(maxAd);
            case 14:
                return com.applovin.impl.a3.t(maxAd);
            case 15:
                return com.applovin.impl.a3.v(maxAd);
            case 16:
                return com.applovin.impl.a3.y(maxAd);
            case 18:
                return com.applovin.impl.sdk.ad.b_2.t(maxAd);
            case 19:
                return com.applovin.impl.sdk.ad.b_2.E(maxAd);
        }
    }

    @Override
    public Extractor[] createExtractors_2() {
        return WavExtractor.a();
    }

    @Override
    public androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorFactoryWrapper.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Missing keys fall back to 0 for width, height and rotation and to 1.0 for pixel ratio,
        // so an empty Bundle gives a 0 by 0 size with ratio 1.0.
        int width = bundle.getInt(VideoSize.b, 0);
        int height = bundle.getInt(VideoSize.c, 0);
        int rotationDegrees = bundle.getInt(VideoSize.d, 0);
        float pixelRatio = bundle.getFloat(VideoSize.e, 1.0f);
        return new VideoSize(width, height, rotationDegrees, pixelRatio);
    }

    @Override
    public androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactoryWrapper.setSubtitleParserFactory(this, factory);
    }

    @Override
    public Extractor[] createExtractors_3(Uri uri, Map map) {
        return ExtractorFactoryWrapper.createExtractors(this, uri, map);
    }

    @Override
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryAdapter.createExtractors(this, uri, map);
    }

    @Override
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {

        // A new WavExtractor is built on each call, so two callers never share one extractor.
        return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.wav.WavExtractor()};
    }
}
