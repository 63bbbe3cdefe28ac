/*
 * Provides a static ad-revenue notification hook with an empty body, so calls with any arguments,
 * null included, return without effect.
 */
package com.alvolor.helpchatter;

import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

public abstract class AdRevenueNotifier {
    public static void notifyAdRevenue(SolriNoProvider.SolriNoProviderListener solriNoProviderListener, SolriNoProvider solriNoProvider, String str, RevenueData revenueData) {
    }
}
