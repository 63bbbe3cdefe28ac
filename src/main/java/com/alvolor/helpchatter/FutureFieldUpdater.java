/*
 * Compare-and-swaps an object field of an AbstractFuture at a raw offset. It retries while the
 * field still holds expected and returns false once it holds another value.
 */
package com.alvolor.helpchatter;

import com.google.common.util.concurrent.AbstractFuture;

import sun.misc.Unsafe;

public abstract class FutureFieldUpdater {

    public static boolean casField(Unsafe unsafeAccess, AbstractFuture<?> future, long off, Object expected, Object update) {
        while (!unsafeAccess.compareAndSwapObject(future, off, expected, update)) {
            Object current = unsafeAccess.getObject(future, off);
            if (current != expected)
                return false;
        }
        return true;
    }
}
