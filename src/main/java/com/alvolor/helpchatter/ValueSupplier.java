/*
 * Returns a stored value chosen by kind, or for kind 0 a fresh instance of a stored class.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

// This class is a Supplier that returns a stored value, or a new instance of a stored class.
public final class ValueSupplier implements Supplier {

    public final int kind;
    public final Object value;

    public ValueSupplier(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                // getConstructor finds only a public no-argument constructor. A missing
                // constructor, a failing constructor or a class that is not a MediaSource.Factory
                // all end up wrapped in IllegalStateException.
                Class clazz = (Class) value;
                try {
                    return (MediaSource.Factory) clazz.getConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            case 1: {
                // Kinds 1 to 5 return the same stored instance on every call. A wrong type throws
                // ClassCastException here, not at construction.
                return (LoadControl) value;
            }
            case 2: {
                return (RenderersFactory) value;
            }
            case 3: {
                return (MediaSource.Factory) value;
            }
            case 4: {
                return (BandwidthMeter) value;
            }
            case 5: {
                return (TrackSelector) value;
            }
            default: {
                // The flag is read on each call, so later changes show up, and it is returned
                // boxed as a Boolean.
                return ((AtomicBoolean) value).get();
            }
        }
    }

}
