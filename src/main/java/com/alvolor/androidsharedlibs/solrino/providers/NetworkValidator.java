package com.alvolor.androidsharedlibs.solrino.providers;

/**
 * Validates a network given by its name. Each implementation defines the rule.
 */
public interface NetworkValidator {

    /**
     * Check whether given network is valid
     */
    boolean isNetworkValid(String network);
}
