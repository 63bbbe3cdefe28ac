/*
 * Owns the single process-wide AdMob manager and routes its callbacks into the game's systems.
 * initialize creates the strategy, then passes it with the two listeners below into the
 * KaAdMobManager builder; in debuggable builds it first sets an APS config in testing mode on the
 * Amazon bid adapter extras. The manager listener sends log lines to Log, video rewards to
 * VideoAdManager, paid events to analytics and banner presentation, and consent setup to
 * AdMobConsentHelper. The completion listener records the geo tier and dispatches
 * AdsInitializationCompletedEvent once, guarded by the initialized flag. onConfigUpdate does
 * nothing until initialize has created the strategy.
 */
package com.alvolor.wordxbeachandroid.ads;

import androidx.annotation.Nullable;

import com.amazon.aps.ads.model.ApsInitConfig;
import com.google.ads.mediation.amazon.AmazonBidAdapterExtras;
import com.alvolor.androidsharedlibs.kainterface.generic.CompletionListener;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.kaadmanager.KaAdsManager;
import com.alvolor.kaadmob.admobmediation.AdMobManagerListener;
import com.alvolor.kaadmob.admobmediation.AdMobRevenueData;
import com.alvolor.kaadmob.admobmediation.KaAdMobManager;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.KaLocationManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.ads.admob.WordBeachKaAdMobStrategy;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.ads.banner.models.BannerAd;
import com.alvolor.wordxbeachandroid.ads.events.AdsInitializationCompletedEvent;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.consent.admob.AdMobConsentHelper;
import com.alvolor.wordxbeachandroid.core.InitializationHelper;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.HashMap;

public class KaAdsManagerInstance {

    public KaAdMobManager adMobManager;
    /**
     * Assigned before the manager is built, so config updates still reach the strategy even if the
     * build step throws.
     */
    public WordBeachKaAdMobStrategy adStrategy;
    /**
     * Set by the first onComplete, so the one-time completion steps are skipped if the callback
     * fires again.
     */
    public boolean initialized = false;

    public static KaAdsManagerInstance getInstance() {
        return Holder.instance;
    }

    @Nullable
    public KaAdsManager getKaAdsManager() {
        return adMobManager;
    }

    /**
     * Reads InitializationHelper's state, not the initialized field of this class.
     */
    public boolean hasSetupAds() {
        return InitializationHelper.hasInitializedAds();
    }

    /**
     * The JVM creates the instance when Holder is first used, normally on the first getInstance
     * call, and class initialization runs at most once.
     */
    public abstract static class Holder {
        public static final KaAdsManagerInstance instance = new KaAdsManagerInstance();
    }

    public final AdMobManagerListener managerListener = new AdMobManagerListener() {

        @Override
        public void onError(Throwable e) {
            Log.e("KaAdsManagerInstance", e.toString());
        }

        @Override
        public void debugLog(DebugLogType debugLogType, String tag, String stringToAdd) {
            // DebugLogType values not listed here fall through the switch and are not logged.
            switch (debugLogType) {
                case DEBUG:
                    Log.d(tag, stringToAdd);
                    break;
                case ERROR:
                    Log.e(tag, stringToAdd);
                    break;
                case INFO:
                    Log.i(tag, stringToAdd);
                    break;
                case VERBOSE:
                    Log.v(tag, stringToAdd);
                    break;
            }
        }

        @Override
        public void didReceiveAdRewardWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> rewardInformation) {
            // Rewards are forwarded only for video ads; reward callbacks for other ad types are
            // ignored.
            if (solriNoProvider.kooAdType() == KooAdType.KooAdTypeVideo) {
                VideoAdManager.sharedInstance().handleDidGiveRewardWithInformation(solriNoProvider, rewardInformation);
            }
        }

