/*
 * Builds a value from the stored size each time get is called, with the kind choosing the factory.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

import com.google.common.base.Supplier;

import java.util.concurrent.Semaphore;

public final class ResourceSupplier implements Supplier {
    public final int kind;
    public final int size;

    public ResourceSupplier(int size, int kind) {
        this.kind = kind;
        this.size = size;
    }

    @Override
    public final Object get() {
        // Kinds 0 and 1 call AsynchronousMediaCodecAdapter.Factory b and a. Any other kind gives a
        // new non-fair Semaphore with size permits.
        switch (kind) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.b(size);
            case 1:
                return AsynchronousMediaCodecAdapter.Factory.a(size);
            default:
                return new Semaphore(size, false);
        }
    }
}
