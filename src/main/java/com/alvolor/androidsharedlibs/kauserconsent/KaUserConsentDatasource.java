/*
 * Read-only query for whether the user has given consent.
 */
package com.alvolor.androidsharedlibs.kauserconsent;

public interface KaUserConsentDatasource {
    boolean hasConsent();
}
