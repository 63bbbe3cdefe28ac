/*
 * Returns the immutable empty map for any data source; the argument is never read.
 */
package com.alvolor.helpchatter;

import androidx.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

public abstract class DataSourceMetadata {
    public static Map getMetadata(DataSource dataSource) {
        return Collections.EMPTY_MAP;
    }
}
