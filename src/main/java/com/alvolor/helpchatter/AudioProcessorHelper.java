/*
 * Returns timeUs unchanged; the audio processor argument is not read.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.audio.AudioProcessor;

public abstract class AudioProcessorHelper {
    public static long getAdjustedTimeUs(AudioProcessor audioProcessor, long timeUs) {
        return timeUs;
    }
}
