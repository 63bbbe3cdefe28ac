package com.alvolor.androidsharedlibs.kaconsent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.alvolor.androidsharedlibs.katimeutil.KaTimeUtil;
import com.alvolor.androidsharedlibs.kore.UserDefaults;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Handles consent management via Google UMP and notifies the listener when ads SDKs should be updated.
 */
public class KaConsentManager {

    /**
     * Callback interface for consent-related events dispatched by {@link KaConsentManager}.
     */
    public interface KaConsentManagerListener {
        /**
         * Called once consent gathering has finished, regardless of outcome.
         *
         * @param consentError non-null if the UMP pipeline returned an error; null on success
         */
        void consentGatheringComplete(@Nullable FormError consentError);

        /**
         * Called after a consent form has been loaded.
         * Source is the trigger string from {@code gatherConsent()}.
         */
        void onConsentFormLoadSuccess(@Nullable String source);

        /**
         * Called when the UMP SDK successfully retrieves consent information.
         * Source is the trigger string from {@code gatherConsent()}.
         */
        void onConsentInfoUpdateSuccess(@Nullable String source);

        /**
         * Called when the UMP consent request times out.
         */
        void onConsentRequestTimeout();

        /**
         * Called when callers should request ads.
         */
        void requestAds();

        /**
         * Called to update the ads managers with a consent setting.
         */
        void updateAdsManagers(boolean isConsent);

        /**
         * Called when the analytics consent state must be updated.
         */
        void updateAnalytics();

        /**
         * Called after a consent form has been dismissed and the consent choice was logged.
         */
        void reinitializeGaldelia();

        /**
         * Sends the user's consent choice to the networks.
         *
         * @param purposeConsentIndicator consent label from {@link MetricsConstants}
         * @param consentString IABTCF_PurposeConsents value from default SharedPreferences, or "-1" if empty
         * @param updateReason trigger reason
         */
        void logToNetworks(@NonNull String purposeConsentIndicator, @NonNull String consentString, @Nullable String updateReason);
    }

    public final Context context;
    public final ConsentInformation consentInformation;
    public final KaConsentManagerListener listener;
    public final ConsentManagerStrategy strategy;

    public boolean consentInformationUpdated = false;
    public ConsentForm consentForm;

    // Debug / overrides
    public boolean debugGeoOverride = false;
    public boolean showConsentFormOverride = false;

    public final Handler handler;
    public Runnable timeoutRunnable;
    public boolean requestTimedOut;
    public boolean consentPopupActive = false;

    public KaConsentManager(@NonNull Context context, @NonNull KaConsentManagerListener listener, @NonNull ConsentManagerStrategy strategy) {
        // Keeps the application context, so this long-lived manager never holds on to the caller's
        // Activity.
        this.context = context.getApplicationContext();
        this.consentInformation = UserMessagingPlatform.getConsentInformation(this.context);
        this.listener = listener;
        this.strategy = strategy;
        // Timeout callbacks run on the main thread. cancelTimeout clears every pending message on
        // this handler, so only the timeout should be posted here.
        this.handler = new Handler(Looper.getMainLooper());
        this.requestTimedOut = false;
        this.showConsentFormOverride = false;

        // Must run before any UserDefaults read or write in this class.
        UserDefaults.init(this.context);
    }

