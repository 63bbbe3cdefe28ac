package com.alvolor.kaadmob.admobmediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import j$.util.DesugarCollections;
import j$.util.Objects;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds analytics JSON from AdMob revenue and response data. It also maps adapter class names to
 * network names through adapterNetworkNames, whose lowercase keys are substrings of lowercased
 * class names.
 */
public class AdMobJsonHelper {

	/**
	 Adapter network map

	 Adapter NAME (when formed lowercase) to specified network name
	 */
	public static final Map<String, String> adapterNetworkNames = mapOfEntries(
		entry("adcolony", "AdColony"),
		entry("admob", "Google AdMob"),
		entry("amazon", "Amazon APS"),
		entry("applovin", "AppLovin"),
		entry("bidmachine", "BidMachine"),
		entry("bigo", "Bigo Ads"),
		entry("chartboost", "Chartboost"),
		entry("facebook", "Facebook"),
		entry("fyber", "DT Exchange"),
		entry("ironsource", "ironSource"),
		entry("mintegral", "Mintegral"),
		entry("mobileads", "Google Mobile Ads SDK"),
		entry("pangle", "Pangle"),
		entry("unity", "Unity Ads"),
		entry("vungle", "Liftoff Monetize")
	);

	/* Returns an unmodifiable entry for a simple key and value mapping */
	private static Map.Entry<String, String> entry(final String key, final String value) {
		return new AbstractMap.SimpleImmutableEntry<>(key, value);
	}

	/* Returns an unmodifiable map of the entries */
	@SafeVarargs
	private static Map<String, String> mapOfEntries(Map.Entry<String, String>... entries) {
		// Runs during class initialization. A null key or value, or a duplicate key, makes loading
		// this class fail.
		final Map<String, String> hashMap = new HashMap<>(entries.length);
		for (final Map.Entry<String, String> entry : entries) {
			final String key = Objects.requireNonNull(entry.getKey());
			final String value = Objects.requireNonNull(entry.getValue());
			final String existing = hashMap.put(key, value);
			if (existing != null) {
				throw new IllegalArgumentException("duplicate key: " + key);
			}
		}

		// Read-only, so lookups cannot be changed at runtime.
		return DesugarCollections.unmodifiableMap(hashMap);
	}

	/**
	 Method for generating a JSON object based off of the ad format and the ad response data

	 @param adFormat Requested format
	 @param adUnitId Unit Id
	 @param adValue Value of the ad request
	 @param responseInfo A callback object that provides information about the ad response if there is one
	 */
	@NonNull
	public static JSONObject getAdJson(final String adFormat, @NonNull final String adUnitId, @Nullable final AdValue adValue, @Nullable final ResponseInfo responseInfo) {
		final JSONObject json = new JSONObject();

		try {
			// The same format is written under two keys.
			json.put(AdMobKeys.AD_FORMAT, adFormat);
			json.put(AdMobKeys.AD_MEDIATION_AD_FORMAT, adFormat);
			json.put(AdMobKeys.AD_UNIT_ID, adUnitId);
			if (adValue != null) {
				json.put(AdMobKeys.CURRENCY_CODE, adValue.getCurrencyCode());
				json.put(AdMobKeys.VALUE_MICROS, adValue.getValueMicros());
				// Micros converted to currency units. For example, 1,250,000 micros gives 1.25.
				json.put(AdMobKeys.REVENUE, adValue.getValueMicros() / (double)1000000);
				json.put(AdMobKeys.PRECISION_TYPE, adValue.getPrecisionType());
			}

			if (responseInfo != null) {
				json.put(AdMobKeys.RESPONSE_ID, responseInfo.getResponseId());
				// Falls back to "unset" when the response has no mediation group name.
				json.put(AdMobKeys.MEDIATION_GROUP, responseInfo.getResponseExtras().getString("mediation_group_name", "unset"));
				final AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
				if (loadedAdapterResponseInfo != null) {
					final String adapterClassName = loadedAdapterResponseInfo.getAdapterClassName();
					json.put(AdMobKeys.AD_ADAPTER_CLASS_NAME, loadedAdapterResponseInfo.getAdapterClassName());
					json.put(AdMobKeys.AD_SOURCE_INSTANCE_NAME, loadedAdapterResponseInfo.getAdSourceInstanceName());
					json.put(AdMobKeys.AD_MEDIATION_NETWORK, getNetworkFromAdapter(adapterClassName));
				}
			}
		}
		catch (final JSONException jsonException) {
			// Never thrown
		}

		// If a put throws, the object still holds the values written before it.
		return json;
	}

	/**
	 Map an adapter class name to the mediation network name, or return it unchanged if no network matches
	 */
	public static String getNetworkFromAdapter(@Nullable final String adapterName) {
		// A null name maps to an empty string, not to null.
		if (adapterName == null) return "";

		// Locale.ROOT keeps lowercasing independent of the device language.
		final String formattedAdapterName = adapterName.toLowerCase(Locale.ROOT);
		// An unmatched name is returned in its original casing.
		String networkName = adapterName;
		for (final Map.Entry<String, String> entry : adapterNetworkNames.entrySet()) {
			// Example: "com.google.android.gms.ads.MobileAds" contains "mobileads", so it maps to
			// "Google Mobile Ads SDK". The first matching key in HashMap order wins.
			if (formattedAdapterName.contains(entry.getKey())) {
				networkName = entry.getValue();
				break;
			}
		}
		return networkName;
	}

	/**
	 Use the AdResponse data from the the ad object and return the mediation network used
	 */
	public static String getNetworkFromResponseInfo(final ResponseInfo adResponse, final String defaultNetwork) {
		String network = defaultNetwork;
		// adResponse must not be null. defaultNetwork is returned only when no adapter loaded the
		// ad.
		final AdapterResponseInfo adapterResponseInfo = adResponse.getLoadedAdapterResponseInfo();
		if (adapterResponseInfo != null) {
			network = getNetworkFromAdapter(adapterResponseInfo.getAdapterClassName());
		}
		return network;
	}
}
