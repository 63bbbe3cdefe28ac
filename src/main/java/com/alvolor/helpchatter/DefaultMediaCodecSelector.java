/*
 * Supplies decoders by passing each query straight to MediaCodecUtil, with no filtering or
 * reordering.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

public final class DefaultMediaCodecSelector implements MediaCodecSelector {

  @Override
  public final List<MediaCodecInfo> getDecoderInfos(
      String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
      throws MediaCodecUtil.DecoderQueryException {
    // Any DecoderQueryException from the lookup propagates to the caller unchanged.
    return MediaCodecUtil.getDecoderInfos(
        mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
  }
}
