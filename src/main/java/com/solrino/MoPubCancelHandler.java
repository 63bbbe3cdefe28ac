/*
 * Shared main-thread timer: startCountdown posts the runnable to run after timeout milliseconds,
 * but only while enabled, and stopCountdown removes that same runnable.
 */
package com.solrino;

import android.os.Handler;
import android.os.Looper;

public class MoPubCancelHandler {
	public static MoPubCancelHandler instance = new MoPubCancelHandler();

	public Handler handler = new Handler(Looper.getMainLooper());
	public boolean enabled = false;
	/**
	 * Defaults to 300000 ms, five minutes; setTimer affects only countdowns started after it.
	 */
	public long timeout = 300000;

	public static MoPubCancelHandler getInstance() {
		return instance;
	}

	public void startCountdown(Runnable runnable) {
		if (this.enabled) {
			handler.postDelayed(runnable, timeout);
		}
	}

	public void stopCountdown(Runnable runnable) {
		handler.removeCallbacks(runnable);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTimer(long milliseconds){
		timeout = milliseconds;
	}
}
