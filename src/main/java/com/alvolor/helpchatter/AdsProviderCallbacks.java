/*
 * Static logging hooks for a provider listener; both bodies are empty, so the listener, log type,
 * provider and message passed in are ignored.
 */
package com.alvolor.helpchatter;

import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

public abstract class AdsProviderCallbacks {
    public static void logListenerEvent(SolriNoProvider.SolriNoProviderListenerOptional solriNoProviderListenerOptional, DebugLogType debugLogType, String str) {
    }

    public static void logProviderEvent(SolriNoProvider.SolriNoProviderListenerOptional solriNoProviderListenerOptional, SolriNoProvider solriNoProvider, String str) {
    }
}
