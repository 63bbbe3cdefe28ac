/*
 * Process-wide singleton that opens a Localytics session when the count of started activities goes
 * from zero to one, and closes it when the count returns to zero, but only while session handling
 * is enabled. Resume and pause attach and detach the in-app message display activity and pass the
 * activity's intent on for test mode and push-open handling. Every Localytics call is skipped
 * until KaLocalyticsManager reports it is initialized. The optional LoggingDataSource is called
 * just before a session closes.
 */
package com.alvolor.sharedlibs.kaAnalytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.localytics.android.Localytics;

public class KaLocalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	private static final KaLocalyticsActivityLifecycleCallbacks instance = new KaLocalyticsActivityLifecycleCallbacks();
	private boolean shouldHandleSessions = false;
	/**
	 * Counts activities that are started and not yet stopped. It is updated even while session
	 * handling is off, so the count is right when handling is later enabled.
	 */
	private int activityCount = 0;
	private LoggingDataSource loggingDataSource;

	public static KaLocalyticsActivityLifecycleCallbacks getInstance() {
		return instance;
	}

	//enables or disables the handling of Localytics sessions and in-app messages in the activity callbacks
	public void setShouldHandleLocalyticsSessions(boolean shouldIt) {
		shouldHandleSessions = shouldIt;
	}

	public void setLoggingDataSource(LoggingDataSource loggingDataSource) {
		this.loggingDataSource = loggingDataSource;
	}

	private boolean hasActivities() {
		return activityCount > 0;
	}

	private void incrementActivityCount() {
		++activityCount;
	}

	private void decrementActivityCount() {
		--activityCount;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		//open a session when the first activity starts
		if (shouldHandleSessions && !hasActivities() && KaLocalyticsManager.getInstance().isInitialized()) {
			Localytics.openSession();
			Localytics.upload();
		}

		// Incremented after the check, so the check sees the count without this activity; a count
		// of 0 means this is the first one.
		incrementActivityCount();
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (shouldHandleSessions && KaLocalyticsManager.getInstance().isInitialized()) {
			Localytics.setInAppMessageDisplayActivity(activity);
			Localytics.handleTestMode(activity.getIntent());
			Localytics.handlePushNotificationOpened(activity.getIntent());
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (shouldHandleSessions && KaLocalyticsManager.getInstance().isInitialized()) {
			Localytics.dismissCurrentInAppMessage();
			Localytics.clearInAppMessageDisplayActivity();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Decremented before the check, so stopping the last activity (1 to 0) triggers the close.
		decrementActivityCount();

		//close the session when the last activity stops
		if (shouldHandleSessions && !hasActivities() && KaLocalyticsManager.getInstance().isInitialized()) {
			if (loggingDataSource != null) {
				loggingDataSource.logForSessionEnd();
			}
			Localytics.closeSession();
			Localytics.upload();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	public interface LoggingDataSource {
		void logForSessionEnd();
	}
}
