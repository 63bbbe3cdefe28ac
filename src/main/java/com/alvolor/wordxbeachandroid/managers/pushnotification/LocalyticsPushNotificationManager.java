/*
 * Forwards push registration and push-open intents to Localytics, skipping each call while the
 * analytics manager is not initialized. The opened and onNewIntent handlers also need the
 * pushEnabled flag fixed at construction, while setPushRegistrationID does not check it.
 * Exceptions from the SDK are caught and dropped, so callers carry on.
 */
package com.alvolor.wordxbeachandroid.managers.pushnotification;

import android.app.Activity;
import android.content.Intent;

import com.alvolor.sharedlibs.kaAnalytics.KaLocalyticsManager;
import com.alvolor.wordxbeachandroid.core.Application;
import com.localytics.android.Localytics;

public class LocalyticsPushNotificationManager {

	private boolean pushEnabled;

	public LocalyticsPushNotificationManager( boolean pushEnabled, Application app ) {
		this.pushEnabled = pushEnabled;
	}

	/**
	 * Only initialization is checked here, so the ID is registered and uploaded even when push was
	 * disabled at construction.
	 */
	public void setPushRegistrationID( String registrationID ) {
		if ( !KaLocalyticsManager.getInstance().isInitialized() )return;

		try {
			Localytics.setPushRegistrationId( registrationID );
			Localytics.upload();
		}
		catch (Exception e) {
			
		}
	}

	public void handlePushNotificationOpened( Intent intent ) {
		if ( !KaLocalyticsManager.getInstance().isInitialized() )return;
		// Ignored entirely when push was disabled at construction, so opened notifications are not
		// reported.
		if ( !this.pushEnabled )return;

		try {
			Localytics.handlePushNotificationOpened( intent );
		}
		catch (Exception e) {
			
		}
	}

	/**
	 * Method that is to be called in onNewIntent() method of activity
	 * @param activity
	 * @param intent
	 */
	public void onNewIntent( Activity activity, Intent intent ) {
		if ( !KaLocalyticsManager.getInstance().isInitialized() )return;
		if ( !this.pushEnabled )return;

		try {
			Localytics.onNewIntent( activity, intent );
		}
		catch (Exception e) {
			
		}
	}

	/** Is Push Enabled */
	public boolean isPushEnabled() {
		return this.pushEnabled;
	}
}
