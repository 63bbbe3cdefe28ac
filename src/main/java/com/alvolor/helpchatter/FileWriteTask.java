/*
 * A Callable that writes value to path with the given charset through FileSystem.tryWriteObject,
 * ready for submission to an executor. The flag is passed through unchanged. The result is a
 * Boolean, so callers learn of a failure from FALSE instead of from a thrown exception.
 */
package com.alvolor.helpchatter;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.cynovik.FileSystem;
import com.cynovik.FileSystemAsync;

import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileWriteTask implements Callable {
    public final String path;

    public final Object value;

    /**
     * Shared with the caller and handed to tryWriteObject as it is; this class never reads or sets
     * it.
     */
    public final AtomicBoolean flag;

    public final Charset charset;

    public FileWriteTask(String path, Object value, AtomicBoolean atomicBoolean, Charset charset) {
        this.path = path;
        this.value = value;
        this.flag = atomicBoolean;
        this.charset = charset;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String path = this.path;
        Object value = this.value;
        AtomicBoolean flag = this.flag;
        Charset charset = this.charset;
        ListeningExecutorService executorService = FileSystemAsync.executorService;
        // Reports success as a Boolean instead of propagating write failures
        try {
            FileSystem.tryWriteObject(path, value, flag, charset);
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }
}
