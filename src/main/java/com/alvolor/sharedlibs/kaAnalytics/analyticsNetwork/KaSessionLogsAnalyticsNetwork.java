package com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork;

import android.app.Activity;

import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkConfigData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.kaSesionLogs.KaSessionLogs;

/**
 * Session Logs analytics network
 * Network type is analytics
 */
public class KaSessionLogsAnalyticsNetwork extends KaAnalyticsNetwork
{
	/**
	 * No client is set up here. Events go straight to the shared session logs.
	 */
	public KaSessionLogsAnalyticsNetwork(KaAnalyticsNetworkConfigData configData)
	{
		networkName = configData.networkName;
		isNetworkEnabled = configData.isNetworkEnabled;
		networkType = KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION;
	}

	//Functions From Android Activity
	public void onCreate(Activity activity)
	{
		
	}

	//Functions From Android Activity
	public void onResume(Activity activity)
	{
		
	}

	//Functions From Android Activity
	public void onPause(Activity activity)
	{
		
	}

	//Functions From Android Activity
	public void onDestroy(Activity activity) {}

	// not implemented
	public void onLocationUpdated() {}

	// not implemented
	public void doSomethingWithEvent(KaEvent kaEvent) {}

	// not implemented
	public void logScreenDidAppear(String screenName) {}

	//log event
	public void logEvent( KaEvent kaEvent ) {
		// isNetworkEnabled is not checked here. Skipping disabled networks is left to the caller,
		// and the call passes null to getSharedInstance.
		KaSessionLogs.getSharedInstance(null).logEventAsync(kaEvent.evntName, kaEvent.category, kaEvent.getMetricsData());
	}
}
