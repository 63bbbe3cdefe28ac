package com.alvolor.sharedlibs.kaAnalytics;

/**
 * Implemented by KaAnalytics to collect log results from each network.
 */
public interface KaAnalyticsNetworkDelegate {
	//analytics log did log to network
	public void analyticsNetworkDidLog (KaAnalyticsNetwork analyticsNetwork);
	//did fail to log
	public void analyticsNetworkDidFailToLog(KaAnalyticsNetwork analyticsNetwork);
}
