/*
 * Converts AdMob paid-event data into two analytics payloads: a flat string map sent as an
 * "ad_impression" event to Firebase, and a JSON object for the Galdelia network. Both methods cast
 * the incoming RevenueData to AdMobRevenueData and read its ad JSON with defaults for missing
 * keys. The inherited flags gate only the sending. Each payload is still built and written to Log,
 * and in debuggable builds it is also appended to the inherited logHistoryStr.
 */
package com.alvolor.wordxbeachandroid.ads.admob;

import androidx.annotation.NonNull;

import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.kaadmob.admobmediation.AdMobRevenueData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalytics;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaGaldeliaAnalyticsNetwork;
import com.alvolor.sharedlibs.utils.KaLocationManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.ads.AdMediationRevenueLogger;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Maps AdMob paid-event JSON onto Firebase and Galdelia payloads. The three flags are read once in
 * the constructor, so later feature changes are not picked up by this instance.
 */
public class AdMobAdRevenueLogger extends AdMediationRevenueLogger {

    public AdMobAdRevenueLogger(@NonNull FeatureManager featureManager) {
        // Each flag is true only if FeatureManager reports the named feature as enabled.
        super.isGaldeliaAdRevLoggingEnabled = featureManager.isFeatureEnabled("galdeliaAdRevLogging");
        super.galdeliaImpressionShouldUseJson = featureManager.isFeatureEnabled("galdeliaImpressionShouldUseJson");
        super.isFirebaseAdRevLoggingEnabled = featureManager.isFeatureEnabled("firebaseAdRevLogging");
    }

    @Override
    public void logAdRevenueToFirebase(@NonNull String adImpressionEvent, @NonNull RevenueData revenueData,
                                          @NonNull HashMap<String, String> defaultMetrics, @NonNull KaAnalytics kaAnalytics) {
        AdMobRevenueData adMobRevenueData = (AdMobRevenueData) revenueData;
        JSONObject jsonRevenueData = adMobRevenueData.getAdJson();

        // The map is copied, so the caller's defaultMetrics map is left unchanged.
        HashMap<String, String> metricsData = new HashMap<>(defaultMetrics);
        metricsData.put("ad_platform", "admob");
        // ad_source is the mediation adapter class name
        metricsData.put("ad_source", JSONGetterHelper.getString(jsonRevenueData, "mediation_adapter_class_name", ""));
        // The format comes from the event name argument, not the JSON. Locale.ROOT keeps the
        // lower-casing the same on every device locale.
        metricsData.put("ad_format", adImpressionEvent.toLowerCase(Locale.ROOT));
        metricsData.put("ad_unit_name", JSONGetterHelper.getString(jsonRevenueData, "ad_unit_id", ""));
        // The micros value is converted to currency units. A missing key yields an empty string.
        String valueMicros = JSONGetterHelper.getString(jsonRevenueData, "value_micros", "");
        // Example: value_micros "2500" becomes 2500 / 1,000,000, which is "0.0025". A non-numeric
        // string makes parseDouble throw NumberFormatException out of this method.
        metricsData.put("value", valueMicros.isEmpty() ? "" : String.valueOf(Double.parseDouble(valueMicros) / 1_000_000.0));
        // Currency is fixed at USD here, while the Galdelia payload reads currency_code from the
        // JSON.
        metricsData.put("currency", "USD");

        KaEvent event = new KaEvent();
        event.evntName = "ad_impression";
        event.category = "Monetization";
        event.setMetricsData(metricsData);

        // Only the Firebase send depends on the flag; the event is still built and logged locally.
        if (isFirebaseAdRevLoggingEnabled) {
            kaAnalytics.logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE);
        }

        if (AppInfo.debuggable()) {
            logHistoryStr += "LOG_TO_FIREBASE:\n" + metricsData + "\n";
        }
        Log.i("LogAdImpression", "LOG_TO_FIREBASE:\n" + metricsData);
    }

    @Override
    public void logAdRevenueToGaldelia(@NonNull RevenueData revenueData, @NonNull KaGaldeliaAnalyticsNetwork galdeliaAnalyticsNetwork) throws Exception {
        AdMobRevenueData adMobRevenueData = (AdMobRevenueData) revenueData;
        JSONObject jsonRevenueData = adMobRevenueData.getAdJson();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ad_revenue_currency", JSONGetterHelper.getString(jsonRevenueData, "currency_code", ""));
        jsonObject.put("format", JSONGetterHelper.getString(jsonRevenueData, "ad_format", "").toLowerCase(Locale.ROOT));
        // precision_type defaults to 0 when the key is absent.
        jsonObject.put("revenue_precision", JSONGetterHelper.getInt(jsonRevenueData, "precision_type", 0));
        jsonObject.put("creative_id", JSONGetterHelper.getString(jsonRevenueData, "response_id", ""));
        jsonObject.put("placement", JSONGetterHelper.getString(jsonRevenueData, "ad_source_instance_name", ""));
        jsonObject.put("ad_unit_id", JSONGetterHelper.getString(jsonRevenueData, "ad_unit_id", ""));
        // Revenue is read as a double from the "revenue" key, not derived from value_micros as in
        // the Firebase payload.
        jsonObject.put("revenue", JSONGetterHelper.getDouble(jsonRevenueData, "revenue", 0.0));
        jsonObject.put("network_name", JSONGetterHelper.getString(jsonRevenueData, "ad_mediation_network", ""));
        // get country from KaLocationManager
        jsonObject.put("country", KaLocationManager.getCountryCode());
        jsonObject.put("network_placement", "N/A");

        // Raise the event to Galdelia analytics network if the feature flag is enabled
        if (isGaldeliaAdRevLoggingEnabled) {
        // The JSON branch sends the object built above. The other branch passes the raw ad value
        // and ad object, so the JSON is then used only for the log output below.
        if (galdeliaImpressionShouldUseJson)
            {
                galdeliaAnalyticsNetwork.eventAdImpressionAppLovin(jsonObject);
                Log.v("LogAdImpression", "JSON is used to log Ad revenue to Galdelia");
            } else {
                     galdeliaAnalyticsNetwork.eventAdImpressionAdMob(adMobRevenueData.getAdValue(), adMobRevenueData.getAdObject());
            }
        }

        if (AppInfo.debuggable()) {
            // toString(4) pretty-prints with an indent of four spaces; any JSONException it throws
            // propagates through the method's throws clause.
            logHistoryStr += "LOG_TO_GALDELIA:\n" + jsonObject.toString(4) + "\n";
        }
        Log.i("LogAdImpression", "LOG_TO_GALDELIA:\n" + jsonObject);
    }
}
