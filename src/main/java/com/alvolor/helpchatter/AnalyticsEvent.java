/*
 * Carries an event time, a string and two longs captured at construction. On invoke() it passes
 * them, together with the listener, to a static DefaultAnalyticsCollector dispatcher; kind 0
 * selects a0 and every other kind selects g.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// ListenerSet.Event that forwards to one of two DefaultAnalyticsCollector dispatchers, chosen by kind.
public final class AnalyticsEvent implements ListenerSet.Event {

	/**
	 * The string argument is stored as sessionId, and the two longs, in order, as positionMs and
	 * bufferedMs.
	 */
	public AnalyticsEvent(
		AnalyticsListener.EventTime eventTime,
		String factoryName,
		long previousStartTimeMs,
		long startTimeMs,
		int kind
	) {
		this.kind = kind;
		this.eventTime = eventTime;
		this.sessionId = factoryName;
		this.positionMs = previousStartTimeMs;
		this.bufferedMs = startTimeMs;
	}

	@Override
	public void invoke(Object listener) {
		// The listener is cast to AnalyticsListener, so a listener of another type throws
		// ClassCastException.
		if (this.kind != 0) {
			long bufferedMs = this.bufferedMs;
			DefaultAnalyticsCollector
				.g(
					this.eventTime,
					this.sessionId,
					this.positionMs,
					bufferedMs,
					(AnalyticsListener) listener
				);
		} else {
			long bytesTransferred = this.bufferedMs;
			DefaultAnalyticsCollector
				.a0(
					this.eventTime,
					this.sessionId,
					this.positionMs,
					bytesTransferred,
					(AnalyticsListener) listener
				);
		}
	}

	public final int kind;
	public final AnalyticsListener.EventTime eventTime;
	public final String sessionId;
	public final long positionMs;
	public final long bufferedMs;
}
