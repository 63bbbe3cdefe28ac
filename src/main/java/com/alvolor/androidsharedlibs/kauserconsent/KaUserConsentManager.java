/*
 * Holds a consent decision in private shared preferences and pushes it to registered KaUserConsent
 * listeners. One stored flag marks a permanent opt-out: while it is set, getUserConsent returns
 * false, and otherwise it returns defaultConsent. updateUserProvidedConsent notifies listeners
 * only after updateAcceptedCountryCodes has filled the country list.
 */
package com.alvolor.androidsharedlibs.kauserconsent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class KaUserConsentManager implements KaUserConsentDatasource {
    public static final String USER_PERMANENTLY_OPTED_OUT = "userPermanentOptedOut";
    public final SharedPreferences preferences;
    /**
     * Raw list of KaUserConsent listeners, holding at most one per concrete class when filled
     * through addGDPRCompliantProvider.
     */
    public final ArrayList consentListeners;
    public ArrayList acceptedCountryCodes;
    public final LocationDatasource locationDatasource;
    public boolean defaultConsent = true;

    public KaUserConsentManager(Context context, LocationDatasource locationDatasource) {
        this.preferences = context.getSharedPreferences("KaUserConsent_pref", Context.MODE_PRIVATE);
        this.locationDatasource = locationDatasource;
        this.acceptedCountryCodes = new ArrayList<>();
        this.consentListeners = new ArrayList<>();
    }

    /**
     * Stores the inverse of defaultConsent, so calling this while defaultConsent is false keeps
     * getUserConsent false until the flag is rewritten.
     */
    public void setToDefault() {
        notifyConsentListeners(defaultConsent);
        preferences.edit().putBoolean(USER_PERMANENTLY_OPTED_OUT, !defaultConsent).apply();
    }

    /**
     * Only changes the in-memory default; nothing is stored and no listener is notified.
     */
    public void setDefaultEUConsent(boolean value) {
        this.defaultConsent = value;
    }

    public final void notifyConsentListeners(boolean userConsent) {
        Iterator iterator = this.consentListeners.iterator();

        while(iterator.hasNext()) {
            KaUserConsent listener = (KaUserConsent)iterator.next();
            listener.updateUserDidProvideConsent(userConsent);
        }

    }

    /**
     * A listener whose exact runtime class is already registered is ignored, not swapped in for
     * the earlier one.
     */
    public void addGDPRCompliantProvider(KaUserConsent gdprProvider) {
        boolean hasCompliantProvider = false;
        Iterator iterator = this.consentListeners.iterator();

        while(iterator.hasNext()) {
            KaUserConsent consentListener = (KaUserConsent)iterator.next();
            if (consentListener.getClass().equals(gdprProvider.getClass())) {
                hasCompliantProvider = true;
                break;
            }
        }

        if (!hasCompliantProvider) {
            this.consentListeners.add(gdprProvider);
        }

    }

    public boolean getUserConsent() {
        boolean userPermanentlyOptedOut = this.preferences.getBoolean(USER_PERMANENTLY_OPTED_OUT, false);
        return !userPermanentlyOptedOut ? this.defaultConsent : false;
    }

    @Override
    public boolean hasConsent() {
        return this.getUserConsent();
    }

    /**
     * Only the all-lowercase and all-uppercase forms of the location code are looked up, so a list
     * entry such as "De" never matches.
     */
    public boolean isUserAffectedByGDPR() {
        return this.acceptedCountryCodes.contains(this.locationDatasource.getCountryCode().toLowerCase()) ||
                this.acceptedCountryCodes.contains(this.locationDatasource.getCountryCode().toUpperCase());
    }

    /**
     * Splits on commas without trimming and replaces the old list; for example "de,fr" gives [de,
     * fr].
     */
    public void updateAcceptedCountryCodes(String acceptedCountryCodes) {
        this.acceptedCountryCodes = new ArrayList(Arrays.asList(acceptedCountryCodes.split(",")));
    }

    public boolean isUserAffectedByCCPA() {
        return this.locationDatasource.getCountryCode().equalsIgnoreCase("US");
    }

    /**
     * Once the list is non-empty, a stored opt-out alone is enough to send false to listeners,
     * even outside the listed countries.
     */
    public void updateUserProvidedConsent() {
        if (this.acceptedCountryCodes != null && this.acceptedCountryCodes.size() > 0) {
            boolean userPermanentlyOptedOut = this.preferences.getBoolean("userPermanentOptedOut", false);
            if (this.isUserAffectedByGDPR() || this.isUserAffectedByCCPA() || this.acceptedCountryCodes.contains("all") || userPermanentlyOptedOut) {
                this.notifyConsentListeners(this.getUserConsent());
            }
        }

    }

    /**
     * Listeners hear false before the flag is written, and apply stores the flag asynchronously.
     */
    public void permanentlyOptOutUser() {
        this.notifyConsentListeners(false);
        this.preferences.edit().putBoolean(USER_PERMANENTLY_OPTED_OUT, true).apply();
    }

    /**
     * An interface that provides a function to query the user country code
     */
    public interface LocationDatasource {
        String getCountryCode();
    }
}
