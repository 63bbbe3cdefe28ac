/*
 * Static hook that takes a timestamp seeker and does nothing with it.
 */
package com.alvolor.helpchatter;

import androidx.media3.extractor.BinarySearchSeeker;

public abstract class SeekerHelper2 {
   // Intentionally does nothing.
   public static void onTimestampSeek(BinarySearchSeeker.TimestampSeeker seeker) {
   }
}
