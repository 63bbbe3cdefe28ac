/*
 * Gives static access to an ads manager stored on one eagerly created instance. initialize must
 * run before getBestAd, which asks that manager for an available provider of the requested ad
 * type, logs the outcome and returns the provider or null.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.solrino.core.KooAdType;
import com.solrino.providers.SolriNoBaseProvider;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.interfaces.AdsManagerInterface;

import javax.annotation.Nullable;

public class AdProviderHelper {

    public static final AdProviderHelper instance = new AdProviderHelper();

    public AdsManagerInterface adsManager;

    public static void initialize(AdsManagerInterface adsManager) {
        instance.adsManager = adsManager;
    }

    @Nullable
    public static SolriNoBaseProvider getBestAd(KooAdType kooAdType) {

        // The manager must return a SolriNoBaseProvider; any other type throws ClassCastException
        // here.
        SolriNoBaseProvider provider = (SolriNoBaseProvider) instance.adsManager.getAvailableProviderOfType(kooAdType);

        if (provider == null){
            Log.e("AdProviderHelper", kooAdType + " null");
            return null;
        }
        // Found providers are logged at error level too, with the ad type followed directly by the
        // provider identifier.
        Log.e("AdProviderHelper", kooAdType + provider.identifier());

        return provider;
    }

}
