/*
 * Static Renderer defaults: disable, enable and setPlaybackSpeeds have empty bodies, and
 * getTimeoutUs ignores its arguments.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.Renderer;

public abstract class RendererHooks {
	public static void disable(Renderer renderer) {

	}

	public static void enable(Renderer renderer) {

	}

	// Renderer interface

	public static long getTimeoutUs(Renderer renderer, long playbackPositionUs, long loadingPositionUs) {
		// A fixed 10,000 microseconds, that is 10 ms, for every renderer and position.
		return 10000L;
	}

	public static void setPlaybackSpeeds(Renderer renderer, float currentPlaybackSpeed, float targetPlaybackSpeed) {

	}
}
