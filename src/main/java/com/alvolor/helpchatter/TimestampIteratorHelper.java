/*
 * Always returns C.TIME_UNSET without reading the iterator it is given.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.C;
import androidx.media3.common.util.TimestampIterator;

public abstract class TimestampIteratorHelper {
    public static long getUnsetTimeUs(TimestampIterator timestampIterator) {
        return C.TIME_UNSET;
    }
}
