/*
 * Holds the app's KaAdsManager in one static instance and looks up the provider it reports for an
 * ad type. initialize must run first, and until then getBestAd returns null for every type. A
 * provider that is found is logged at verbose level with its identifier, and a missing one is
 * logged as an error before null is returned.
 */
package com.alvolor.wordxbeachandroid.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.kaadmanager.KaAdsManager;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoBaseProvider;
import com.alvolor.sharedlibs.utils.Log;

public class AdProviderHelper {
    /**
     * Set only through initialize, and null until then.
     */
    public KaAdsManager adsManager = null;

    /* ----------------------------------------------------- */
    // <editor-fold desc="Initialization">

    public static final AdProviderHelper instance = new AdProviderHelper();

    // </editor-fold>

    /* ----------------------------------------------------- */
    // <editor-fold desc="Public Methods">

    public static void initialize(@NonNull KaAdsManager adsManager) {
        instance.adsManager = adsManager;
    }

    @Nullable
    public static SolriNoBaseProvider getBestAd(KooAdType kooAdType) {
        if(instance.adsManager == null){
            return null;
        }
        // The provider returned for the type must be a SolriNoBaseProvider, or this cast throws
        // ClassCastException.
        SolriNoBaseProvider bestAdProvider = (SolriNoBaseProvider) instance.adsManager.getProviderOfType(kooAdType);
        if(null != bestAdProvider){
            Log.v("AdProviderHelper", kooAdType.name() + " - " + bestAdProvider.identifier());
        } else {
            Log.e("AdProviderHelper", kooAdType.name());
        }
        return bestAdProvider;
    }

    // </editor-fold>
}
