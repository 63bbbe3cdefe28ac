/*
 * Static default that reports no response headers for any DataSource, always returning the shared
 * immutable empty map.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public abstract class DataSourceHeaders {
    public static Map getResponseHeaders(DataSource dataSource) {
        return Collections.EMPTY_MAP;
    }
}
