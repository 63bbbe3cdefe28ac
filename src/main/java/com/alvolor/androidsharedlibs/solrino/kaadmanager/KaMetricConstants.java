package com.alvolor.androidsharedlibs.solrino.kaadmanager;

import androidx.annotation.NonNull;

import java.util.Locale;

/*
 * This class defines all constants related to metric logging
 */
public class KaMetricConstants {

    /**
     * This enum defines all "ad ready" states
     */
    public enum AdReady {
        EXEMPT,
        NOT_MET,
        READY,
        NO_FILL;

        @NonNull
        @Override
        public String toString() {
            // Locale.ROOT keeps the lowercasing the same whatever the device language is, so
            // NOT_MET always becomes "not_met".
            return super.toString().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * This enum defines all fail reasons due to no ad fill
     */
    public enum AdNoFillCause {
        NO_FILL, // When ad is not available at the given moment
        NO_INTERNET, // When the running device does not have a connected network
        UNKNOWN_ERROR, // When an unexpected error occurred
        NONE; // When no ads have encountered any "no fill" fail causes

        @NonNull
        @Override
        public String toString() {
            // Same rule as AdReady, so NO_INTERNET becomes "no_internet".
            return super.toString().toLowerCase(Locale.ROOT);
        }
    }
}
