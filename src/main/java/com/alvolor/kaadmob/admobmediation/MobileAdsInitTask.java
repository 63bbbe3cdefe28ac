/*
 * Wraps Mobile Ads SDK initialization in a Runnable so it can be handed to an executor or handler.
 * The run method passes the helper and listener into an InitializationCompleteCallback, which gets
 * the completion event. If initialize throws straight away, the failure is reported here instead
 * and the helper's shared initializing flag is cleared.
 */
package com.alvolor.kaadmob.admobmediation;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.alvolor.androidsharedlibs.kainterface.generic.CompletionListener;

/**
 * Initializes the Mobile Ads SDK and reports the result to the given listener.
 */
public final class MobileAdsInitTask implements Runnable {
	private final AdMobInitializationHelper initializationHelper;
	private final Application application;
	private final CompletionListener completionListener;

	public MobileAdsInitTask(final AdMobInitializationHelper initializationHelper, final Application application,
	                         final CompletionListener completionListener) {
		this.initializationHelper = initializationHelper;
		this.application = application;
		this.completionListener = completionListener;
	}

	@Override
	public final void run() {
		try {
			// The callback object carries both the helper and the listener, so completion can be
			// reported and the helper updated from there.
			MobileAds.initialize(application, new AdMobInitializationHelper.InitializationCompleteCallback(initializationHelper, completionListener));
		} catch (Exception exception) {
			completionListener.onFail(exception, Boolean.FALSE);
			// Only the exception path resets the shared flag in this class; the listener is told
			// first.
			initializationHelper.initializing.set(false);
		}

	}
}
