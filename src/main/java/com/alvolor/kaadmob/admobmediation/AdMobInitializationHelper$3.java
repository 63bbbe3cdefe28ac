package com.alvolor.kaadmob.admobmediation;

import com.alvolor.androidsharedlibs.kainterface.generic.CompletionListener;

/**
 * Timeout fallback: reports completion as true, and discards any exception the listener throws.
 */
class AdMobInitializationHelper$3 implements Runnable {

	public final CompletionListener listener;

	public AdMobInitializationHelper$3(final CompletionListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			this.listener.onComplete(true);
		}
		catch(Throwable throwable) {
		}
	}
}
