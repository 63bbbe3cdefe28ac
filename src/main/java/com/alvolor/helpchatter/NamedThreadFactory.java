package com.alvolor.helpchatter;

import com.applovin.shadow.okhttp3.internal.Util;

import java.util.concurrent.ThreadFactory;

/**
 * Supplies threads for an executor by delegating to one of two okhttp Util.b methods. Every thread
 * from one factory gets the same stored name and daemon flag.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final int kind;
    public final String name;

    public NamedThreadFactory(String name, boolean daemon, int kind) {
        this.kind = kind;
        this.name = name;
        this.daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // Kind 0 uses the copy of Util under com.applovin.shadow. Every other kind uses the
        // okhttp3 one; both receive name, daemon flag and runnable in the same order.
        switch (this.kind) {
            case 0:
                return Util.b(this.name, this.daemon, runnable);
            default:
                return okhttp3.internal.Util.b(this.name, this.daemon, runnable);
        }
    }
}
