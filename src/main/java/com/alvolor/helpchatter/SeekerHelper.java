/*
 * Provides a static release hook for a timestamp seeker that does nothing.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

public abstract class SeekerHelper {

    public static void release(BinarySearchSeeker.TimestampSeeker instance) {

    }
}
