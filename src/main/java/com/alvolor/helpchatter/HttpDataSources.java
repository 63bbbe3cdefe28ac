/*
 * Asks the given HTTP data source factory for a new data source and returns it unchanged.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public abstract class HttpDataSources {
  public static DataSource createDataSource(HttpDataSource.Factory factory) {
    return factory.createDataSource_2();
  }
}
