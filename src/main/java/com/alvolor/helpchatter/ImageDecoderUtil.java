/*
 * Static forwarders to an ImageDecoder's output and input buffer methods, so callers pass and
 * receive plain Object. A queued input that is not a DecoderInputBuffer throws ClassCastException
 * before it reaches the decoder.
 */
package com.alvolor.helpchatter;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.image.ImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;

public abstract class ImageDecoderUtil {

    public static Object dequeueOutputBuffer(ImageDecoder imageDecoder) throws ImageDecoderException {
        return imageDecoder.dequeueOutputBuffer();
    }

    public static void queueInputBuffer(ImageDecoder imageDecoder, Object inputBuffer) throws ImageDecoderException {
        imageDecoder.queueInputBuffer((DecoderInputBuffer) inputBuffer);
    }
}
