/*
 * Receives metadata from the player and discards every item, so none of it reaches other code.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;

public final class NoopMetadataOutput implements MetadataOutput {
    @Override
    public final void onMetadata(Metadata metadata) {
        // Metadata is ignored.
    }
}
