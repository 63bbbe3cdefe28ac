/*
 * Static factories for Android's DelegateLastClassLoader and InMemoryDexClassLoader, plus an empty
 * method.
 */
package com.alvolor.helpchatter;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class DexClassLoaders {
    /**
     * The returned loader searches dexPath before asking parent, the reverse of the usual
     * parent-first order.
     */
    public static DelegateLastClassLoader newDelegateLastClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    /**
     * Loads classes from dex bytes held in memory, with no dex file on disk.
     */
    public static InMemoryDexClassLoader newInMemoryDexClassLoader(ByteBuffer[] dexBuffers, ClassLoader parent) {
        return new InMemoryDexClassLoader(dexBuffers, parent);
    }

    public static void noOp() {}
}
