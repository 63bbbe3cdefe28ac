/*
 * Fits an ExtractorsFactory to a call that also supplies a Uri and a Map: it ignores both and
 * returns the factory's default extractor array.
 */
package com.alvolor.helpchatter;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public abstract class ExtractorsFactoryAdapter {
    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
