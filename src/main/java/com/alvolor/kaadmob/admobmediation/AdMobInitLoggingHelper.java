package com.alvolor.kaadmob.admobmediation;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Map;
import java.util.Set;

/**
 * Turns the SDK's per-adapter initialization status into counts and semicolon-joined strings for
 * one analytics event.
 */
public class AdMobInitLoggingHelper {

	/**
	 Wrapper for Adapter Initialization Info
	 */
	public static class AdapterInitResult {
		public final boolean anyAdapterReady;
		public final boolean allAdaptersReady;
		public final String adapterLatencies;
		public final String notReadyNetworks;
		public final String notReadyStates;
		public final String notReadyDescriptions;
		public final int readyAdapterCount;

		public AdapterInitResult(
			boolean anyReady,
			boolean allReady,
			int readyCount,
			String latencies,
			String networks,
			String states,
			String descriptions
		) {
			this.anyAdapterReady = anyReady;
			this.allAdaptersReady = allReady;
			this.readyAdapterCount = readyCount;
			this.adapterLatencies = latencies;
			this.notReadyNetworks = networks;
			this.notReadyStates = states;
			this.notReadyDescriptions = descriptions;
		}

		/**
		 * Empty result: nothing is ready. It is used for an empty adapter map and when aggregation
		 * throws.
		 */
		public AdapterInitResult() {
			this.anyAdapterReady = false;
			this.allAdaptersReady = false;
			this.readyAdapterCount = 0;
			this.adapterLatencies = "";
			this.notReadyNetworks  = "";
			this.notReadyStates = "";
			this.notReadyDescriptions = "";
		}
	}

	/**
	 We are using our own logic to determine readiness of the Mobile Ads SDK
	
	 @param status The object status OnInitializationComplete returns
	 @return anyAdapterReady means at least one adapter is ready to continue
	 */
	private static AdapterInitResult uaSanitizeInitAdapters(InitializationStatus status) {
		Map<String, AdapterStatus> allAdaptersMap = status.getAdapterStatusMap();
		// With no adapters this returns false for allAdaptersReady, rather than the true the loop
		// would start with.
		if (allAdaptersMap.isEmpty()) {
			return new AdapterInitResult();
		}

		try {
			boolean anyAdapterReady = false;
			boolean allAdaptersReady = true;
			int readyAdapterCount = 0;
			StringBuilder adapterLatencies = new StringBuilder();
			StringBuilder notReadyNetworks = new StringBuilder();
			StringBuilder notReadyStates = new StringBuilder();
			StringBuilder notReadyDescriptions = new StringBuilder();

			Set<String> allAdapters = allAdaptersMap.keySet();
			for (String adapterName : allAdapters) {
				// Skip any empty or null values
				AdapterStatus adapterStatus = allAdaptersMap.get(adapterName);
				if (adapterStatus == null) {
					continue;
				}

				boolean isReady = (adapterStatus.getInitializationState() == AdapterStatus.State.READY);
				// Unknown adapter names keep their raw class name as the network.
				String networkName = AdMobJsonHelper.getNetworkFromAdapter(adapterName);

				// Add latencies to the list
				if (adapterLatencies.length() > 0) {
					adapterLatencies.append(";");
				}
				// Latencies cover every adapter, ready or not. Example: "AppLovin.35;Pangle.120".
				adapterLatencies.append(networkName)
					.append(".")
					.append(adapterStatus.getLatency());

				if (isReady) {
					anyAdapterReady = true;
					readyAdapterCount++;
				}
				else {
					allAdaptersReady = false;

					// Add to not ready
					if (notReadyNetworks.length() > 0) {
						notReadyNetworks.append(";");
						notReadyStates.append(";");
						notReadyDescriptions.append(";");
					}

					notReadyNetworks.append(networkName);
					notReadyStates.append(adapterStatus.getInitializationState());
					notReadyDescriptions.append(adapterStatus.getDescription());
				}
			}

			return new AdapterInitResult(
				anyAdapterReady,
				allAdaptersReady,
				readyAdapterCount,
				adapterLatencies.toString(),
				notReadyNetworks.toString(),
				notReadyStates.toString(),
				notReadyDescriptions.toString()
			);
		}
		catch (Exception e) {
			// This should never happen
			return new AdapterInitResult();
		}
	}
	
	/**
	 Adapter intialization logging
	
	 @param status The object status OnInitializationComplete returns
	 @param isReInit True if it is an reinitialization check
	 @param startUpTime Initialization time in seconds
	 @param analyticsLogger Listener that receives the log event
	 */
	public static void logLTVAdMediation(@Nullable InitializationStatus status, boolean isReInit, float startUpTime, AdMobManagerListener analyticsLogger) {
		// A null status logs nothing at all.
		if (status == null) {
			return;
		}
		
		// Run sanitization to collect / aggregate adapter info
		AdapterInitResult result = uaSanitizeInitAdapters(status);
		
		// Set parameters not coming from adapters
		boolean success = result.anyAdapterReady;
		int errorCode = 0;
		String description = "None";
		if (!success) {
			description = "SDK Initialization Failed";
			errorCode = 1;
		}

		// Log the event
		analyticsLogger.logLtvAdInit(
			"Google",
			success,
			result.allAdaptersReady,
			description,
			errorCode,
			isReInit,
			startUpTime,
			result.readyAdapterCount,
			result.notReadyNetworks,
			result.notReadyStates,
			result.notReadyDescriptions,
			result.adapterLatencies
		);
	}
	
}
