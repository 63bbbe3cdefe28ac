/*
 * Guava Function that turns a Clock into a value built by an ExoPlayer.Builder static helper
 * together with the stored AnalyticsCollector.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;

import com.google.common.base.Function;

public final class PlayerBuilderFunction implements Function {

	public final int kind;
	public final AnalyticsCollector hidden;

	public PlayerBuilderFunction(AnalyticsCollector analyticsCollector, int kind) {

		this.kind=kind;
		this.hidden=analyticsCollector;
	}

	public final Object apply(Object obj) {
		// kind 0 uses r and other kinds use o; an input that is not a Clock throws
		// ClassCastException.
		switch (this.kind) {
		case 0:
			return ExoPlayer.Builder.r(this.hidden, (Clock)obj);
		default:
			return ExoPlayer.Builder.o(this.hidden, (Clock)obj);
		}
	}
}
