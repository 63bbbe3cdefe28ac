/*
 * Static facade over a single KaConsentManager created by initialize(). Every query checks
 * isInitialized() and returns a fixed fallback until then: false, -1, "", "-1", or true for the
 * default consent. Policy questions go to the strategy, ConsentManagerStrategyImpl. gatherConsent
 * records the load start time. The two show methods record a show start time, open the form on the
 * UI thread and log a popup analytics event with the purpose consents and the load and show
 * durations. The timing fields are static and shared, so overlapping shows overwrite each other's
 * start time.
 */
package com.alvolor.wordxbeachandroid.consent.cmp;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.kaconsent.KaConsentManager;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * ConsentManager to help handle consent and privacy.
 */
public final class ConsentManager {
    /**
     * Popup name used for both consent-form and privacy-options analytics events.
     */
    public static String POPUP_NAME = "ump_consent_popup_gdpr";

    /**
     * Set by initialize from cmpConfig, defaulting to 5 when the config or key is missing.
     */
    public static int consentRequestTimeoutSeconds;
    /**
     * Only recorded here; elapsedLoadTimeInSeconds is supplied through
     * setElapsedLoadTimeInSeconds.
     */
    public static long startLoadTimeInMillis;
    /**
     * Zero means no show is being timed; it is cleared after the event is logged and on every
     * failure path.
     */
    public static long startShowTimeInMillis;
    public static long elapsedLoadTimeInSeconds;
    public static long elapsedShowTimeInSeconds;
    /**
     * Null until initialize(), and isInitialized() tests exactly this.
     */
    public static KaConsentManager consentManager;


