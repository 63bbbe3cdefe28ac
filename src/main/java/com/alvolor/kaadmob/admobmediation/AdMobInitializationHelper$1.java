package com.alvolor.kaadmob.admobmediation;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.alvolor.androidsharedlibs.kainterface.generic.CompletionListener;
import com.alvolor.helpchatter.HelperUtils;

/**
 * Completion callback for MobileAds initialization. It logs every adapter, then decides the result
 * from the MobileAds adapter alone.
 */
class AdMobInitializationHelper$1 implements OnInitializationCompleteListener {

	public final AdMobInitializationHelper helper;
	public final CompletionListener listener;

	public AdMobInitializationHelper$1(final AdMobInitializationHelper helper, final CompletionListener listener) {
		super();
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public final void onInitializationComplete(final InitializationStatus initializationStatus) {
		// Cleared before anything else, so a later retry can call initializeAdMob again even when
		// this attempt failed.
		this.helper.initializing.set(false);
		this.helper.startupTime.didStop();

		AdMobInitLoggingHelper.logLTVAdMediation(
			initializationStatus,
			this.helper.retryCount != 0,
			this.helper.startupTime.startUpTime(),
			this.helper.listener
		);

		// Readiness is judged only by this entry. Other adapters affect the logged event but not
		// the result.
		AdapterStatus status = (AdapterStatus)initializationStatus.getAdapterStatusMap().get("com.google.android.gms.ads.MobileAds");

		if(status == null || status.getInitializationState() != AdapterStatus.State.READY) {
			String description = "AdMob adapter missing";
			if(status != null) {
				description = status.getDescription();
			}

			// On failure, initialized stays false and any posted timeout remains scheduled.
			this.listener.onFail(new Throwable(HelperUtils.concatStrings("AdMob not ready: ", description)), false);
		}
		else {
			this.helper.initialized.set(true);
			Log.v("AdMobInitializationHelper", "MobileAds SDK Initialized successfully.");

			try {
				// Removing the timeout stops the listener from being completed a second time by
				// it.
				if(this.helper.timeoutRunnable != null) {
					this.helper.timeoutHandler.removeCallbacks(this.helper.timeoutRunnable);
					this.helper.timeoutRunnable = null;
				}

				this.listener.onComplete(true);
			}
			catch(Throwable throwable) {
				this.listener.onFail(throwable, true);
			}
		}
	}
}
