package com.alvolor.androidsharedlibs.kauserconsent;

/**
 * An interface that provides a function to notify listeners about user consent.
 */
public interface KaUserConsent {
    /**
     * May be called repeatedly with the same value; implementations should tolerate repeats.
     */
    void updateUserDidProvideConsent(boolean didUserConsent);
}
