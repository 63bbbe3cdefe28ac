package com.alvolor.kaadmob.admobmediation;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.alvolor.androidsharedlibs.kainterface.generic.CompletionListener;
import com.alvolor.helpchatter.HelperUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 A helper class that contains logic for AdMob initialization
 */
public class AdMobInitializationHelper {

	/**
	 * Shared with the init task and the completion callbacks, which read and update these fields
	 * directly.
	 */
	public final AdMobManagerListener listener;
	public final AtomicBoolean initializing;
	public final AdMobStartupTime startupTime;
	
	/* Properties for retry configuration */
	public final Handler mainHandler;
	public final AtomicBoolean retryScheduled; // Protects against double-scheduling
	/**
	 * Delays for successive retries. Retries 1 to 5 wait 2, 4, 8, 16 and 32 s, and every later
	 * retry waits 64 s.
	 */
	public final int[] retryDelaysSeconds = {2, 4, 8, 16, 32, 64};
	/**
	 * A non-zero count also marks the logged init event as a reinitialization.
	 */
	public int retryCount = 0;
	
	/* Properties for timeout configuration */
	public final Handler timeoutHandler;
	public final int timeoutSeconds;
	public final List<String> testDeviceIds;
	public Runnable retryRunnable;
	
	/* Properties for returning completion */
	public Runnable timeoutRunnable;
	/**
	 * Set only by the completion callback, when the MobileAds adapter reports READY.
	 */
	public final AtomicBoolean initialized;
	
	/**
	 Exposed constructor for initialzing core library properties
	
	 @param timeoutSeconds When the initialization should return without a result
	 @param testDeviceIds Test devices to enable test ads for
	 @param adMobManagerListener Listener for logging
	 */
	public AdMobInitializationHelper(int timeoutSeconds, @Nullable List<String> testDeviceIds, @NonNull AdMobManagerListener adMobManagerListener) {
		/* Setup */
		this.startupTime = new AdMobStartupTime();
		this.listener = adMobManagerListener;
		
		/* Properties for retry configuration */
		initializing = new AtomicBoolean(false);
		mainHandler = new Handler(Looper.getMainLooper());
		retryScheduled = new AtomicBoolean(false);
		this.retryCount = 0;
		
		/* Properties for timeout configuration */
		this.timeoutHandler = new Handler(Looper.getMainLooper());
		this.timeoutSeconds = timeoutSeconds;
		this.testDeviceIds = testDeviceIds;
		
		/* Properties for returning completion */
		this.initialized = new AtomicBoolean(false);
		
	}
	
	/**
	 Method for initializing the MobileAds SDK
	
	 @param application Context to initialize with
	 @param completionListener Completion status after the call to initalize with
	 */
	public void initializeAdMob(@NonNull Application application, @NonNull CompletionListener<Boolean> completionListener) {
		// Return early if we are already initialized or initializing
		if (initialized.get() || initializing.get()) {
			return;
		}
		
		// Timing starts before the worker thread is created, so thread start-up is included in the
		// measured time.
		startupTime.didStart();
		
		// Raised before the thread starts, so a second call during initialization returns early.
		initializing.set(true);
		
		// Define runnable for initialization completion
		Runnable mobileAdsInitializationRunnable = new MobileAdsInitTask(this, application, completionListener);
		
		// SDK initialization runs on its own thread. This thread goes on to set test devices and
		// post the timeout.
		Thread mobileAdsInitializationThread = new Thread(mobileAdsInitializationRunnable, "AdMobInitializationHelper-mobileAdsInitializationThread");
		mobileAdsInitializationThread.start();
		
		// Force test devices to ensure test ads are served if needed
		if (this.testDeviceIds != null && !this.testDeviceIds.isEmpty() && !this.testDeviceIds.get(0).trim().isEmpty()) {
			Log.i("AdMobInitializationHelper", "MobileAds SDK - Test Ads Enabled for " + this.testDeviceIds);
			RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(this.testDeviceIds).build();
			MobileAds.setRequestConfiguration(configuration);
		}
		
		// A timeout of zero or less disables the fallback. Multiplying by 1000L keeps the
		// millisecond value in long arithmetic, so 30 s gives 30000 ms.
		if (!isInitialized() && timeoutSeconds > 0) {
			// Define the runnable to trigger timeout
			timeoutRunnable = new InitializationTimeoutRunnable(completionListener);

			// Set timout handler
			timeoutHandler.postDelayed(timeoutRunnable, timeoutSeconds * 1000L);
		}
	}
	
	/**
	 Getter for the initialized private status
	 */
	public boolean isInitialized() {
		return initialized.get();
	}
	
	/**
	 Method for scheduling a retry for the MobileAds initialization task
	
	 @param application Context to initialize with
	 @param completionListener Completion status after the call to initalize with
	 */
	public void retryAdsInitialization(@NonNull Application application, @NonNull CompletionListener<Boolean> completionListener) {
		// Protect from scheduling another retry while one is still scheduled
		if (retryScheduled.get()) {
			return;
		}
		
		// Raise the flag
		retryScheduled.set(true);
		
		int delaySeconds;
		if (retryCount < retryDelaysSeconds.length - 1) {
			delaySeconds = retryDelaysSeconds[retryCount];
		} else {
			delaySeconds = retryDelaysSeconds[retryDelaysSeconds.length - 1];
		}
		
		retryCount++;
		if (retryRunnable != null) {
			// This clears everything posted on mainHandler, which holds only retry work here.
			mainHandler.removeCallbacksAndMessages(null); // Clear previous
			retryRunnable = null;
		}
		
		long delayMillis = delaySeconds * 1000L;
		
		retryRunnable = new Runnable() {
			
			@Override
			public final void run() {
				// Clear the schedule flag
				retryScheduled.set(false);

				// Initialize ads again
				initializeAdMob(application, completionListener);

				// Clear runnables and messages
				mainHandler.removeCallbacksAndMessages(null);
				retryRunnable = null;
			}
		};
		
		mainHandler.postDelayed(retryRunnable, delayMillis);
	}

	/**
	 * Completion callback for MobileAds initialization. It logs every adapter, then decides the result
	 * from the MobileAds adapter alone.
	 */
	static class InitializationCompleteCallback implements OnInitializationCompleteListener {

		public final AdMobInitializationHelper helper;
		public final CompletionListener listener;

		public InitializationCompleteCallback(final AdMobInitializationHelper helper, final CompletionListener listener) {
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
			AdapterStatus status = initializationStatus.getAdapterStatusMap().get("com.google.android.gms.ads.MobileAds");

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

	/**
	 * Timeout fallback: reports completion as true, and discards any exception the listener throws.
	 */
	static class InitializationTimeoutRunnable implements Runnable {

		public final CompletionListener listener;

		public InitializationTimeoutRunnable(final CompletionListener listener) {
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
}
