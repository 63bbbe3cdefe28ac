/*
 * MetadataOutput that forwards each Metadata to one of two static library handlers chosen by kind.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.offline.DownloadHelper;

public final class MetadataDispatcher implements MetadataOutput {

	public final int kind;

	public MetadataDispatcher(int kind) {
		this.kind=kind;
	}

	public final void onMetadata(Metadata metadata) {
		// kind 0 calls DefaultRendererCapabilitiesList.Factory.a, and any other kind calls
		// DownloadHelper.f.
		switch (this.kind) {
		case 0:
			DefaultRendererCapabilitiesList.Factory.a(metadata);
			return;
		default:
			DownloadHelper.f(metadata);
			return;
		}
	}

}
