/*
 * Receives, per network, the outcome of a logging attempt forwarded from the analytics dispatcher.
 */
package com.alvolor.sharedlibs.kaAnalytics;

public interface KaAnalyticsDelegate {
	public void analyticsLogDidSucceed (KaAnalyticsNetwork analyticsNetwork);
	public void analyticsLogDidFail (KaAnalyticsNetwork analyticsNetwork);
}