    /**
     * Checked once before posting to the UI thread and again inside the runnable, because the
     * activity can finish in between.
     */
    public static boolean isActivityInvalid(@NonNull Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean canShowUMPOnAppLaunch() {
        if (isInitialized()) {
            return consentManager.getStrategy().canShowUMPOnAppLaunch();
        }

        return false;
    }

    public static void gatherConsent(@NonNull Activity activity, @Nullable String source, int strategy) {
        if (!isInitialized() || isActivityInvalid(activity)) {
            Log.e("ConsentManager", "gatherConsent-[isInitialized: " + isInitialized() + ", [0] Activity invalid]");
            return;
        }
        // Consent is gathered only for countries in the UMP GEO list; other countries return
        // without a request or a timestamp.
        if (!consentManager.getStrategy().isCountryInUMPConsentGEOList()) {
            Log.e("ConsentManager", "gatherConsent-CountryInvalid");
            return;
        }

        consentManager.gatherConsent(activity, source, strategy);
        // The start time is set only when the request was passed on; the early returns leave the
        // previous value.
        startLoadTimeInMillis = System.currentTimeMillis();
    }

    public static int getCmpConsentInfoRequestTimeoutSeconds() {
        return consentRequestTimeoutSeconds;
    }

    public static long getConsentDate() {
        if (isInitialized()) {
            return consentManager.getConsentDate();
        }

        // -1 when uninitialized; initConsentStatus treats any value <= 0 as no consent date
        // recorded.
        return -1;
    }

    public static boolean getDefaultConsent() {
        if (isInitialized()) {
            return consentManager.getStrategy().getDefaultConsent();
        }

        // Unlike the other fallbacks, this one is true, matching the strategy's own default when
        // the config is null.
        return true;
    }

    public static long getElapsedLoadTimeInSeconds() {
        return elapsedLoadTimeInSeconds;
    }

    public static long getElapsedShowTimeInSeconds() {
        return elapsedShowTimeInSeconds;
    }

    @NonNull
    public static String getPurposeConsents() {
        // Result codes: "-1" means unavailable, "0" means no purpose granted, otherwise the raw
        // string. Example: "0000" becomes "0", and "1101" is returned as is.
        if (!isInitialized()) {
            return "-1";
        }

        String consents = consentManager.getPurposeConsents();
        if (consents == null || consents.isEmpty()) return "-1";

        if (!consents.contains("1")) {
            consents = "0";
        }

        return consents;
    }

    @NonNull
    public static String getSavedConsentChoice() {
        if (isInitialized()) {
            return consentManager.getSavedConsentChoice();
        }

        return "";
    }

    public static long getStartLoadTimeInMillis() {
        return startLoadTimeInMillis;
    }

    public static void handleConsentAlreadyObtained() {
        if (isInitialized()) {
            consentManager.handleConsentAlreadyObtained();
        }
    }

    public static boolean hasAlreadyGatheredConsent() {
        if (isInitialized()) {
            // Consent counts as gathered when the library reports that no form needs to be loaded
            // and shown.
            return !consentManager.shouldLoadAndShowConsentFormIfRequired();
        }

        return false;
    }

    public static boolean hasConsent() {
        if (isInitialized()) {
            return consentManager.hasConsent();
        }

        return false;
    }

    public static boolean hasRequestTimeout() {
        if (isInitialized()) {
            return consentManager.hasRequestTimeout();
        }

        return false;
    }

    public static void initialize(@NonNull Context context, KaConsentManager.KaConsentManagerListener listener) {
        // A second call replaces the manager and its listener; the strategy keeps the given
        // context.
        consentManager = new KaConsentManager(
                context,
                listener,
                new ConsentManagerStrategyImpl(context)
        );

        Log.v("ConsentManager", "ConsentManager-initialize");

        Config config = GameHandler.sharedInstance().getConfig();
        if (config != null) {
            // Missing cmpConsentInfoRequestTimeoutSeconds falls back to 5, the same as a null
            // config.
            consentRequestTimeoutSeconds = JSONGetterHelper.getInt(config.cmpConfig,"cmpConsentInfoRequestTimeoutSeconds", 5);
        } else {
            consentRequestTimeoutSeconds = 5;
        }
    }

    public static boolean isCmpEnabled() {
        if (isInitialized()) {
            return consentManager.getStrategy().isCmpEnabled();
        }

        return false;
    }

    public static boolean isCmpOptOut() {
        if (isInitialized()) {
            return consentManager.getStrategy().isCmpOptOut();
        }

        return false;
    }

    public static boolean isConsentFormAvailable() {
        if (isInitialized()) {
            return consentManager.isConsentFormAvailable();
        }

        return false;
    }

    public static boolean isConsentInformationUpdated() {
        if (isInitialized()) {
            return consentManager.isConsentInformationUpdated();
        }

        return false;
    }

    public static boolean isConsentPopupActive() {
        if (isInitialized()) {
            return consentManager.isConsentPopupActive();
        }

        return false;
    }

    public static boolean isCountryInUMPConsentGEOList() {
        if (isInitialized()) {
            return consentManager.getStrategy().isCountryInUMPConsentGEOList();
        }

        return false;
    }

    public static boolean isDefaultDoNotSell() {
        if (isInitialized()) {
            return consentManager.getStrategy().isDefaultDoNotSell();
        }

        return false;
    }

    public static boolean isInitialized() {
        return consentManager != null;
    }

    public static boolean isPrivacyOptionsAvailableInSettings() {
        if (isInitialized()) {
            return consentManager.isPrivacyOptionsAvailableInSettings();
        }

        return false;
    }

    public static boolean isPrivacyRequired() {
        if (isInitialized()) {
            // Delegates to isPrivacyOptionsRequired, despite the shorter name here.
            return consentManager.isPrivacyOptionsRequired();
        }

        return false;
    }

    public static void reset() {
        if (isInitialized()) {
            Log.i("ConsentManager", "Reset CMP");
            consentManager.reset();
        }
    }

    public static void setElapsedLoadTimeInSeconds(long elapsedTime) {
        elapsedLoadTimeInSeconds = elapsedTime;
    }

    public static void setShouldOverrideShowConsentForm(boolean shouldOverride) {
        if (isInitialized()) {
            consentManager.setShouldOverrideShowConsentForm(shouldOverride);
        }
    }

    public static void showConsentForm(@NonNull Activity targetActivity, @Nullable String popupSource) {
        if (!isInitialized() || isActivityInvalid(targetActivity)) {
            Log.e("ConsentManager", "showConsentForm-[isInitialized: " + isInitialized() + ", [0] Activity invalid]");
            return;
        }

        // Stamped before posting, so time_to_show includes the wait for the UI thread.
        startShowTimeInMillis = System.currentTimeMillis();
        targetActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityInvalid(targetActivity)) {
                    Log.e("ConsentManager", "showConsentForm-[1] Activity invalid");
                    startShowTimeInMillis = 0;
                    return;
                }

                try {
                    consentManager.showConsentForm(targetActivity, popupSource);

                    // The analytics event is logged only if the form is actually showing after the
                    // call.
                    if (isConsentPopupActive()) {
                        HashMap<String, String> eventParams = new HashMap<>();
                        String consentChoices = getPurposeConsents();
                        eventParams.put("consents", consentChoices);
                        eventParams.put("time_to_load", String.valueOf(elapsedLoadTimeInSeconds));
                        // toSeconds truncates: 1999 ms gives 1.
                        elapsedShowTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startShowTimeInMillis);
                        eventParams.put("time_to_show", String.valueOf(elapsedShowTimeInSeconds));
                        // A null source is reported as "gameScreen".
                        String source = popupSource == null ? "gameScreen" : popupSource;

                        AnalyticsManager.sharedInstance().logPopup(POPUP_NAME, "show", source, eventParams);
                        startShowTimeInMillis = 0;
                        Log.w("ConsentManager", "showConsentForm-LOG-EVENT-SHOW-Success");
                    }

                    Log.v("ConsentManager", "showConsentForm-SHOW-Success");
                } catch (IllegalStateException | NullPointerException e) {
                    // Failures are only logged, not rethrown; the timer is cleared so a stale
                    // start is not reused.
                    startShowTimeInMillis = 0;
                    Log.e("ConsentManager", "showConsentForm-SHOW-Fail", e);
                }
            }
        });
    }

    /**
     * Same flow as showConsentForm, but the runnable has no catch, so exceptions from the library
     * are not handled here.
     */
    public static void showPrivacyOptionsForm(@NonNull Activity targetActivity, @Nullable String popupSource) {
        if (!isInitialized() || isActivityInvalid(targetActivity)) {
            Log.e("ConsentManager", "showPrivacyOptionsForm-[isInitialized: " + isInitialized() + ", [0] Activity invalid]");
            return;
        }

        startShowTimeInMillis = System.currentTimeMillis();
        targetActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityInvalid(targetActivity)) {
                    Log.e("ConsentManager", "showPrivacyOptionsForm-[1] Activity invalid");
                    startShowTimeInMillis = 0;
                    return;
                }

                consentManager.showPrivacyOptionsForm(targetActivity, popupSource);

                if (isConsentPopupActive()) {
                    HashMap<String, String> eventParams = new HashMap<>();
                    String consentChoices = getPurposeConsents();
                    eventParams.put("consents", consentChoices);
                    eventParams.put("time_to_load", String.valueOf(elapsedLoadTimeInSeconds));
                    elapsedShowTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startShowTimeInMillis);
                    eventParams.put("time_to_show", String.valueOf(elapsedShowTimeInSeconds));
                    String source = popupSource == null ? "gameScreen" : popupSource;

                    AnalyticsManager.sharedInstance().logPopup(POPUP_NAME, "show", source, eventParams);
                    startShowTimeInMillis = 0;
                    Log.w("ConsentManager", "showPrivacyOptionsForm-LOG-EVENT-SHOW-Success");
                }
            }
        });
    }
}
