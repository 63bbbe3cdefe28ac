package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.utils.KaLocationManager;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.JSONGetterHelper;
import com.alvolor.wordxbeachandroid.interfaces.AdsManagerInterface;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class GoogleMobileAdsConsentManager {

    /**
     * Interface definition for a callback to be invoked when consent gathering is complete.
     */
    public interface OnConsentGatheringCompleteListener {
        /**
         * A null error means completion without an error, including the short-circuit cases.
         */
        void consentGatheringComplete(FormError error);
    }


    // region Variables ----------------------------------------------------------------------------
    public static int invalidDate = -1;
    public static GoogleMobileAdsConsentManager instance;

    public boolean defaultConsent;     // [DEFAULT:TRUE] Default consent setting read from the config.
    public boolean defaultDoNotSell;   // [DEFAULT:FALSE] Default do-not-sell setting read from the config.
    public boolean cmpEnabled;         // Check if CMP Enabled. This value will make decision for  most of CMP-related parts.
    public boolean consentPopupActive = false;
    public boolean consentGathered = false;    // Means the Consent Information has been updated. Not means a certain decision has been made.
    public int cmpConsentSuccessString;    // Value passed to the ads manager to read the consent result
    public boolean cmpOptIn;               // Passed to the ads manager when consent is granted.
    public boolean cmpOptOut;              // Passed to the ads manager when consent is declined.
    public boolean cmpOptOutRequestAd;     // When cmpOptOutRequestAd is set to true, ads are still requested after consent is declined.
    public int cmpConsentYesReshowHrs;     // [DEFAULT:1yr(8760hr)] Hours after an accepted consent before the form is reshown.
    public int cmpConsentNoReshowHrs;      // [DEFAULT:1mo(720hr)] Hours after a declined consent before the form is reshown.

    public ConsentInformation consentInformation; // Google Mobile Ads SDK provides the ConsentInformation class to keep track of a user's consent status.

    // Countries in which the UMP consent is requested.
    public CopyOnWriteArrayList<String> umpConsentGeoList;
    public boolean showUmpOnAppLaunch;
    // endregion

    // region Getters And Setters ------------------------------------------------------------------

    public boolean isCmpEnabled() {
        return cmpEnabled;
    }

    public boolean getDefaultConsent() {
        return defaultConsent;
    }

    public boolean isDefaultDoNotSell() {
        return defaultDoNotSell;
    }

    public boolean isCmpOptOut() {
        return cmpOptOut;
    }

    public boolean canShowUMPOnAppLaunch() {
        return showUmpOnAppLaunch;
    }

    public boolean isConsentInformationUpdated() {
        return consentGathered;
    }
    
    public boolean isConsentPopupActive() {
        return consentPopupActive;
    }
    // endregion

    // region Initialization and Setup Consent Manager ---------------------------------------------
    public static GoogleMobileAdsConsentManager getInstance(Context context) {

        // The constructor ignores the context, so only the first call creates the instance.
        if(instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }

        return instance;
    }

    public GoogleMobileAdsConsentManager(Context context) {

    }

    public void setConfig(JSONObject config) {
        defaultConsent = JSONGetterHelper.getInt(config, "defaultConsent", 1) == 1;
        defaultDoNotSell = JSONGetterHelper.getInt(config, "defaultDoNotSell", 0) == 1;
        // This comes from the feature manager, not from the config passed in.
        cmpEnabled = FeatureManager.sharedInstance().isFeatureEnabled("enableCMP");

        // If CMP is disabled, no need to use remaining settings, return.
        if (!cmpEnabled) {
            return;
        }

        cmpConsentSuccessString = JSONGetterHelper.getInt(config, "cmpConsentSuccessString", 1301);
        cmpOptIn = JSONGetterHelper.getInt(config, "cmpOptIn", 1) == 1;
        cmpOptOut = JSONGetterHelper.getInt(config, "cmpOptOut", 1) == 1;
        cmpOptOutRequestAd = JSONGetterHelper.getInt(config, "cmpOptOutRequestAd", 1) == 1;
        cmpConsentYesReshowHrs = JSONGetterHelper.getInt(config, "cmpConsentYesReshowHrs", 8760);
        cmpConsentNoReshowHrs = JSONGetterHelper.getInt(config, "cmpConsentNoReshowHrs", 720);


        // 0 --> UMP can be shown on app launch
        showUmpOnAppLaunch = JSONGetterHelper.getInt(config, "WhenToShowUMP", 0) == 0;
        
        // Initialization consent list
        umpConsentGeoList = new CopyOnWriteArrayList<String>(Arrays.asList(GameHandler.sharedInstance().getConfig().getListUMPConsentGEOs().split(",")));
    }
    // endregion


    // region Consent Methods ----------------------------------------------------------------------
    public void initConsentInformation(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Consent Gather Flow
     */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        // While a form is open or consent has been gathered, callers get an immediate completion
        // with a null error.
        if (!consentPopupActive && !consentGathered) {
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();

            // initConsentInformation must run first. Otherwise this returns and the listener is
            // never called.
            if (consentInformation == null) {
                return;
            }

            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    () -> onConsentInfoUpdated(onConsentGatheringCompleteListener, activity),
                    formError -> onConsentInfoUpdateFailed(onConsentGatheringCompleteListener, formError));
        } else {
            // Consent update is in process or already finished.
            onConsentGatheringCompleteListener.consentGatheringComplete(null);
        }
    }

    public boolean canRequestAds() {
        // && binds before ||, so ads are allowed when UMP allows them or the country is outside
        // the list, even when consentInformation is null. The list lookup needs setConfig to have
        // run with CMP enabled, since only then is the list built.
        return consentInformation != null && consentInformation.canRequestAds() || !isCountryInUMPConsentGEOList();
    }

    public boolean isConsentFormAvailable() {
        return consentInformation != null && consentInformation.isConsentFormAvailable();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation != null && consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public boolean canShowPrivacyOptionsForm() {
        return isConsentFormAvailable();
    }

    public int getConsentStatus() {
        if (consentInformation == null) {
            // Before initConsentInformation runs, the status reads as UNKNOWN.
            return ConsentInformation.ConsentStatus.UNKNOWN;
        }
        return consentInformation.getConsentStatus();
    }

    public final int getHoursSince(long utcTime) {
        Date now = new Date();
        long hrs = TimeUtil.getHoursBetweenTime(utcTime, now.getTime());
        // utcTime is in milliseconds since the epoch, as written by new Date().getTime().
        return (int)hrs;
    }

    public final void saveConsentIfGranted(Activity activity) {
        AdsManagerInterface adsManager = GameHandler.sharedInstance().getAdsManager();
        Boolean acceptance = adsManager.getConsentStatus(activity, cmpConsentSuccessString);

        boolean isCMPConsent = UserDefaults.getBoolean("isCmpConsent");

        // Consent is saved as granted when it is not required, was granted before, or has been obtained and accepted.
        if (getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || isCMPConsent
                || (getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED && acceptance != null && acceptance)) {

            // The date is rewritten on every grant, so the reshow hours count from the latest
            // save, not from the first acceptance.
            UserDefaults.putLong("cmpConsentDate", new Date().getTime());
            UserDefaults.putBoolean("isCmpConsent", true);
            adsManager.updateConsentStatus(activity, cmpOptIn);
            requestAdsOnMainThread(activity);
        }

    }

    public final void showConsentForm(Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        // This stays true until a dismissal callback clears it, so gatherConsent short-circuits
        // meanwhile.
        consentPopupActive = true;

        // Remember the state before the form is shown, to compare it once the form is dismissed.
        int previousConsentStatus = getConsentStatus();
        String previousSavedConsentChoice = getSavedConsentChoice(activity);

        // If value is empty, we define it as `Unknown`.
        boolean isPreviousConsentChoiceEmpty = previousSavedConsentChoice == null ||
                previousSavedConsentChoice.isEmpty() ||
                previousSavedConsentChoice.trim().isEmpty() ||
                previousSavedConsentChoice.equals("unknown");

        // Loads a consent form and displays it if it is required.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                formError -> onConsentFormDismissed(onConsentGatheringCompleteListener, activity, previousConsentStatus, isPreviousConsentChoiceEmpty, previousSavedConsentChoice, formError)
        );
    }

    public final void requestAdsOnMainThread(Activity activity) {
        // Already on the main looper, the call runs inline; otherwise it is posted through the
        // activity.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GameHandler.sharedInstance().getAdsManager().requestAds();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameHandler.sharedInstance().getAdsManager().requestAds();
                }
            });
        }
    }

    // To obtain the state of Google-certified CMP consent information saved in the shared preferences, call the following method:
    public String getSavedConsentChoice(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String consentChoice = prefs.getString("IABTCF_PurposeConsents", "");

        String classifiedChoice = classifyConsentChoice(consentChoice);
        return classifiedChoice;
    }

    public final String classifyConsentChoice(String consentChoice) {
        if (!cmpEnabled) {
            return "not_required";

        } else {
            // Check consent choice is empty, if it is empty, need to check consent is showable or not.
            if (!consentChoice.isEmpty()) {
                // Only a string of exactly 11 characters with no '0' counts as full consent.
                // "11111111111" gives consent, "11111111110" gives specific_consent_obtained, and
                // "00000000000" gives deny.
                if (!consentChoice.contains("0") && consentChoice.length() == 11) {
                    return "consent";
                }
                if (consentChoice.contains("1")) {
                    return "specific_consent_obtained";
                }
                return "deny";
            }
            // If consent is empty and country is not in ump list, consent is not required.
            else if (!isCountryInUMPConsentGEOList()) {
                return "not_required";
            }
            else {
                // Case where consent is empty, and country is in the list.
                return "unknown";
            }
        }
    }

    // Check whether the player's country is in the UMP consent GEO list.
    public boolean isCountryInUMPConsentGEOList() {
        String geo = KaLocationManager.getCountryCode();

        // Both cases are tried because list entries may be stored either way. Mixed-case entries
        // never match, and the split does not trim, so an entry with a space after the comma never
        // matches either.
        String lowerGeo = geo.toLowerCase();
        String upperGeo = geo.toUpperCase();

        return (umpConsentGeoList.contains(lowerGeo) || umpConsentGeoList.contains(upperGeo));
    }

    // Determine if a privacy options is required, if this returns true then, need to show the Ads Privacy Settings.
    // To accurately determine whether the privacy options form is required,
    // regardless of form availability, call ConsentInformation.getPrivacyOptionsRequirementStatus()
    public boolean isPrivacyOptionsAvailableInSettings(Context context) {
        // Only an explicit NOT_REQUIRED hides the settings entry. UNKNOWN or a null
        // consentInformation falls through to the saved-choice check.
        if (consentInformation != null &&
                consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED) {
            return false;
        }

        String savedChoice = getSavedConsentChoice(context);
        // "not_required" means CMP is disabled, or no choice is stored and the country is outside
        // the list.
        boolean isCountryNotRequired = savedChoice.equals("not_required");
        if (isCountryNotRequired) {
            return false;
        }

        return true;
    }

    public void reset(Activity activity) {
        if (consentInformation == null) {
            return;
        }

        // Clear the stored consent decision so the form can be shown again.
        consentInformation.reset();
        // Reset consent date
        UserDefaults.putLong("cmpConsentDate", invalidDate);
        // Clear the saved consent too, so it is not treated as granted before the user chooses.
        UserDefaults.putBoolean("isCmpConsent", false);
    }
    // endregion

    // region Private methods ----------------------------------------------------------------------
    private void onConsentInfoUpdated(OnConsentGatheringCompleteListener onConsentGatheringCompleteListener, Activity activity) {
        // Without an available form, this completes without saving consent or setting
        // consentGathered, so the next gatherConsent requests again.
        if (!isConsentFormAvailable()) {
            onConsentGatheringCompleteListener.consentGatheringComplete(null); 
            return;
        }

        // Check if the stored consent has expired.
        long consentDate = UserDefaults.getLong("cmpConsentDate");
        boolean isCMPConsent = UserDefaults.getBoolean("isCmpConsent");
        // If consentStatus is "REQUIRED", reset to invalidDate so the form is requested.
        if (getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentDate = invalidDate;
        }
        // If consentStatus is "OBTAINED" and the stored decision is older than its reshow hours.
        else if (getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED
                && consentDate > 0
                && ((isCMPConsent && (getHoursSince(consentDate) > cmpConsentYesReshowHrs)) ||
                (!isCMPConsent && (getHoursSince(consentDate) > cmpConsentNoReshowHrs)))) {
            // Reset, to re-request the consent popup.
            consentDate = invalidDate;
        }

        // No valid consent date and consent is required: show the consent form.
        if ((consentDate <= 0) && getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            // When consent was already obtained, show the privacy options form.
            if (getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                consentPopupActive = true;
                showPrivacyOptionsForm(activity, onConsentGatheringCompleteListener);
            } else {
                showConsentForm(activity, onConsentGatheringCompleteListener);
            }
        } else {
            // Saves consent if it has been granted
            saveConsentIfGranted(activity);
            // The listener runs before consentGathered is set, so a gatherConsent call made from
            // inside it starts a new request.
            onConsentGatheringCompleteListener.consentGatheringComplete(null);
            consentGathered = true;
        }
    }

    /**
     * Callback for errors occurs during retrieving ConsentInfo Updated from Activity.
     */
    private void onConsentInfoUpdateFailed(OnConsentGatheringCompleteListener onConsentGatheringCompleteListener, FormError formError) {
        consentPopupActive = false;
        onConsentGatheringCompleteListener.consentGatheringComplete(formError);
    }

    /**
     * Callback for dismissal of the ConsentUserImplementation form.
     */
    private void onConsentFormDismissed(OnConsentGatheringCompleteListener onConsentGatheringCompleteListener, Activity activity, int previousConsentStatus, boolean isPreviousConsentChoiceEmpty, String previousSavedConsentChoice, FormError formError) {
        // The listener runs while consentPopupActive is still true and before the decline or grant
        // is saved.
        onConsentGatheringCompleteListener.consentGatheringComplete(formError);
        consentPopupActive = false;

        saveConsentDeclined(activity);
        String currentSavedConsentChoice = getSavedConsentChoice(activity);

        // Refresh analytics when the consent choice may have changed.
        if (previousConsentStatus == ConsentInformation.ConsentStatus.REQUIRED ||
                isPreviousConsentChoiceEmpty == true ||
                !previousSavedConsentChoice.equals(currentSavedConsentChoice)) {

            GameHandler.sharedInstance().getAnalyticsManager().updateAnalyticsMetadata();
            GameHandler.sharedInstance().getAnalyticsManager().getGaldeliaAnalyticsNetwork().reInitializeGaldeliaAfterConsent(activity);
        }

        // Once a choice is known, mark consent information as gathered.
        if (!currentSavedConsentChoice.equals("unknown")) {
            // An "unknown" result leaves consentGathered false, so gatherConsent will request
            // again.
            consentGathered = true;
        }
    }
    

    /**
     * Callback for dismissal of the PrivacyOptionsUserImplementation form.
     * Saves the consent decision and refreshes analytics.
     */
    private void onPrivacyOptionsFormDismissed(Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener, FormError formError) {
        consentPopupActive = false;
        saveConsentDeclined(activity);

        // Update the Analytic Metadata
        GameHandler.sharedInstance().getAnalyticsManager().updateAnalyticsMetadata();

        onConsentGatheringCompleteListener.consentGatheringComplete(formError);
        GameHandler.sharedInstance().getAnalyticsManager().getGaldeliaAnalyticsNetwork().reInitializeGaldeliaAfterConsent(activity);
    }

    public void showPrivacyOptionsForm(Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(
                activity,
                formError -> onPrivacyOptionsFormDismissed(activity, onConsentGatheringCompleteListener, formError)
        );
    }

    public final void saveConsentDeclined(Activity activity) {
        AdsManagerInterface adsManager = GameHandler.sharedInstance().getAdsManager();
        Boolean acceptance = adsManager.getConsentStatus(activity, cmpConsentSuccessString);

        // When the player declined, store the decline; otherwise mark consent as given.
        if (acceptance != null && !acceptance) {
            UserDefaults.putLong("cmpConsentDate", new Date().getTime());
            UserDefaults.putBoolean("isCmpConsent", false);
            adsManager.updateConsentStatus(activity, cmpOptOut);
            // Request ads if the config asks for it after an opt-out
            if (cmpOptOutRequestAd) {
                requestAdsOnMainThread(activity);
            }
        } else if (acceptance != null) {
            UserDefaults.putBoolean("isCmpConsent", true);
        }

        // This runs after a decline too. With status NOT_REQUIRED it overwrites the decline as
        // granted.
        saveConsentIfGranted(activity);
    }

    public String convertToMD5(String plainText) {
        try {
            // Create MessageDigest instance for MD5
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Digest the text bytes
            byte[] hashBytes = md.digest(plainText.getBytes(StandardCharsets.UTF_8));

            // Convert the byte to hex format method
            StringBuilder sb = new StringBuilder();
            for (byte hashByte : hashBytes) {
                // & binds tighter than |, so this is (0xFF & b) | 0x100, which always gives three
                // hex digits; dropping the first keeps leading zeros. Byte 0x0A gives "10a" and
                // then "0a", and byte -1 gives "1ff" and then "ff".
                sb.append(Integer.toHexString(0xFF & hashByte | 0X100).substring(1, 3));
            }

            String md5Hash = sb.toString();
            return md5Hash;
        } catch (NoSuchAlgorithmException e) {
            // Callers get null when MD5 is unavailable.
            return null;
        }
    }

    public static long convertStringToLong(String timeString) {
        // A new formatter per call because SimpleDateFormat is not thread-safe. The string is read
        // in the device's default time zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parse the string into a Date object
            Date date = format.parse(timeString);
            // Get the time in milliseconds
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // -1 equals invalidDate, so a failed parse reads as no consent date.
            return invalidDate; // Return -1 in case of error
        }
    }


    // endregion
}
