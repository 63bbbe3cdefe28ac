/*
 * Guava Supplier that, on each get(), hands the stored MediaSource.Factory to one of four static
 * ExoPlayer.Builder methods chosen by type.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.base.Supplier;

public final class PlayerBuilderSupplier2 implements Supplier {
	public final MediaSource.Factory mediaSourceFactory;
	public final int type;

	public PlayerBuilderSupplier2(MediaSource.Factory mediaSourceFactory, int type) {
		this.type = type;
		this.mediaSourceFactory = mediaSourceFactory;
	}

	// Supplier interface

	@Override
	public Object get() {
		// Types 0, 1 and 2 pick j, p and c, and any other value picks h. Nothing is cached, so
		// every get() repeats the call.
		switch (this.type) {
			case 0:
				return ExoPlayer.Builder.j(mediaSourceFactory);
			case 1:
				return ExoPlayer.Builder.p(mediaSourceFactory);
			case 2:
				return ExoPlayer.Builder.c(mediaSourceFactory);
			default:
				return ExoPlayer.Builder.h(mediaSourceFactory);
		}
	}
}
