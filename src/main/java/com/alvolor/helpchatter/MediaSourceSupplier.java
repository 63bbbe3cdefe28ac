/*
 * Guava Supplier that produces a media source factory on demand. It passes a factory class and a
 * DataSource.Factory to a static method of DefaultMediaSourceFactory.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.common.base.Supplier;

public final class MediaSourceSupplier implements Supplier {

    public final int type;
    public final Class mediaSourceFactoryClass;
    public final DataSource.Factory dataSourceFactory;

    public MediaSourceSupplier(Class cls, DataSource.Factory factory, int type) {
        this.type = type;
        this.mediaSourceFactoryClass = cls;
        this.dataSourceFactory = factory;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.type) {
            case 0:
                // Each call to get calls DefaultMediaSourceFactory.a again with the stored
                // arguments. Nothing is cached in this supplier.
                return DefaultMediaSourceFactory.a(this.mediaSourceFactoryClass, this.dataSourceFactory);
            case 1:
                return DefaultMediaSourceFactory.a(this.mediaSourceFactoryClass, this.dataSourceFactory);
            default:
                return DefaultMediaSourceFactory.a(this.mediaSourceFactoryClass, this.dataSourceFactory);
        }
    }
}
