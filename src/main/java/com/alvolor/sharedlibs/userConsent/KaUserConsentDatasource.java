/*
 * Reports whether consent is held for a given consent provider.
 */
package com.alvolor.sharedlibs.userConsent;

public interface KaUserConsentDatasource {
    boolean hasConsent(KaUserConsent provider);
}
