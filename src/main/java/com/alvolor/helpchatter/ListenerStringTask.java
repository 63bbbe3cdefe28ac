/*
 * Runnable that passes an AppLovinBidTokenCollectionListener and a string to one of two static
 * methods chosen by kind.
 */
package com.alvolor.helpchatter;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

// kind 값에 따라 리스너에 문자열을 전달하는 Runnable
public final class ListenerStringTask implements Runnable
{
	public final int kind;
	public final AppLovinBidTokenCollectionListener listener;
	public final String text;

	public ListenerStringTask(AppLovinBidTokenCollectionListener listener, String text, int kind)
	{
		this.kind = kind;
		this.listener = listener;
		this.text = text;
	}

	@Override
	public final void run()
	{
		// Only kind 0 takes the first call; every other kind takes the second.
		if (kind == 0)
		{
			com.applovin.impl.v2.e(listener, text);
		}
		else
		{
			com.applovin.impl.v2.l(listener, text);
		}
	}
}
