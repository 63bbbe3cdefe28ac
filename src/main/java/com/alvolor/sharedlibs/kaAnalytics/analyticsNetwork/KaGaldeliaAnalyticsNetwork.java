/*
 * Forwards app analytics to the Galdelia SDK: logEvent maps a few KaEvent names to milestone
 * events or a transaction and passes other names through unchanged, while the impression methods
 * hand ad data straight to the SDK. initGaldelia configures and connects the SDK instance obtained
 * from the context and releaseApiKey. It runs from the constructor, from
 * reInitializeGaldeliaAfterConsent and on every onResume while the network is enabled. The two CMP
 * flags are read only by initGaldelia, so a change takes effect on the next init. Each consent
 * update switches the SDK between opt-in and opt-out.
 */
package com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkConfigData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.galdelia.android.GaldeliaSDK;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Sends KaEvents and ad impressions to the Galdelia SDK, and passes user consent through as opt-in
 * or opt-out.
 */
public class KaGaldeliaAnalyticsNetwork extends KaAnalyticsNetwork implements KaUserConsent {
    public static final String GALDELIA_EVENT_NAME_RETENTION = "Retention_Day";
    public static final String GALDELIA_PARAMETER_RETENTION_DAY_IDENTIFIER = "retention_day_identifier";

    public static final String GALDELIA_PARAMETER_NAME_CURRENCY = "currency";
    public static final String GALDELIA_PARAMETER_NAME_UNIT_PRICE = "unit_price";
    public static final String GALDELIA_PARAMETER_NAME_QUANTITY = "quantity";
    public static final String GALDELIA_PARAMETER_NAME_PRODUCT_ID = "product_id";
    public static final String GALDELIA_PARAMETER_NAME_PURCHASE_DATA = "purchase_data";
    public static final String GALDELIA_PARAMETER_NAME_DATA_SIGNATURE = "data_signature";

    public static final String GALDELIA_EVENT_IAP_SUCCESS = "IAP_Success";

    /**
     * Data fields handed to the SDK through optInParams on every initGaldelia call.
     */
    public static final String[] optInParams = { "ip_address", "advertising_id", "developer_device_id",
            "limit_ad_tracking", "referrer", "platform", "os_version", "device_model",
            "device_brand", "connection_type" };

    /**
     * Both flags must be true for initGaldelia to call optInOutUsingCMP; each starts false and is
     * set only through its setter.
     */
    public boolean cmpEnabled;
    public boolean optInOutUsingCmp;

    /**
     * Used with releaseApiKey for every GaldeliaSDK.getInstance call and to read the milestone
     * name formats from string resources.
     */
    public final Context context;

    /**
     * The CMP flags are still false here, so the first init never calls optInOutUsingCMP. Set
     * them, then call reInitializeGaldeliaAfterConsent or wait for onResume.
     */
    public KaGaldeliaAnalyticsNetwork(KaAnalyticsNetworkConfigData config, @NonNull Context context) {
        super();
        this.networkName = config.networkName;
        this.isNetworkEnabled = config.isNetworkEnabled;
        this.releaseApiKey = config.releaseKey;
        this.networkType = KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA;

        this.context = context;

        // A disabled network skips init here and in onResume.
        if (isNetworkEnabled) {
            initGaldelia();
        }
    }

    public final void initGaldelia() {
        // Options are applied before connect, which runs last; calling this again repeats the
        // whole setup with the current CMP flags.
        GaldeliaSDK instance = GaldeliaSDK.getInstance(context, releaseApiKey);
        instance.optInParams(optInParams);
        instance.setAppStore(GaldeliaSDK.AppStoreType.googleplay);

        if (this.cmpEnabled && this.optInOutUsingCmp) {
            instance.optInOutUsingCMP();
        }

        instance.connect();
    }

    public void reInitializeGaldeliaAfterConsent() {
        initGaldelia();
    }

    public void setGaldeliaCmpEnabled(boolean cmpEnabled) {
        this.cmpEnabled = cmpEnabled;
    }

    public void setGaldeliaOptInOutUsingCMP(boolean optInOutUsingCmp) {
        this.optInOutUsingCmp = optInOutUsingCmp;
    }

    @Override
    public void doSomethingWithEvent(KaEvent kaEvent) {

    }

    @Override
    public void logScreenDidAppear(String identifier) {

    }

