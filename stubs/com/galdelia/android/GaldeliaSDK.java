// Stand-in for the Galdelia analytics SDK (com.galdelia.android.GaldeliaSDK, not served anywhere): one instance
// per app key that keeps its settings and consent and records events to the log, sending nothing.
package com.galdelia.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;

public final class GaldeliaSDK {
    public enum AppStoreType { googleplay }

    private static final HashMap<String, GaldeliaSDK> instances = new HashMap<>();

    public final String appKey;
    public String[] optInParams = new String[0];
    public AppStoreType appStore;
    public boolean connected;
    public boolean optedIn = true;
    public boolean consentFromCmp;

    private GaldeliaSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized GaldeliaSDK getInstance(Context context, String appKey) {
        GaldeliaSDK instance = instances.get(appKey);
        if (instance == null) {
            instance = new GaldeliaSDK(appKey);
            instances.put(appKey, instance);
        }
        return instance;
    }

    public void optInParams(String[] params) {
        optInParams = params;
    }

    public void setAppStore(AppStoreType store) {
        appStore = store;
    }

    public void optInOutUsingCMP() {
        consentFromCmp = true;
    }

    public void connect() {
        connected = true;
    }

    public void optIn() {
        optedIn = true;
    }

    public void optOut() {
        optedIn = false;
    }

    public void eventWithName(String name) {
        record(name);
    }

    public void transaction(String productId, String currency, int quantity, double unitPrice, String purchaseData, String signature) {
        record("transaction " + productId + " " + quantity + " x " + unitPrice + " " + currency);
    }

    public void eventAdImpression(String adFormat, JSONObject impressionData) {
        record("ad impression " + adFormat + " " + impressionData);
    }

    public void eventAdImpressionAppLovin(Object ad) {
        record("AppLovin ad impression " + ad);
    }

    public void eventAdImpressionAdMob(JSONObject adData) {
        record("AdMob ad impression " + adData);
    }

    public void eventAdImpressionAdMob(Object responseInfo, Object adValue) {
        record("AdMob ad impression " + responseInfo + " " + adValue);
    }

    private void record(String event) {
        if (connected && optedIn) {
            Log.d("Galdelia", event);
        }
    }
}