    /**
     * Returns a consent label
     *
     * @param purposeConsents as represented by this value: SharedPreferences::IABTCF_PurposeConsents
     * @return label
     */
    public final String classifyConsent(String purposeConsents) {
        // Worked labels with CMP enabled: "11111111111" gives consent, "10100000000" gives
        // specific_consent_obtained, and "00000000000" gives deny. An empty string gives
        // not_required or unknown, depending on the GEO list. A null argument throws
        // NullPointerException; the callers pass "" as the preferences default.
        if (!strategy.isCmpEnabled()) {
            return MetricsConstants.CMP_GDPR_CHOICE_VALUE_NOT_REQUIRED;
        } else {
            if (!purposeConsents.isEmpty()) {
                // Full consent needs exactly 11 characters and no '0'. A shorter all-ones string
                // such as "1111" falls through to specific_consent_obtained.
                if (!purposeConsents.contains("0") && purposeConsents.length() == 11) {
                    //if they selected all options
                    return MetricsConstants.CMP_GDPR_CHOICE_VALUE_CONSENT;
                } else if (purposeConsents.contains("1")) {
                    //if they selected a specific option or options, but not all
                    return MetricsConstants.CMP_GDPR_CHOICE_VALUE_SPECIFIC_CONSENT_OBTAINED;
                } else {
                    //if they selected 0 options
                    return MetricsConstants.CMP_GDPR_CHOICE_VALUE_DENY;
                }
            } else if (!strategy.isCountryInUMPConsentGEOList()) {
                return MetricsConstants.CMP_GDPR_CHOICE_VALUE_NOT_REQUIRED;
            } else {
                return MetricsConstants.CMP_GDPR_CHOICE_VALUE_UNKNOWN;
            }
        }
    }

    /**
     * Saves a granted consent, updates the ads managers and requests ads.
     */
    public final void applyConsentGranted() {
        // Any one of the three conditions saves consent as granted with a fresh date. If none
        // holds, nothing is written and no ads are requested.
        boolean consentGiven = strategy.getConsent();
        boolean cmpConsent = UserDefaults.getBoolean("isCmpConsent");
        int consentStatus = getConsentStatus();

        //Consent is not required.
        if (consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
                //Consent was already saved.
                || cmpConsent
                //Consent was obtained and the strategy grants it.
                || (consentStatus == ConsentInformation.ConsentStatus.OBTAINED && consentGiven)
        ) {
            // Refreshing the date restarts the yes-reshow window checked in
            // shouldLoadAndShowConsentFormIfRequired.
            UserDefaults.putLong("cmpConsentDate", new Date().getTime());
            UserDefaults.putBoolean("isCmpConsent", true);
            UserDefaults.synchronize();

            //Update the AdsManagers with the appropriate consent setting
            listener.updateAdsManagers(strategy.isCmpOptIn());

            listener.requestAds();
        }
    }

    /**
     * When an user provides value to the UMP form, check the value to set in the CMP settings. Also re-request ads.
     */
    public final void applyConsentResult() {
        // The saved flag must be written before applyConsentGranted runs, because that method
        // reads isCmpConsent.
        boolean consent = strategy.getConsent();
        if (!consent) {
            UserDefaults.putLong("cmpConsentDate", new Date().getTime());
            UserDefaults.putBoolean("isCmpConsent", false);
            UserDefaults.synchronize();

            //Update the AdsManagers with the appropriate consent setting
            listener.updateAdsManagers(strategy.isCmpOptOut());

            if (strategy.isCmpOptOutRequestAd()) {
                listener.requestAds();
            }
        } else {
            // No date is written here. The applyConsentGranted call below sees the flag set, then
            // saves the date and requests ads.
            UserDefaults.putBoolean("isCmpConsent", true);
            UserDefaults.synchronize();
        }

        // Runs on both branches. After a denial it still grants if the UMP status is NOT_REQUIRED.
        applyConsentGranted();
    }

    /**
     * Checks if this app can make ad requests.
     *
     * @return true if the UMP SDK allows ad requests or the country is not in the UMP consent GEO list.
     */
    public boolean canRequestAds() {
        if (consentInformation != null && consentInformation.canRequestAds()) {
            return true;
        }

        // Reached when the UMP object is missing or it disallows ad requests.
        return !strategy.isCountryInUMPConsentGEOList();
    }

    /**
     * Logs the chosen consent to the networks.
     * The chosen ad targeting settings are read from SharedPreferences::IABTCF_PurposeConsents
     */
    public final void logConsentToNetworks(String updateReason) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");

