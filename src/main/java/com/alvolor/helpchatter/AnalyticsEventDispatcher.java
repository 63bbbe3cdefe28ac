/*
 * Adapts one stored analytics event into a ListenerSet.Event, so the listener set can replay it on
 * each registered AnalyticsListener. The constructor captures an event time, an int payload and a
 * kind selector, and invoke casts the listener and picks the callback by kind.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventDispatcher implements ListenerSet.Event {

	public final int kind;
	public final AnalyticsListener.EventTime time;
	public final int value;

	/**
	 * Argument order is time, payload, then kind, which differs from the field order.
	 */
	public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, int value, int kind) {

		this.kind=kind;
		this.time=eventTime;
		this.value=value;
	}
	public final void invoke(Object obj) {
		AnalyticsListener.EventTime eventTime=time;
		int number=value;
		// kind 0 is audio session id, 1 is playback state, 2 is repeat mode, 3 is suppression
		// reason and 4 is timeline change; any other value, such as 5 or -1, falls to the DRM
		// branch.
		switch (kind) {
		case 0:
			((AnalyticsListener)obj).onAudioSessionIdChanged(eventTime, number);
			return;
		case 1:
			((AnalyticsListener)obj).onPlaybackStateChanged(eventTime, number);
			return;
		case 2:
			((AnalyticsListener)obj).onRepeatModeChanged(eventTime, number);
			return;
		case 3:
			((AnalyticsListener)obj).onPlaybackSuppressionReasonChanged(eventTime, number);
			return;
		case 4:
			((AnalyticsListener)obj).onTimelineChanged(eventTime, number);
			return;
		default:
			// The default branch fires both DRM-acquired overloads, the one-argument form first
			// and then the form with the int payload.
			AnalyticsListener analyticsListener=(AnalyticsListener)obj;
			analyticsListener.onDrmSessionAcquired(eventTime);
			analyticsListener.onDrmSessionAcquired(eventTime, number);
			return;
		}
	}

}