        @Override
        public void onPaidEvent(SolriNoProvider solriNoProvider, String adUnitId, RevenueData revenueData) {
            // The cast requires AdMob revenue data; any other RevenueData subtype throws
            // ClassCastException before anything is logged.
            AdMobRevenueData adMobRevenueData = (AdMobRevenueData) revenueData;
            AnalyticsManager.sharedInstance().logAdImpression(adUnitId, adMobRevenueData);
            // Every paid event is logged as an impression first; banner events also report the
            // banner as presented, unless no banner listener is registered.
            if (solriNoProvider.kooAdType() == KooAdType.KooAdTypeBanner) {
                BannerAdManager bannerAdManager = BannerAdManager.getInstance();
                BannerAdManager.BannerAdManagerListener bannerAdManagerListener = bannerAdManager.getBannerAdManagerListener();
                if (bannerAdManagerListener != null) {
                    BannerAd bannerAd = BannerAd.bannerAd(solriNoProvider, true, adMobRevenueData.getAdJson());
                    bannerAdManagerListener.didPresentBannerAd(bannerAd);
                }

            }
        }

        @Override
        public void logLtvAdInit(String eventType, boolean isInit, boolean doLog, String adSource, int resID, boolean isLtvInit,
                                 float usdRevenue, int precision, String adCountry, String network, String adUnitId,
                                 String adFormat) {
            Log.i("KaAdsManagerInstance", "logLtvAdInit");
            AnalyticsManager.sharedInstance().logLTVAdInit(eventType, isInit, doLog, adSource, resID, isLtvInit, usdRevenue,
                    precision, adCountry, network, adUnitId, adFormat);
        }

        @Override
        public void onInitConsentStatus() {
            Log.i("KaAdsManagerInstance", "onInitConsentStatus()");
            AdMobConsentHelper.initConsentStatus();
        }
    };

    public final CompletionListener completionListener = new CompletionListener() {

        @Override
        public void onComplete(Object isInitialized) {
            Log.i("KaAdsManagerInstance", "initAdManagerCompletion-onComplete()\nisInitialized: "+(Boolean) isInitialized);
            if(!initialized) {
                // The geo tier is set before the event is dispatched, so handlers of
                // AdsInitializationCompletedEvent already see it.
                GameHandler.sharedInstance().setGeoTier(KaLocationManager.getCountryCode());
                initialized = true;
                EagerEventDispatcher.dispatch(new AdsInitializationCompletedEvent());
            }
        }

        @Override
        public void onFail(Throwable error, Object isInitialized) {
            // Failure only logs; initialized stays false, so a later onComplete still runs the
            // one-time steps.
            Log.e("KaAdsManagerInstance", "initAdManagerCompletion-onFail()\nisInitialized: "+(Boolean) isInitialized+", Error: "+error);
        }
    };

    public void initialize() {
        try {
            adStrategy = new WordBeachKaAdMobStrategy();

            // The APS test config is set before the manager is built, and only in debuggable
            // builds.
            if (AppInfo.debuggable()) {
                ApsInitConfig apsConfig = new ApsInitConfig();
                apsConfig.isTestingMode = true;
                AmazonBidAdapterExtras.apsInitConfig = apsConfig;
            }

            adMobManager = KaAdMobManager.Builder.newBuilder()
                    .setAdManagerStrategy(adStrategy)
                    .setManagerListener(managerListener)
                    .setCompletionListener(completionListener)
                    .build();
            Log.i("KaAdsManagerInstance", "KaAdManagerInstance() - success");
        } catch (Exception e) {
            // Any exception from creating the strategy or building the manager ends up here and is
            // only logged.
            Log.e("KaAdsManagerInstance", "KaAdManagerInstance() - failed to create kaAdManager: "+e.getMessage());
        }
    }

    /**
     * Response to KaAdsManager config update
     * */
    public void onConfigUpdate(Config newConfig) {
        // No-op before initialize has created the strategy, or when the config is null.
        if(adStrategy != null && newConfig != null) {
            adStrategy.onConfigUpdate(newConfig);
        }
    }

}