        //An empty value is logged as -1.
        String loggedConsents = purposeConsents;
        if (purposeConsents.isEmpty()) {
            loggedConsents = "-1";
        }

        // Classifies the raw value rather than "-1". An empty string therefore becomes
        // not_required or unknown, never deny.
        String consentStatus = classifyConsent(purposeConsents);
        listener.logToNetworks(consentStatus, loggedConsents, updateReason);
    }

    /**
     * Stop any previously registered timeout callback and clear state.
     */
    public final void cancelTimeout() {
        // Does nothing unless a timeout is registered. Passing null removes every callback and
        // message on the handler, not only this runnable.
        if (timeoutRunnable != null) {
            handler.removeCallbacksAndMessages(null);
            timeoutRunnable = null;
            requestTimedOut = false;
        }
    }

    /**
     * Requests consent via the UMP SDK.
     * When the request completes, if the consent form is available and should be shown then it is loaded, and if the form is unavailable consent gathering completes.
     * If the form should not be shown then the consent status will be set without showing the form.
     * <p>
     * If consentFormOverride is enabled and a load request times out and later loads successful, the event should be handled externally.
     *
     * @param activity       Activity to use for any UI it may need to pop up to request consent.
     * @param updateReason String describing the trigger for this call.
     * @param timeoutSeconds Seconds to wait before timeout.
     */
    public void gatherConsent(@NonNull Activity activity, @Nullable String updateReason, int timeoutSeconds) {
        // Skips the UMP request only when both hold. After a timeout it asks again even if the
        // information was already updated.
        if (isConsentInformationUpdated() && !hasRequestTimeout()) {
            //If the consent information has been updated and there has not been a timeout yet then there is nothing to do.
            listener.consentGatheringComplete(null);
            return;
        }

        ConsentRequestParameters params;

        if (strategy.isDebug()) {
            String deviceId = strategy.getUdid();
            String hashedDeviceId;

            try {
                // Each of the 16 digest bytes becomes two lowercase hex digits, giving a
                // 32-character id.
                byte[] md5InBytes = MessageDigest
                        .getInstance("MD5")
                        .digest(deviceId.getBytes(StandardCharsets.UTF_8));

                StringBuilder sb = new StringBuilder();
                for (byte b : md5InBytes) {
                    sb.append(String.format("%02x", b & 0xff));
                }

                hashedDeviceId = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // Rethrown unchecked so the method needs no throws clause. The request is never
                // sent in this case.
                throw new RuntimeException("MD5 algorithm not available", e);
            }

            //Must be upper case characters.
            hashedDeviceId = hashedDeviceId.toUpperCase();

            ConsentDebugSettings debugSettings;

            // Only used on the debug path. Without the override, UMP picks the geography itself.
            if (debugGeoOverride) {
                //Debug geography is set to the EEA.
                debugSettings = new ConsentDebugSettings.Builder(context).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).addTestDeviceHashedId(hashedDeviceId).build();
            } else {
                debugSettings = new ConsentDebugSettings.Builder(context).addTestDeviceHashedId(hashedDeviceId).build();
            }

            params = new ConsentRequestParameters
                    .Builder()
                    .setConsentDebugSettings(debugSettings)
                    .setTagForUnderAgeOfConsent(false)
                    .build();
        } else {
            params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
        }

        // Make sure we have this object before we request an update - in case one does not exist yet.
        if (consentInformation == null) {
            // Returns without notifying the listener and without arming a timeout.
            return;
        }

        // Sent before the timeout is armed. Each callback calls cancelTimeout when it finishes.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInfoUpdateListener(this, updateReason, activity),
                new ConsentInfoFailureListener(this));

        //Handle timeouts
        if (timeoutSeconds > 0 && !hasRequestTimeout()) {
            // Drops any earlier timer before a new one is posted, so at most one is pending.
            cancelTimeout();
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // Must run before the flag is set, because cancelTimeout also clears
                    // requestTimedOut.
                    cancelTimeout();
                    requestTimedOut = true;
                    listener.onConsentRequestTimeout();
                }
            };

            // For example, 10 seconds gives 10000 ms.
            long timeoutMilliseconds = TimeUnit.SECONDS.toMillis(timeoutSeconds);
            handler.postDelayed(timeoutRunnable, timeoutMilliseconds);
        }

        // A call made while requestTimedOut is set re-requests without a new timer, then clears
        // the flag.
        requestTimedOut = false;
    }

    public void gatherConsent(@NonNull Activity activity, @Nullable String updateReason) {
        // -1 never arms a timeout.
        gatherConsent(activity, updateReason, -1);
    }

    /**
     * @return The millis at which the CMP consent was last saved, or -1.
     */
    public long getConsentDate() {
        // -1 also after reset, which writes -1 explicitly.
        return UserDefaults.getLong("cmpConsentDate", -1);
    }

    /**
     * @return ConsentForm, if available.
     */
    @Nullable
    public ConsentForm getConsentForm() {
        return consentForm;
    }

    /**
     * @return The current consent status.
     */
    public int getConsentStatus() {
        if (consentInformation == null) {
            // Without UMP information the status reads as unknown, which blocks the granted path
            // unless consent was already saved.
            return ConsentInformation.ConsentStatus.UNKNOWN;
        }

        return consentInformation.getConsentStatus();
    }

    /**
     * Gets the device SharedPreferences value of IABTCF_PurposeConsents key.
     * This value represents the user's choice of consent preferences.
     *
     * @return PurposeConsents key string value from default SharedPreferences or an empty string.
     * A '1' is a 'yes' and '0' is a 'no' value for the corresponding option on the UMP prompt.
     */
    public String getPurposeConsents() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString("IABTCF_PurposeConsents", "");
    }

    /**
     * Gets the previously-chosen consent, classified from the saved IABTCF_PurposeConsents value.
     * If this returns "not_required" then either CMP is disabled or no choice is saved and
     * the country is not in the UMP consent GEO list.
     *
     * @return MetricsConstants string value describing the user's previously chosen consent purpose.
     * This value is used for analytics
     */
    @NonNull
    public String getSavedConsentChoice() {
        return classifyConsent(getPurposeConsents());
    }

    /**
     * @return Current strategy.
     */
    public ConsentManagerStrategy getStrategy() {
        return strategy;
    }

    /**
     * Clear any timeout, complete consent gathering and apply a granted consent.
     */
    public void handleConsentAlreadyObtained() {
        cancelTimeout();
        listener.consentGatheringComplete(null);
        applyConsentGranted();
    }

    /**
     * @return The saved consent status.
     */
    public boolean hasConsent() {
        return UserDefaults.getBoolean("isCmpConsent", false);
    }

    /**
     * @return true if the consent request timed out.
     */
    public boolean hasRequestTimeout() {
        return requestTimedOut;
    }

    /**
     * @return true if a consent form is available.
     */
    public boolean isConsentFormAvailable() {
        return consentInformation != null && consentInformation.isConsentFormAvailable();
    }

    /**
     * @return true once the consent information has been updated.
     */
    public boolean isConsentInformationUpdated() {
        return consentInformationUpdated;
    }

    /**
     * Get is consent popup active.
     */
    public boolean isConsentPopupActive() {
        return consentPopupActive;
    }

    /**
     * @return false if PrivacyOptionsRequirementStatus is not required, or if the saved consent choice is "not_required".
     */
    public boolean isPrivacyOptionsAvailableInSettings() {
        // REQUIRED and UNKNOWN statuses fall through to the saved-choice check.
        if (consentInformation != null) {
            ConsentInformation.PrivacyOptionsRequirementStatus consentStatus = consentInformation.getPrivacyOptionsRequirementStatus();

            if (consentStatus == ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED) {
                return false;
            }
        }

        return !getSavedConsentChoice().equals(MetricsConstants.CMP_GDPR_CHOICE_VALUE_NOT_REQUIRED);
    }

    /**
     * @return true if PrivacyOptionsRequirementStatus is required.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation != null && consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * When the consent form is dismissed, save the result and log the consent choice if needed.
     *
     * @param consentError    The consent dismiss error.
     * @param previousConsent the consent choice before the form was shown.
     */
    public void onConsentFormDismiss(@Nullable FormError consentError, @ConsentInformation.ConsentStatus int consentStatus, boolean defaultChecked, String previousConsent, @Nullable String updateReason) {
        //Form has been shown, so cancel any timeout counter.
        cancelTimeout();
        listener.consentGatheringComplete(consentError);

        consentPopupActive = false;

        //Saves the user's choice
        applyConsentResult();

        // Compared with the label captured before the form was shown, to detect a changed choice.
        String currentConsent = getSavedConsentChoice();

        //Log the choice when consent was required, no prior choice existed, or the choice changed.
        if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED || defaultChecked || !previousConsent.equals(currentConsent)) {
            // defaultChecked logs even an unchanged choice the first time a form is answered.
            logConsentToNetworks(updateReason);
            listener.updateAnalytics();
            listener.reinitializeGaldelia();
        }

        // An unknown result leaves the flag false, so the next gatherConsent asks UMP again.
        if (!currentConsent.equals(MetricsConstants.CMP_GDPR_CHOICE_VALUE_UNKNOWN)) {
            consentInformationUpdated = true;
        }
    }

    /**
     * Reset the consent information and the saved consent date.
     */
    public void reset() {
        if (consentInformation == null) {
            return;
        }

        // The date of -1 makes shouldLoadAndShowConsentFormIfRequired treat consent as never
        // saved. The flag is written as false.
        consentInformation.reset();
        UserDefaults.putLong("cmpConsentDate", -1);
        UserDefaults.putBoolean("isCmpConsent", false);
        UserDefaults.synchronize();
    }

    /**
     * Clears the request timeout flag.
     */
    public void resetHasRequestTimeout() {
        requestTimedOut = false;
    }

    /**
     * Set the override for debug geo to override the consent debug geo.
     *
     * @param shouldOverride true override the debug geo.
     */
    public void setShouldOverrideDebugGeo(boolean shouldOverride) {
        this.debugGeoOverride = shouldOverride;
    }

    /**
     * Set the override for show consent form manually.
     *
     * @param override true for override show consent form.
     */
    public void setShouldOverrideShowConsentForm(boolean override) {
        this.showConsentFormOverride = override;
    }

    /**
     * Check should load and show consent form if required.
     */
    public boolean shouldLoadAndShowConsentFormIfRequired() {
        // Worked example: consent saved 30 hours ago with a yes-reshow of 24 gives 30 > 24, so the
        // form is due. At exactly 24 hours it is not due.
        long consentDate = getConsentDate();

        boolean cmpConsent = hasConsent();
        int consentStatus = getConsentStatus();
        //When consent is required, the form should be shown regardless of the saved date.
        if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            // A date of -1 forces the form whenever UMP reports REQUIRED.
            consentDate = -1;
        } else if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED && consentDate > 0) {
            // Truncated to whole hours before comparing.
            int hours = (int) KaTimeUtil.getHoursBetweenTime(consentDate, new Date().getTime());

            //When the user is reaching the number of hours then reset the consent date so the user can see the form
            if (cmpConsent) {
                //User previously consented.
                if (hours > strategy.getCmpConsentYesReshowHrs()) {
                    consentDate = -1;
                }
            } else {
                //User previously did not consent.
                if (hours > strategy.getCmpConsentNoReshowHrs()) {
                    consentDate = -1;
                }
            }
        }

        // An OBTAINED status with no saved date also shows the form. An UNKNOWN status with a
        // saved date does not.
        return (consentDate <= 0 && getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED);
    }

    /**
     * Show the consent form and call onConsentFormDismiss once it is dismissed.
     * This function throws IllegalStateException if manual show consent form is not set to true and it throws NullPointerException if consent form is null
     *
     * @param activity Activity to use for any UI it needs to pop up upon consent results.
     * @param updateReason String describing the trigger for this call.
     * @throws IllegalStateException if manual show consent form is not set to true
     * @throws NullPointerException  if consent form is null
     */
    public void showConsentForm(@NonNull Activity activity, @Nullable String updateReason) throws IllegalStateException, NullPointerException {
        showConsentForm(activity, updateReason, false);
    }

    /**
     * Show the consent form and call onConsentFormDismiss once it is dismissed.
     * This function throws IllegalStateException if manual show consent form is not set to true and forceShow is false, and it throws NullPointerException if consent form is null.
     *
     * @param activity Activity to use for any UI it needs to pop up upon consent results.
     * @param updateReason String describing the trigger for this call.
     * @param forceShow       When true, shows the form even if manual show consent form is not set to true.
     * @throws IllegalStateException if manual show consent form is not set to true
     * @throws NullPointerException  if consent form is null
     */
    public void showConsentForm(@NonNull Activity activity, @Nullable String updateReason, boolean forceShow) throws IllegalStateException, NullPointerException {
        //Do not override if show consent manually is turned off, but forceShow will force it.
        if (!showConsentFormOverride && !forceShow) {
            // ConsentFormLoadListener passes forceShow true, so only host calls are blocked here.
            throw new IllegalStateException("Set 'shouldOverrideShowConsentForm' to true to control where to show Consent Form after loading");
        }

        if (consentForm == null) {
            throw new NullPointerException("Consent Form is not available");
        }

        // Status, previous label and defaultChecked are captured before showing, so the dismiss
        // handler compares against the state before the user's choice.
        int consentStatus = getConsentStatus();

        //Gets a label for the consent type (consent / deny / specific consent / not required / unknown)
        String previousConsent = getSavedConsentChoice();

        //Indicates that no consent choice had been saved before the form was shown.
        boolean defaultChecked = previousConsent.isEmpty() || previousConsent.trim().isEmpty() || previousConsent.equals(MetricsConstants.CMP_GDPR_CHOICE_VALUE_UNKNOWN);

        consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
                onConsentFormDismiss(formError, consentStatus, defaultChecked, previousConsent, updateReason);
                // Cleared after dismissal, so a second showConsentForm throws NullPointerException
                // until a new form is loaded.
                consentForm = null;
            }
        });
        // While this is true, a loaded form is not shown automatically and privacy options are not
        // opened from the info-update path.
        consentPopupActive = true;
    }

    /**
     * Show the privacy options form
     */
    public void showPrivacyOptionsForm(@NonNull Activity activity, @Nullable String updateReason) {

        // Unlike the consent form, every dismissal here logs to the networks and reinitializes,
        // whether or not the choice changed.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {

                //Form has been shown, so cancel any timeout counter.
                cancelTimeout();
                consentPopupActive = false;

                listener.consentGatheringComplete(formError);

                applyConsentResult();

                //Log the choice to the networks
                logConsentToNetworks(updateReason);

                listener.updateAnalytics();
                listener.reinitializeGaldelia();
            }
        });

        this.consentPopupActive = true;
    }

    @NonNull
    @Override
    public String toString() {
        // Status values print as the UMP integer constants.
        return "[AppName: " + strategy.getAppName() +
                ", CmpENabled: " + strategy.isCmpEnabled() +
                ", CanShowOnLaunch: " + strategy.canShowUMPOnAppLaunch() +
                ", DefaultConsent: " + strategy.getDefaultConsent() +
                ", DefaultDoNotSell: " + strategy.isDefaultDoNotSell() +
                ", CanRequestAds: " + consentInformation.canRequestAds() +
                ", ConsentStatus: " + consentInformation.getConsentStatus() +
                ", ConsentFormAvailable: " + consentInformation.isConsentFormAvailable() +
                "]";
    }
}
