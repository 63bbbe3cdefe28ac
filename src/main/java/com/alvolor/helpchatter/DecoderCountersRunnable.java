/*
 * Runnable pairing a Media3 audio EventDispatcher with a DecoderCounters object and, when run,
 * handing both to one of two static dispatcher methods chosen by kind.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

// kind 값에 따라 디코더 카운터를 디스패처에 전달하는 Runnable
public final class DecoderCountersRunnable implements Runnable
{
	public final int kind;
	public final AudioRendererEventListener.EventDispatcher dispatcher;
	public final DecoderCounters counters;

	public DecoderCountersRunnable(AudioRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int kind)
	{
		this.kind = kind;
		this.dispatcher = dispatcher;
		this.counters = counters;
	}

	@Override
	public final void run()
	{
		// kind 0 selects the first method; every other value, negative included, selects the
		// second.
		if (kind == 0)
		{
			AudioRendererEventListener.EventDispatcher.c(dispatcher, counters);
		}
		else
		{
			AudioRendererEventListener.EventDispatcher.d(dispatcher, counters);
		}
	}
}
