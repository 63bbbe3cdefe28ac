/*
 * Decides the user's consent value and pushes it to registered KaUserConsent providers, shared
 * through a lazily created instance. The value starts from defaultEUConsent and is forced to false
 * by an opt-out flag persisted in UserDefaults. It reaches providers only when the
 * KaLocationManager country is in acceptedCountryCodes, is US, or the list holds "all".
 * updateAcceptedCountryCodes must run before updateUserProvidedConsent, which does nothing while
 * the list is empty.
 */
package com.alvolor.sharedlibs.userConsent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.utils.KaLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class KaUserConsentManager {
    public static KaUserConsentManager instance;

    public boolean userConsent;
    public final String USER_PERMANENTLY_OPTED_OUT = "userPermanentOptedOut";
    public boolean defaultEUConsent = true;
    public ArrayList acceptedCountryCodes = new ArrayList();
    public final ArrayList consentProviders = new ArrayList();

    public KaUserConsentManager() {
    }

    public static KaUserConsentManager getInstance() {
        if (instance == null) {
            instance = new KaUserConsentManager();
        }
        return instance;
    }

    public void addGDPRCompliantProvider(@NonNull KaUserConsent provider) {
        Iterator iter = consentProviders.iterator();
        while (iter.hasNext()) {
            KaUserConsent existingProvider = (KaUserConsent) iter.next();
            // At most one provider per concrete class is kept; a second instance of the same class
            // is dropped, not swapped in.
            if (existingProvider.getClass().equals(provider.getClass())) {
                return;
            }
        }
        consentProviders.add(provider);
    }

    public void updateAcceptedCountryCodes(@Nullable String codes) {
        if (codes == null) {
            acceptedCountryCodes = new ArrayList(Arrays.asList("be,bg,cz,dk,de,ee,ie,el,es,fr,hr,it,cy,lv,lt,lu,hu,mt,nl,at,pl,pt,ro,si,sk,fi,se,gb,uk".split(",")));
        } else {
            // Entries are split on commas without trimming, so "de, fr" gives "de" and " fr", and
            // the second never matches a country code.
            acceptedCountryCodes = new ArrayList(Arrays.asList(codes.split(",")));
        }
    }

    public void updateDefaultEUConsent(boolean defaultEUConsentBool) {
        defaultEUConsent = defaultEUConsentBool;
    }

    public boolean getUserConsent() {
        return userConsent;
    }

    public void permanentlyOptOutUser() {
        Iterator iter = consentProviders.iterator();
        while (iter.hasNext()) {
            KaUserConsent provider = (KaUserConsent) iter.next();
            provider.updateUserDidProvideConsent(false);
        }
        userConsent = false;
        UserDefaults.putBoolean(USER_PERMANENTLY_OPTED_OUT, true);
        UserDefaults.synchronize();
    }

    public void updateUserProvidedConsent() {
        boolean defaultConsent = defaultEUConsent;
        if (acceptedCountryCodes == null || acceptedCountryCodes.isEmpty()) {
            // With no codes, neither userConsent nor any provider is updated.
            return;
        }
        if (UserDefaults.getBoolean(USER_PERMANENTLY_OPTED_OUT, false)) {
            defaultConsent = false;
        }
        userConsent = defaultConsent;
        if (isUserAffectedByGDPR() || isUserAffectedByCCPA() || acceptedCountryCodes.contains("all")) {
            boolean consentToProvide = userConsent;
            Iterator iter = consentProviders.iterator();
            while (iter.hasNext()) {
                KaUserConsent provider = (KaUserConsent) iter.next();
                provider.updateUserDidProvideConsent(consentToProvide);
            }
        }
    }

    public boolean isUserAffectedByGDPR() {
        String userCountryCode = KaLocationManager.getCountryCode();
        // Both cases are tried because supplied codes are not normalized: a list holding "DE"
        // matches "de" through toUpperCase. The country code must not be null.
        return acceptedCountryCodes.contains(userCountryCode.toLowerCase()) || acceptedCountryCodes.contains(userCountryCode.toUpperCase());
    }

    public boolean isUserAffectedByCCPA() {
        return "US".equalsIgnoreCase(KaLocationManager.getCountryCode());
    }

    public void setToDefault() {
        boolean defaultEUConsentBool = defaultEUConsent;
        Iterator iter = consentProviders.iterator();
        while (iter.hasNext()) {
            KaUserConsent provider = (KaUserConsent) iter.next();
            provider.updateUserDidProvideConsent(defaultEUConsentBool);
        }
        userConsent = defaultEUConsentBool;
        // Storing the negation means a false default keeps the user opted out on later
        // updateUserProvidedConsent calls, and a true default clears the flag.
        UserDefaults.putBoolean(USER_PERMANENTLY_OPTED_OUT, !defaultEUConsent);
        UserDefaults.synchronize();
    }
}
