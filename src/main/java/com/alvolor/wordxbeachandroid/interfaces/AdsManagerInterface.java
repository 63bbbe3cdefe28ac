/*
 * Declares what an ads manager must provide: it receives Activity lifecycle hooks, app session and
 * foreground/background notices, and consent updates, registers listeners, looks up providers by
 * KooAdType, and starts and stops preloading for bidders and for ads separately. Ordering between
 * calls such as setupAds and requestAds is left to implementations.
 */
package com.alvolor.wordxbeachandroid.interfaces;

import android.app.Activity;
import android.content.Context;

import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoListeners;
import com.solrino.core.SolriNoProvider;
import com.alvolor.wordxbeachandroid.fragments.BannerAdsHolderFragment;

import java.util.ArrayList;

public interface AdsManagerInterface {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onAppNewSession();

    void onAppBackground();

    void onAppForeground();

    void requestAds();

    void updateConsentStatus(Context context, boolean consentStatus);

    /**
     * The boxed Boolean return type lets an implementation return null as well as true or false.
     */
    Boolean getConsentStatus(Context context, int consentType);

    SolriNoProvider getAvailableProviderOfType(KooAdType type);

    void setInterstitialListener(SolriNoListeners.SolriNoInterstitialListener interstitialListener);

    void setVideoAdListener(SolriNoListeners.SolriNoVideoAdListenerOptional videoAdListener);

    void setBannerListener(SolriNoListeners.SolriNoBannerListener bannerListener);

    void setActivity(Activity activity);

    void setupAds(Activity activity);

    /**
     * The start and stop methods for bidders and for ads each come as a pair, keyed by ad type.
     */
    void startPreloadingBiddersOfType(KooAdType adType);

    void stopPreloadingBiddersOfType(KooAdType adType);

    void startPreloadingAdsOfType(KooAdType adType);

    void stopPreloadingAdsOfType(KooAdType adType);

    ArrayList<SolriNoProvider> getActiveBidderProvidersOfType(KooAdType type);

    ArrayList<SolriNoProvider> getActiveWaterfallProvidersOfType(KooAdType type);

    ArrayList<SolriNoProvider> getActiveProvidersOfType(KooAdType type);

    /**
     * Lets a caller ask for a provider of the given type other than the one passed as exclude.
     */
    SolriNoProvider getAvailableProviderOfTypeExcluding(KooAdType type, SolriNoProvider exclude);

    void refreshAllProviders(KooAdType adType);

    void setBannerHolderFragment(BannerAdsHolderFragment bannerHolderFragment);

    void cancelAd();

    void onConfigUpdate();

    void setDeviceForBannerAds(boolean isTablet);
}
