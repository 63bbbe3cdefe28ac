/*
 * Callbacks that the mediation code reports to. AdMobInitLoggingHelper calls logLtvAdInit once per
 * completed initialization with a summary of the adapter states.
 */
package com.alvolor.kaadmob.admobmediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

import java.util.HashMap;

/**
 Contains all of the needed callbacks
 */
public interface AdMobManagerListener {
	void onInitConsentStatus();
	void debugLog(DebugLogType type, String message, String tag);
	/**
	 * The failed adapter, state and description strings are parallel semicolon-joined lists over
	 * not-ready adapters, while adapterLatency covers every adapter as "network.latency";
	 * errorCode is 1 when no adapter was ready.
	 */
	void logLtvAdInit(@NonNull String network, boolean success, boolean allSdkInit, @Nullable String description, int errorCode, boolean isReinit, float startUpTime, int numberOfAdapters, String failedAdapters, String initializationState, String adapterDescription, String adapterLatency);
	void onError(Throwable throwable);
	void onPaidEvent(SolriNoProvider solriNoProvider, String adRequestPrefix, RevenueData adRevenueData);
	void didReceiveAdRewardWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> rewardParameters);
}
