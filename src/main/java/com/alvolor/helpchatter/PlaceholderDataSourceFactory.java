/*
 * Supplies ExoPlayer with a new PlaceholderDataSource on every createDataSource call, so no two
 * callers share an instance.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.PlaceholderDataSource;

public final  class PlaceholderDataSourceFactory implements DataSource.Factory {
    @Override // com.google.android.exoplayer2.upstream.DataSource.Factory
    public final DataSource createDataSource() {
        return new PlaceholderDataSource();
    }
}
