/*
 * Callback through which a consent provider receives the user's consent decision.
 */
package com.alvolor.sharedlibs.userConsent;

public interface KaUserConsent {
    void updateUserDidProvideConsent(boolean didProvideConsent);
}
