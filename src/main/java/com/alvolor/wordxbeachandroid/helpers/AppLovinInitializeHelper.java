/*
 * Initializes the AppLovin SDK once through a lazily created shared helper and applies privacy
 * consent after initialization. initializeAppLovin sets MAX as the mediation provider and the
 * device identifier as the user id, then starts SDK initialization. The completion callback clears
 * the in-progress flag, applies consent from stored CMP values and the Google consent manager, and
 * notifies the listener. updateConsentStatus lets callers change user consent afterwards.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.GoogleMobileAdsConsentManager;

public class AppLovinInitializeHelper {
    public static AppLovinInitializeHelper instance = null;
    /**
     * True between starting SDK initialization and its completion callback, so a second call in
     * that window returns immediately.
     */
    public boolean initializing;
    /**
     * Read only through getMaxRetrySec in this class.
     */
    public static int maxRetrySec = 64;

    public static AppLovinInitializeHelper sharedInstance() {
        if (instance == null) {
            instance = new AppLovinInitializeHelper();
        }
        return instance;
    }

    public interface AppLovinInitializeHelperListener {
        void onApplovinInitialized();
    }

    public final void applyConsentSettings(Activity activity) {
        // A stored date greater than zero marks an earlier CMP decision.
        long cmpConsentDate = UserDefaults.getLong("cmpConsentDate");
        boolean isCmpConsent = UserDefaults.getBoolean("isCmpConsent");

        GoogleMobileAdsConsentManager googleMobileAdsConsentManager = GameHandler.sharedInstance().getGoogleMobileAdsConsentManager();
        // If CMP is disabled OR user consent via CMP is available OR user opted out -> set consent to true and skip CMP consent
        if (!googleMobileAdsConsentManager.isCmpEnabled() || isCmpConsent || googleMobileAdsConsentManager.isCmpOptOut()) {
            AppLovinPrivacySettings.setHasUserConsent(true, activity);
            AppLovinPrivacySettings.setDoNotSell(false, activity);
            return;
        }

        // Skip changes to consent if a CMP consent date has been stored before
        if (cmpConsentDate > 0) {
            return;
        }

        // Update consent based on default consent
        boolean isDefaultDoNotSell = googleMobileAdsConsentManager.isDefaultDoNotSell();
        // Example: default consent false with default do-not-sell true gives AppLovin no user
        // consent and do-not-sell set.
        boolean defaultConsent = googleMobileAdsConsentManager.getDefaultConsent();
        AppLovinPrivacySettings.setHasUserConsent(defaultConsent, activity);
        AppLovinPrivacySettings.setDoNotSell(isDefaultDoNotSell, activity);
    }

    public boolean isInitialized(Context context) {
        return AppLovinSdk.getInstance(context).isInitialized();
    }

    public void initializeAppLovin(final Activity activity, final AppLovinInitializeHelperListener listener) {
        // Returns without notifying the listener when the SDK is already initialized or starting,
        // so this call does not always fire the callback.
        if (initializing || isInitialized(activity)) return;

        initializing = true;
        // Mediation provider and user identifier are set on the SDK instance before initializeSdk
        // starts.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.getInstance(activity).setUserIdentifier(Udid.getAndroidId());
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration)
            {
                initializing = false;
                applyConsentSettings(activity);
                // The listener is called without a null check, so it must not be null.
                listener.onApplovinInitialized();
            }
        });
    }

    public void updateConsentStatus(Context context, boolean isConsent) {
        // Only user consent changes; the do-not-sell flag keeps its last value.
        AppLovinPrivacySettings.setHasUserConsent(isConsent, context);
    }

    public static int getMaxRetrySec() {
        return maxRetrySec;
    }
}
