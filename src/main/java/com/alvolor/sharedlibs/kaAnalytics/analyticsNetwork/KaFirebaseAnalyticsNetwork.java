/*
 * Adapts the analytics interface to Firebase Analytics. Only logEvent does real work: it maps two
 * named events onto milestone event names built from string resources. It passes every other event
 * through with its metrics as bundle parameters. Each Firebase call is guarded by a null check on
 * an instance that exists only when the config enables the network, and user consent switches
 * collection on or off.
 */
package com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkConfigData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;

import java.util.HashMap;
import java.util.Locale;

/**
 * Firebase analytics network
 * Network type is analytics
 */
public class KaFirebaseAnalyticsNetwork extends KaAnalyticsNetwork implements KaUserConsent
{
	public final Context context;

	public FirebaseAnalytics firebaseAnalytics;
	
	public KaFirebaseAnalyticsNetwork(KaAnalyticsNetworkConfigData configData, Context context)
	{
		this.context = context;
		isNetworkEnabled = configData.isNetworkEnabled;
		networkType = KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE;
		this.networkName = configData.networkName;

		// When the network is disabled the instance stays null, which turns logEvent and consent
		// updates into no-ops.
		if (isNetworkEnabled)
		{
			firebaseAnalytics = FirebaseAnalytics.getInstance(context);
		}
	}

	@Override
	public void updateUserDidProvideConsent(boolean consent) {
		if (firebaseAnalytics != null) {
			firebaseAnalytics.setAnalyticsCollectionEnabled(consent);
		}
	}

	//Functions From Android Activity
	public void onCreate(Activity activity) {}

	//Functions From Android Activity
	public void onResume(Activity activity) {}

	//Functions From Android Activity
	public void onPause(Activity activity) {}

	//Functions From Android Activity
	public void onDestroy(Activity activity) {}


	// not implemented
	public void doSomethingWithEvent(KaEvent kaEvent) {}

	//logScreenDidAppear with screen name
	public void logScreenDidAppear(String screenName) {}

	//log event
	public void logEvent(KaEvent kaEvent) {
		if (firebaseAnalytics != null) {
			HashMap<String, Object> metrics = kaEvent.getMetricsData();

			String eventName = kaEvent.evntName;
			String eventName2 = "";
			String eventName3 = "";
			Bundle bundle = new Bundle();

			switch (eventName) {
				case "Retention_Day":
					int retentionDayIdentifier = 0;
					try {
						// A missing key hands parseInt a null, which throws NumberFormatException
						// just like a non-numeric string, so both fall back to day 0.
						retentionDayIdentifier = Integer.parseInt((String) metrics.get("retention_day_identifier"));
					} catch (NumberFormatException e){
						retentionDayIdentifier = 0;
					}

					eventName2 = context.getResources().getString(R.string.event_retention_milestone_firebase);
					// The resource string serves as the format pattern, with the day number as its
					// one argument; Locale.ENGLISH keeps the digits ASCII whatever the device
					// locale. An empty bundle is sent.
					String retentionEventName = String.format(Locale.ENGLISH, eventName2, retentionDayIdentifier);
					firebaseAnalytics.logEvent(retentionEventName, bundle);

					break;
				case "Puzzle_Complete":
					int levelIdentifier = 0;
					try {
						levelIdentifier = Integer.parseInt((String) metrics.get("level_identifier"));
					} catch (NumberFormatException e){
						levelIdentifier = 0;
					}

					// Levels 10, 20 and so on up to 150 each send a level-completed event; a
					// missing or unparseable level becomes 0, which also passes both tests.
					if (levelIdentifier <= 150) {
						if (levelIdentifier % 10 == 0) {
							eventName2 = context.getResources().getString(R.string.event_retention_ua_level_completed);
							eventName3 = String.format(Locale.ENGLISH, eventName2, levelIdentifier);
							firebaseAnalytics.logEvent(eventName3, bundle);
						}
					}

					// Levels 31, 79 and 151 send a separate milestone event; none of them is a
					// multiple of 10 at or below 150, so no level sends both.
					if (levelIdentifier == 31 || levelIdentifier == 79 || levelIdentifier == 151) {
						eventName2 = context.getResources().getString(R.string.event_puzzle_milestone_firebase);
						eventName3 = String.format(Locale.ENGLISH, eventName2, levelIdentifier);
						firebaseAnalytics.logEvent(eventName3, bundle);
					}
					break;
				default:
					eventName2 = kaEvent.evntName;

					// With no metrics, the event is logged with a null bundle.
					if(metrics.keySet().isEmpty()){
						bundle = null;
					} else {
						bundle = new Bundle();
						for (String key : metrics.keySet()) {
							String metric = (String)metrics.get(key);
							// Only the "value" key is sent as a double, and it must then hold a
							// numeric string for parseDouble; other values are cast to String and
							// stored as text, and a null "value" also takes the string route.
							if (metric != null && key.equals("value")) {
								bundle.putDouble(key, Double.parseDouble(metric));
							} else {
								bundle.putString(key, (String)metrics.get(key));
							}
						}
					}

					firebaseAnalytics.logEvent(eventName2, bundle);
					break;
			}
		}
	}

    // not implemented
	public void onLocationUpdated() {}
}
