/*
 * Supplies KaConsentManager's policy answers from the cmpConfig JSON of the current Config and
 * from FeatureManager flags. Hard-coded fallbacks are used when the Config is null. Each getter
 * reads the config again on every call, so config updates apply without rebuilding the strategy.
 * Whether consent was given is read from the IAB preferences through
 * AdMobConsentHelper.getConsentStatus. Equality, hashing and toString depend only on the context.
 */
package com.alvolor.wordxbeachandroid.consent.cmp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.androidsharedlibs.kaconsent.ConsentManagerStrategy;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.utils.KaLocationManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.consent.admob.AdMobConsentHelper;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import j$.util.Objects;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConsentManagerStrategyImpl implements ConsentManagerStrategy {
    /**
     * Used for getConsent's shared-preferences lookup (through its application context) and as the
     * sole equality key.
     */
    public final Context context;

    public ConsentManagerStrategyImpl(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public Context context() {
        return context;
    }

    @Override
    public boolean canShowUMPOnAppLaunch() {
        Config config = GameHandler.sharedInstance().getConfig();
        if (config != null) {
            // Only 1 enables launch display; 0, 2 or any other configured value disables it.
            return JSONGetterHelper.getInt(config.cmpConfig, "umpShowOnLaunch", 1) == 1;
        }

        return true;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ConsentManagerStrategyImpl) {
            ConsentManagerStrategyImpl other = (ConsentManagerStrategyImpl) o;
            if (Objects.equals(context, other.context)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getAppName() {
        return EagerPlayerSettings.getAppName();
    }

    @Override
    public int getCmpConsentNoReshowHrs() {
        Config config = GameHandler.sharedInstance().getConfig();
        if (config != null) {
            // Hours value; 720 is used both when the key is missing and when the config is null,
            // as is 8760 below.
            return JSONGetterHelper.getInt(config.cmpConfig,"cmpConsentNoReshowHours", 720);
        }

        return 720;
    }

    @Override
    public int getCmpConsentYesReshowHrs() {
        Config config = GameHandler.sharedInstance().getConfig();
        if (config != null) {
            return JSONGetterHelper.getInt(config.cmpConfig,"cmpConsentYesReshowHours", 8760);
        }

        return 8760;
    }

    @Override
    public boolean getConsent() {
        // A 1-based vendor position passed to getConsentStatus; the config can override it through
        // the adMobConsentSuccessString key, which is read as an int.
        int consentVendorIndex = 755;

        Config config = GameHandler.sharedInstance().getConfig();
        if (config != null) {
            consentVendorIndex = JSONGetterHelper.getInt(config.cmpConfig,"adMobConsentSuccessString", 755);
        }

        // The application context is used so the default shared preferences resolve to the
        // app-wide TCF values.
        return AdMobConsentHelper.getConsentStatus(context().getApplicationContext(), consentVendorIndex);
    }

    @Override
    public boolean getDefaultConsent() {
        Config config = GameHandler.sharedInstance().getConfig();
        if (config == null) {
            return true;
        }

        // Only 1 means consent by default; any other number means no consent.
        int defaultConsent = JSONGetterHelper.getInt(config.cmpConfig,"cmpDefaultConsent", 1);
        return defaultConsent == 1;
    }

    @Override
    public String getUdid() {
        return EagerPlayerSettings.getUniqueDeviceIdentifier();
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(context);
    }

    @Override
    public boolean isCmpEnabled() {
        return FeatureManager.sharedInstance().isFeatureEnabled("enableCMP");
    }

    @Override
    public boolean isCmpOptIn() {
        Config config = GameHandler.sharedInstance().getConfig();
        if (config == null) {
            return true;
        }

        // Defaults differ by key: opt-in defaults to true, opt-out to false, and opt-out ad
        // requests to true.
        int optIn = JSONGetterHelper.getInt(config.cmpConfig,"cmpOptIn", 1);
        return optIn == 1;
    }

    @Override
    public boolean isCmpOptOut() {
        Config config = GameHandler.sharedInstance().getConfig();
        if (config == null) {
            return false;
        }

        int optOut = JSONGetterHelper.getInt(config.cmpConfig,"cmpOptOut", 0);
        return optOut == 1;
    }

    @Override
    public boolean isCmpOptOutRequestAd() {
        Config config = GameHandler.sharedInstance().getConfig();
        if (config == null) {
            return true;
        }

        int optOut = JSONGetterHelper.getInt(config.cmpConfig,"cmpOptOutRequestAd", 1);
        return optOut == 1;
    }

    @Override
    public boolean isCountryInUMPConsentGEOList() {
        String currentCountry = KaLocationManager.getCountryCode();
        // Used only when the config is null; a non-null config always supplies its own list
        // through getListUMPConsentGEOs.
        String defaultList = "at,be,bg,hr,cy,cz,dk,ee,fi,fr,de,gr,hu,is,ie,it,lv,li,lt,lu,mt,nl,no,pl,pt,ro,sk,si,es,se,gb,ch";

        Config config = GameHandler.sharedInstance().getConfig();
        String listUmpConsentGeo = (config != null) ? config.getListUMPConsentGEOs() : defaultList;

        Log.d("Location", "CountryCode: " + currentCountry);

        // Entries are split on commas without trimming, so in "de, fr" the entry " fr" does not
        // match "fr".
        CopyOnWriteArrayList<String> umpConsentGeos = new CopyOnWriteArrayList(Arrays.asList(listUmpConsentGeo.split(",")));

        // Checking both cases lets an all-lowercase or all-uppercase list match "DE" or "de"; a
        // mixed-case entry such as "De" never matches.
        if (umpConsentGeos.contains(currentCountry.toLowerCase()) || umpConsentGeos.contains(currentCountry.toUpperCase())) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isDebug() {
        // Debug mode follows whether the app build is debuggable.
        if (AppInfo.debuggable()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isDefaultDoNotSell() {
        Config config = GameHandler.sharedInstance().getConfig();
        if (config == null) {
            return false;
        }

        // Only 1 turns on default do-not-sell; a missing key or a null config gives false.
        int defaultDoNotSell = JSONGetterHelper.getInt(config.cmpConfig,"cmpDefaultDoNotSell", 0);
        return defaultDoNotSell == 1;
    }

    // Record-style description of the single component
    @Override
    public final String toString() {
        // Prints the context, the only field, to match equals and hashCode.
        return "ConsentManagerStrategyImpl[a=" + context + "]";
    }
}
