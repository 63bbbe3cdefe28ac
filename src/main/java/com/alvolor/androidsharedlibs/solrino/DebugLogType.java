package com.alvolor.androidsharedlibs.solrino;

/**
 * Severity levels passed to SolriNoProviderListenerOptional.debugLog.
 */
public enum DebugLogType {
    DEBUG,
    ERROR,
    INFO,
    VERBOSE;

   DebugLogType() {
   }
}
