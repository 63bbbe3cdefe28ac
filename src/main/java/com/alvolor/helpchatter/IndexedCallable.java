package com.alvolor.helpchatter;

import com.cynovik.FileSystem;

import java.util.concurrent.Callable;

/**
 * A deferred FileSystem write for an executor, selected by index: 6 writes the second argument as
 * JSON to the path given first. The result is the write's.
 */
public final class IndexedCallable implements Callable<Boolean> {
    public final int index;
    public final Object first;
    public final Object second;

    public IndexedCallable(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public Boolean call() throws Exception {
        return FileSystem.tryWriteJson((String) first, second);
    }
}
