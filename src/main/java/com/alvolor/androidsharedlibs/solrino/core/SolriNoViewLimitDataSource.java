/*
 * Asks whether a provider identifier has reached its view limit for an ad type.
 */
package com.alvolor.androidsharedlibs.solrino.core;

public interface SolriNoViewLimitDataSource {
    boolean hasAdProviderReachedViewLimit(String identifier, KooAdType type);
}
