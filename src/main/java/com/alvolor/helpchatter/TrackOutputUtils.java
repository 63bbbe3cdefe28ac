/*
 * Writes sample bytes into a Media3 TrackOutput from either a DataReader or a ParsableByteArray,
 * always as sample data part 0.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

public abstract class TrackOutputUtils {
    public static int sampleDataFromReader(TrackOutput trackOutput, DataReader dataReader, int length, boolean allowEndOfInput) {
        try {
            // Any Throwable, including the checked IOException that sampleData declares, is
            // rethrown through rethrowUnchecked, so callers need no throws clause.
            return trackOutput.sampleData(dataReader, length, allowEndOfInput, 0);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void sampleDataFromArray(TrackOutput trackOutput, ParsableByteArray parsableByteArray, int length) {
        trackOutput.sampleData(parsableByteArray, length, 0);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased, so th is thrown as itself. The RuntimeException return type
        // only lets callers write throw in front of the call.
        throw (T) th;
    }
}
