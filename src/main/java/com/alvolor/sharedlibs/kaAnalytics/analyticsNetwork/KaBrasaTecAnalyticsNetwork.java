/*
 * Each app event is turned into a brasaTec (DDNA) record, depending on its brasaTec type: a plain
 * event built from its metrics, an ad impression plus a close or show event, or a purchase
 * transaction. The constructor copies the config into inherited fields and tries to initialise
 * once. onLocationUpdated re-checks the geo and retries, so a network blocked by geo at startup
 * can start later. The shared isInitialized flag makes later attempts no-ops. Activity create and
 * destroy start and stop the SDK, and withdrawn consent calls forgetMe.
 */
package com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork;

import android.app.Activity;
import android.app.Application;

import com.brasatec.android.sdk.DDNA;
import com.brasatec.android.sdk.Event;
import com.brasatec.android.sdk.Product;
import com.brasatec.android.sdk.Transaction;
import com.brasatec.android.sdk.helpers.Settings;
import com.alvolor.sharedlibs.GeoLimitHelper;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkConfigData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.kaAnalytics.KaEventWithBrasaTec;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;

import java.util.Set;

/**
 * Forwards KaEvents to brasaTec. The SDK is initialised only while the network is enabled and the
 * current geo is allowed.
 */
public class KaBrasaTecAnalyticsNetwork extends KaAnalyticsNetwork implements KaUserConsent {
    /**
     * Kept so onLocationUpdated can re-read enabledGEOs after construction.
     */
    private KaAnalyticsNetworkConfigData configData;
    /**
     * Recomputed on every location update and combined with isNetworkEnabled to decide whether
     * initialisation may run.
     */
    private boolean geoEnabled;
    private Application application;
    /**
     * Chooses both the API key (debug or release) and the SDK's own debug setting.
     */
    private boolean debugMode;

    public KaBrasaTecAnalyticsNetwork(KaAnalyticsNetworkConfigData analyticNetworkConfigData, boolean debugMode, Application application) {
        configData = analyticNetworkConfigData;
        networkName = analyticNetworkConfigData.networkName;
        geoEnabled = GeoLimitHelper.isEnabledInGeo(analyticNetworkConfigData.enabledGEOs);
        isNetworkEnabled = analyticNetworkConfigData.isNetworkEnabled;
        debugApiKey = analyticNetworkConfigData.debugKey;
        releaseApiKey = analyticNetworkConfigData.releaseKey;
        networkType = KaAnalyticsNetworkType.ANALYTICS_NETWORK_BRASATEC;
        configurationValue3 = analyticNetworkConfigData.configurationValue3;
        configurationValue4 = analyticNetworkConfigData.configurationValue4;
        enabledGEOs = analyticNetworkConfigData.enabledGEOs;
        this.application = application;
        this.debugMode = debugMode;
        // If the geo is not allowed yet, the SDK stays uninitialised here until a later
        // onLocationUpdated succeeds.
        initializeNetwork();
    }

    /**
     * Only the key and the debug flag differ between the two paths; both pass configurationValue3
     * as the collect server and configurationValue4 as the engage server.
     */
    private void initializeNetwork() {
        if (debugMode) {
            initializeDDNA(debugApiKey, configurationValue3, configurationValue4,  application, true);
        } else {
            initializeDDNA(releaseApiKey, configurationValue3, configurationValue4, application, false);
        }
    }

    private void initializeDDNA(String serverkey, String collectServer, String engageServer, Application application, final boolean debug) {
        // After one successful initialisation, every later call, including each location update,
        // returns here.
        if (isInitialized) return;
        if (isEnabledForUse()) {
            DDNA.initialise(
                    new DDNA.Configuration(
                            application,
                            serverkey,
                            collectServer,
                            engageServer)
                            .clientVersion("2.01.20")
                            .withSettings(new DDNA.SettingsModifier() {
                        @Override
                        public void modify(Settings settings) {
                            settings.setDebugMode(debug);
                        }
                    }));
            // Set only after initialise returns, so an exception from the SDK leaves the flag
            // false and reaches the constructor or onLocationUpdated caller.
            isInitialized = true;
        }
    }

    private boolean isEnabledForUse() {
        return isNetworkEnabled && geoEnabled;
    }

    @Override
    public void onLocationUpdated() {
        // Re-reads the geo list kept in configData and then retries initialisation with the
        // current debugMode.
        geoEnabled = GeoLimitHelper.isEnabledInGeo(configData.enabledGEOs);
        initializeNetwork();
    }

