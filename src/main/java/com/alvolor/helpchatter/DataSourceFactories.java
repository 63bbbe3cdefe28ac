/*
 * Asks an HTTP data source factory for a new DataSource and returns it unchanged.
 */
package com.alvolor.helpchatter;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

public abstract class DataSourceFactories {
    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
