/*
 * When the Firebase app this listener is registered with is deleted, onDeleted ignores the name
 * and options it receives and calls onAppDelete on the callbacks given at construction.
 */
package com.alvolor.helpchatter;

import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.sessions.SessionsActivityLifecycleCallbacks;

// Forwards Firebase app deletion to the Sessions lifecycle callbacks.
public final class SessionsDeletionListener implements FirebaseAppLifecycleListener {
	public SessionsDeletionListener(SessionsActivityLifecycleCallbacks sessionsActivityLifecycleCallbacks) {
		this.callbacks = sessionsActivityLifecycleCallbacks;
	}

	@Override
	public void onDeleted(String name, FirebaseOptions options) {
		this.callbacks.onAppDelete();
	}

	/**
	 * The callbacks are held by a strong reference, so they stay reachable as long as this
	 * listener is.
	 */
	public final SessionsActivityLifecycleCallbacks callbacks;
}
