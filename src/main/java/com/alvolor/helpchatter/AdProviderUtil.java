/*
 * Both eCPM getters return 0f for any provider, including null, because the provider is never
 * read.
 */
package com.alvolor.helpchatter;

import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

public abstract class AdProviderUtil {
    public static float getMinEcpm(SolriNoProvider provider) { return 0f; }
    public static float getMaxEcpm(SolriNoProvider provider) { return 0f; }
}
