package com.alvolor.sharedlibs.kaAnalytics;

import android.app.Activity;

/**
 * Base class for each network. KaAnalytics reads isNetworkEnabled and networkType to decide which
 * calls reach it.
 */
public abstract class KaAnalyticsNetwork
{	
	public boolean isNetworkEnabled;
	public String networkName;
	public String releaseApiKey;
    public String configurationValue3;
	/**
	 * Its value is used as a bit mask when events are filtered by network type.
	 */
	public KaAnalyticsNetworkType networkType;
	/**
	 * Set by KaAnalytics when networks are loaded.
	 */
	public KaAnalyticsNetworkDelegate delegate;

	public abstract void doSomethingWithEvent(KaEvent kaEvent);

	//quit
	public void onQuitting() {}

	//log screen did appear
	public abstract void logScreenDidAppear(String screenName);

	//log event
	public abstract void logEvent(KaEvent kaEvent);

	//on location updated
	public abstract void onLocationUpdated();

	//on create
	public abstract void onCreate(Activity activity);

	//on destroy
	public abstract void onDestroy(Activity activity);

	//on pause
	public abstract void onPause(Activity activity);

	//on resume
	public abstract void onResume(Activity activity);

	//on application resume
	public void onApplicationResume() {}

	//on application pause
	public void onApplicationPause() {}
}
