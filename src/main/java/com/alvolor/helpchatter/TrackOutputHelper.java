/*
 * Static helpers that write sample data into an ExoPlayer TrackOutput, read either from a
 * DataReader or from a ParsableByteArray, each passing 0 as the last argument.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

public abstract class TrackOutputHelper {

    public static int sampleDataFromReader(TrackOutput process, DataReader state, int count, boolean flag) {
        try {
            // sampleData on a DataReader declares IOException; catching it and passing it through
            // rethrow lets the checked exception reach the caller unchanged without this method
            // declaring it.
            return process.sampleData(state, count, flag, 0);
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw keyword only tells the compiler that this
            // path ends here.
            throw rethrow(throwable);
        }
    }

    public static void writeSampleData(TrackOutput process, final ParsableByteArray data, final int position) {
        process.sampleData(data, position, 0);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // it is, without wrapping.
        throw (T) thrown;
    }

}
