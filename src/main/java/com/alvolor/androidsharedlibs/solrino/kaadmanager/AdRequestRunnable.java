/*
 * Runnable that performs one ad request: the manager's banner provider gets a manual banner
 * refresh, and any other provider requests its own ad.
 */
package com.alvolor.androidsharedlibs.solrino.kaadmanager;

import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoBannerProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoBaseProvider;

public final class AdRequestRunnable implements Runnable {

    public final AbstractKaAdsManager manager;
    public final SolriNoProvider provider;
    public final SolriNoBaseProvider adProvider;


    public AdRequestRunnable(AbstractKaAdsManager manager, SolriNoProvider provider, SolriNoBaseProvider adProvider) {
        this.manager = manager;
        this.provider = provider;
        this.adProvider = adProvider;
    }

    @Override
    public final void run() {
        SolriNoBannerProvider bannerProvider = manager.bannerProvider;
        // Reference comparison, so only the manager's current banner instance takes this branch.
        if (provider == bannerProvider) {
            // Before banner loading has started, the run does nothing.
            if (manager.hasBannerStarted) {
                manager.triggerBannerAdsManualRefresh();
            }
        } else {
            adProvider.requestAd();
        }
    }
}