    @Override
    public void logEvent(KaEvent evnt) {
        // The cast and the name conversion run outside the try. A non-brasaTec event or an empty
        // name throws to the caller.
        KaEventWithBrasaTec _self = (KaEventWithBrasaTec) evnt;
        KaEventWithBrasaTec.BrasaTecEventType brasaTecEventType = _self.getBrasaTecEventType();
        Event event = new Event(lowerFirstChar(evnt.evntName));
        try {
            switch (brasaTecEventType) {
                case DELTA_DNA_EVENT_TYPE_REGULAR:
                    // Every metrics key becomes a parameter under the same name.
                    for (String pairs : (Set<String>) _self.getMetricsData().keySet()) {
                        if (pairs.equals("hc_bal") || pairs.equals("hc_amt")) {
                            // A value here that is not a numeric String throws inside the try, and
                            // the catch below then drops the whole event.
                            event.putParam(pairs, Integer.parseInt((String) _self.getMetricsData().get(pairs))); //those are expected by brasaTec as integers
                        } else {
                            event.putParam(pairs, _self.getMetricsData().get(pairs));
                        }
                    }
                    break;
                case DELTA_DNA_EVENT_TYPE_TRANSACTION:
                    Product realCurrencyProduct = new Product();
                    realCurrencyProduct.addVirtualCurrency(_self.virtualCurrencyName, "PREMIUM_GRIND", _self.virtualCurrencyAmount);
                    Product subTotalProduct = new Product();
                    // The price in dollars becomes whole cents, rounded to the nearest cent, e.g. 4.99
                    // gives 499.
                    subTotalProduct.setRealCurrency("USD", (int) Math.round(_self.productPrice * 100.0));
                    // The transaction is recorded here directly, which is why the check after the
                    // switch skips the transaction type.
                    Transaction transaction = new Transaction(_self.productDisplayName, "PURCHASE", realCurrencyProduct, subTotalProduct);
                    transaction.setId(_self.purchaseResult.orderId);
                    transaction.setServer("GOOGLE");
                    transaction.setProductId(_self.productId);
                    transaction.setReceipt(_self.purchaseResult.data);
                    transaction.putParam("transactionReceiptSignature", _self.purchaseResult.signature);
                    DDNA.instance().recordEvent(transaction);
                    break;
                case DELTA_DNA_EVENT_TYPE_ADS:
                    // Recorded first, with a fixed COMPLETED status, before the close or show
                    // event is chosen.
                    Event adDataEvent = new Event("adImpression");
                    adDataEvent.putParam("adCompletionStatus", "COMPLETED"); //complete
                    adDataEvent.putParam("adProvider", _self.adNetworkName);
                    adDataEvent.putParam("placementId", _self.adPlacementId);
                    adDataEvent.putParam("placementName", _self.adPointShown);
                    adDataEvent.putParam("placementType", _self.adType);
                    DDNA.instance().recordEvent(adDataEvent);
                    // Interstitial and video successes replace the name-based event with adClosed,
                    // and banner success replaces it with adShow. Any other name keeps the
                    // original event, which still receives the ad parameters below.
                    if (evnt.evntName.equals("Ad_Interstitial_Success") || _self.evntName.equals("Ad_Video_Success")) {
                        event = new Event("adClosed");
                        event.putParam("adEcpm", _self.adCPM);
                        event.putParam("adClicked", _self.wasAdClicked);
                        event.putParam("adLeftApplication", _self.wasAdClicked);
                    } else if (evnt.evntName.equals("Ad_Banner_Success")) {
                        event = new Event("adShow");
                        event.putParam("adPoint", _self.adPointShown);
                    }
                    // Applied to whichever event was chosen above, the replacement or the original
                    // name-based one.
                    event.putParam("adProvider", _self.adProviderName);
                    event.putParam("adProviderVersion", _self.adProviderVersion);
                    event.putParam("adSdkVersion", _self.adProviderVersion);
                    event.putParam("adStatus", _self.adStatus);
                    event.putParam("adType", _self.adType);
                    break;
                // Other types fall through to the check below, so the lowercased-name event is
                // recorded with no parameters.
                default:
                    break;
            }

            // Regular, ad and default types all record `event` here; ad events therefore produce
            // two records.
            if (brasaTecEventType != KaEventWithBrasaTec.BrasaTecEventType.DELTA_DNA_EVENT_TYPE_TRANSACTION) {
                DDNA.instance().recordEvent(event);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only the first character changes, e.g. "Ad_Banner_Success" becomes "ad_Banner_Success".
     */
    private String lowerFirstChar(String string) {
        char c[] = string.toCharArray();
        c[0] = Character.toLowerCase(c[0]);
        return new String(c);
    }

    @Override
    public void doSomethingWithEvent(KaEvent evnt) {

    }

    @Override
    public void logScreenDidAppear(String screenName) {

    }

    @Override
    public void onCreate(Activity activity) {
        try {
            // startSdk runs only when the SDK is not already started. Any exception is swallowed,
            // so this lifecycle call cannot fail for the activity.
            if (!DDNA.instance().isStarted()) {
                DDNA.instance().startSdk();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            // Called on every onDestroy passed to this network, whichever activity it is.
            DDNA.instance().stopSdk();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void updateUserDidProvideConsent(boolean didProvide) {
        try {
            // Only a withdrawal on an enabled network triggers forgetMe; granting consent does
            // nothing here.
            if (isNetworkEnabled && !didProvide) {
                DDNA.instance().forgetMe();
            }
        } catch (Exception e) {
        }
    }
}