    @Override
    public void logEvent(KaEvent event) {
        HashMap<String, Object> eventMetrics = event.getMetricsData();
        // The case labels compare against evntName exactly, so names that differ only in letter
        // case fall to the default branch.
        switch (event.evntName) {
            case "Puzzle_Complete":
                // The level arrives as a String; a non-String value fails the cast and a
                // non-numeric one makes Integer.parseInt throw, and neither is caught here. A
                // missing level sends nothing.
                String levelIdStr = (String) eventMetrics.get("level_identifier");

                if (levelIdStr == null) {
                    return;
                }
                int levelId = Integer.parseInt(levelIdStr);

                // only log for milestone puzzle levels 31, 79 and 151
                if (levelId == 31 || levelId == 79 || levelId == 151) {

                    // For level 79 the resource format is filled with 79; Locale.ENGLISH keeps the
                    // number in ASCII digits whatever the device locale.
                    String galdeliaEventName = String.format(Locale.ENGLISH,
                            context.getResources().getString(R.string.event_puzzle_milestone), levelId);
                    GaldeliaSDK.getInstance(context, this.releaseApiKey).eventWithName(galdeliaEventName);
                }
                break;
            case GALDELIA_EVENT_NAME_RETENTION:
                // Without a retention day no event is sent; a day of "7" becomes 7 and fills the
                // retention format the same way as the puzzle branch.
                String dayStr = (String) eventMetrics.get(GALDELIA_PARAMETER_RETENTION_DAY_IDENTIFIER);
                if (dayStr != null) {
                    int retentionMilestone = Integer.parseInt(dayStr);

                    String galdeliaEventName = String.format(Locale.ENGLISH,
                            context.getResources().getString(R.string.event_retention_milestone),
                            retentionMilestone);
                    GaldeliaSDK.getInstance(context, this.releaseApiKey).eventWithName(galdeliaEventName);
                }
                break;
            case GALDELIA_EVENT_IAP_SUCCESS:
                String productId = (String) eventMetrics.get(GALDELIA_PARAMETER_NAME_PRODUCT_ID);
                String currencyCode = (String) eventMetrics.get(GALDELIA_PARAMETER_NAME_CURRENCY);
                String quantityStr = (String) eventMetrics.get(GALDELIA_PARAMETER_NAME_QUANTITY);
                String unitPriceStr = (String) eventMetrics.get(GALDELIA_PARAMETER_NAME_UNIT_PRICE);
                String purchaseData = (String) eventMetrics.get(GALDELIA_PARAMETER_NAME_PURCHASE_DATA);
                String dataSignature = (String) eventMetrics.get(GALDELIA_PARAMETER_NAME_DATA_SIGNATURE);

                // A missing quantity or price stays 0, so the transaction is still sent; "2" and
                // "0.99" become 2 and 0.99. The other four strings are passed on even when null.
                int quantity = 0;
                double unitPrice = 0;
                if (quantityStr != null) {
                    quantity = Integer.parseInt(quantityStr);
                }
                if (unitPriceStr != null) {
                    unitPrice = Double.parseDouble(unitPriceStr);
                }

                GaldeliaSDK instance = GaldeliaSDK.getInstance(context, this.releaseApiKey);
                instance.transaction(productId,
                        currencyCode,
                        quantity, unitPrice,
                        purchaseData, dataSignature);

                break;
            default:
                // Any other event goes out under its own name only; its metrics are not forwarded.
                String eventName = event.evntName;
                GaldeliaSDK.getInstance(context, this.releaseApiKey).eventWithName(eventName);
                break;
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Repeats the full init on each resume, which is how CMP flags set after construction
        // reach the SDK.
        if (isNetworkEnabled) {
            initGaldelia();
        }
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onLocationUpdated() {
    }

    /**
     * Forwards the ad format and the impression JSON as given.
     */
    public void logImpression(String adFormat, JSONObject impressionData) {
        GaldeliaSDK.getInstance(context, this.releaseApiKey).eventAdImpression(adFormat, impressionData);
    }

    /**
     * Same SDK call as eventAdImpressionAppLovin(Object), for callers using the logImpression
     * name.
     */
    public void logImpression(Object maxAd) {
        GaldeliaSDK.getInstance(context, this.releaseApiKey).eventAdImpressionAppLovin(maxAd);
    }

    public void eventAdImpressionAppLovin(JSONObject adData) {
        GaldeliaSDK.getInstance(context, this.releaseApiKey).eventAdImpressionAppLovin(adData);
    }

    public void eventAdImpressionAppLovin(Object maxAd) {
        GaldeliaSDK.getInstance(context, this.releaseApiKey).eventAdImpressionAppLovin(maxAd);
    }

    public void eventAdImpressionAdMob(JSONObject adData) {
        GaldeliaSDK.getInstance(context, this.releaseApiKey).eventAdImpressionAdMob(adData);
    }

    /**
     * Both objects go to the SDK as given, with no type check here.
     */
    public void eventAdImpressionAdMob(Object responseInfo, Object adValue) {
        GaldeliaSDK.getInstance(context, this.releaseApiKey).eventAdImpressionAdMob(responseInfo, adValue);
    }

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent) {
        // True calls optIn and false calls optOut on each update, whatever the CMP flags hold.
        GaldeliaSDK instance = GaldeliaSDK.getInstance(context, this.releaseApiKey);
        if (userDidProvideConsent) {
            instance.optIn();
        } else {
            instance.optOut();
        }
    }
}
