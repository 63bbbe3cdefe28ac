/*
 * Supplies the AdMob manager with per-ad-type settings read from the config's adSettings JSON.
 * onConfigUpdate parses that JSON into the public fields. The getters then switch on KooAdType to
 * return the matching unit, buffer size, preload flag or enabled state, so before the first update
 * they return Java defaults (false, 0, null). Enablement combines the config flag with the game's
 * ad behavior manager, rewarded toggle and device segmentation. Banner refresh settings are built
 * from the separate bannerPreloadConfig array. Several hooks return fixed values: no load delays,
 * no interstitial-first loading, no staggered loading and no manual reload after failure.
 */
package com.alvolor.wordxbeachandroid.ads.admob;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.ads.googlebannerrefresh.BannerRefreshConfiguration;
import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.kaadmob.admobmediation.KaAdMobStrategy;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.networkutil.NetworkUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordBeachKaAdMobStrategy implements KaAdMobStrategy {

    public int bannerRefreshIntervalSec;
    public int defaultBannerRefreshRate;
    public int dynamicInitDelaySec;
    
    /**
     * Taken from GameHandler when the strategy is constructed and replaced on each onConfigUpdate.
     * getBannerAdsRefreshConfig reads bannerPreloadConfig from whichever config is current.
     */
    public Config config = GameHandler.sharedInstance().getConfig();

    public boolean bannerAdsEnabled;
    public boolean interstitialAdsEnabled;
    public boolean videoAdsEnabled;
    public boolean appOpenAdsEnabled;

    public String bannerAdUnit;
    public String interstitialAdUnit;
    public String videoAdUnit;
    public String appOpenAdUnit;

    public boolean preloadBannerAds;
    public boolean preloadInterstitialAds;
    public boolean preloadVideoAds;
    public boolean preloadAppOpenAds;

    public int bannerBufferSize;
    public int interstitialBufferSize;
    public int videoBufferSize;
    public int appOpenBufferSize;

    @Override
    public String getAdUnit(KooAdType kooAdType) {

        // A type not matched by the switch returns the empty string. A matched type returns its
        // field, which is null before the first onConfigUpdate.
        String adUnit = "";
        switch (kooAdType) {
            case KooAdTypeBanner:
                adUnit = bannerAdUnit;
                break;
            case KooAdTypeInterstitial:
                adUnit = interstitialAdUnit;
                break;
            case KooAdTypeVideo:
                adUnit = videoAdUnit;
                break;
            case KooAdTypeAppOpen:
                adUnit = appOpenAdUnit;
                break;
        }
        Log.i("KaAdMobStrategy", "AdUnit: "+adUnit+" - KooAdType: "+kooAdType.name());
        return adUnit;
    }

    @Override
    public List<String> getBannerAdsEnabledScreens() {
        return Collections.emptyList();
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtil.getInstance().isNetworkAvailable();
    }

    @Override
    public boolean isAdsEnabledForCurrentAdBehavior(KooAdType kooAdType) {
        // Only runtime checks are used here, not the config flags. App-open ads fall to the
        // default and return false, whereas isAdTypeEnabled returns appOpenAdsEnabled for them.
        switch (kooAdType) {
            case KooAdTypeBanner:
                return GameHandler.sharedInstance().getAdBehaviorManager().isBannerAdEnabled();
            case KooAdTypeInterstitial:
                return GameHandler.sharedInstance().getAdBehaviorManager().isInterstitialAdEnabled();
            case KooAdTypeVideo:
                return GameHandler.sharedInstance().canSetupAdsBasedOnRewardedToggle();
            default:
                return false;
        }
    }

    @Override
    public boolean isAdsEnabledForDevSegProfile(KooAdType kooAdType) {
        // Inverts the device-segmentation check, so true means the device profile allows this ad
        // type.
        return !DeviceSegmentationHelper.isAdsDisabledForDevice(kooAdType);
    }

    @Override
    public boolean isAdTypeEnabled(KooAdType adType) {
        // Both the config flag and the runtime check must hold. Example: bannerAds=1 in config but
        // the behavior manager reports banners disabled gives false. App-open ads depend on the
        // config flag alone.
        switch (adType) {
            case KooAdTypeBanner:
                return bannerAdsEnabled && GameHandler.sharedInstance().getAdBehaviorManager().isBannerAdEnabled();
            case KooAdTypeInterstitial:
                return interstitialAdsEnabled && GameHandler.sharedInstance().getAdBehaviorManager().isInterstitialAdEnabled();
            case KooAdTypeVideo:
                return videoAdsEnabled && GameHandler.sharedInstance().canSetupAdsBasedOnRewardedToggle();
            case KooAdTypeAppOpen:
                return appOpenAdsEnabled;
            default:
                return false;
        }
    }

    @Override
    public int getAdBufferSize(KooAdType adType) {
        // Types not matched by the switch report a buffer size of 0.
        int bufferSize = 0;
        switch (adType) {
            case KooAdTypeBanner:
                bufferSize = bannerBufferSize;
                break;
            case KooAdTypeInterstitial:
                bufferSize = interstitialBufferSize;
                break;
            case KooAdTypeVideo:
                bufferSize = videoBufferSize;
                break;
            case KooAdTypeAppOpen:
                bufferSize = appOpenBufferSize;
                break;
        }
        Log.i("KaAdMobStrategy", "PreloadBufferSize: "+bufferSize+ " - KooAdType: "+adType.name());
        return bufferSize;
    }

    @Override
    public boolean isPreloadEnabledForAdType(KooAdType adType) {
        // Types not matched by the switch report preloading as disabled.
        boolean isEnabled = false;
        switch (adType) {
            case KooAdTypeBanner:
                isEnabled = preloadBannerAds;
                break;
            case KooAdTypeInterstitial:
                isEnabled = preloadInterstitialAds;
                break;
            case KooAdTypeVideo:
                isEnabled = preloadVideoAds;
                break;
            case KooAdTypeAppOpen:
                isEnabled = preloadAppOpenAds;
                break;
        }
        Log.i("KaAdMobStrategy", "isPreloadEnabled: "+isEnabled+" - KooAdType: "+adType.name());
        return isEnabled;
    }

    @Override
    public BannerRefreshConfiguration getBannerAdsRefreshConfig() {
        // Each entry must provide adSourceId and an integer adSourceRefreshRate. Any exception
        // discards every rate parsed so far and falls back to an empty map, so only the default
        // rate applies. Example: [{"adSourceId":"a","adSourceRefreshRate":30},{"adSourceId":"b"}]
        // yields an empty map. With a repeated adSourceId, the later entry's rate wins.
        JSONArray bannerPreloadConfig = config.bannerPreloadConfig;

        HashMap<String, Integer> adSourceRefreshRates;
        try {
            adSourceRefreshRates = new HashMap<>();
            for (int i = 0; i < bannerPreloadConfig.length(); i++) {
                JSONObject adSource = bannerPreloadConfig.getJSONObject(i);
                adSourceRefreshRates.put(adSource.getString("adSourceId"), adSource.getInt("adSourceRefreshRate"));
            }
        } catch (Exception e) {
            adSourceRefreshRates = new HashMap<>();
        }

        Log.d("KaAdMobStrategy", bannerPreloadConfig.toString());
        // The buffer size and default refresh rate are the values parsed by the last
        // onConfigUpdate, or 0 before it.
        return new BannerRefreshConfiguration.Builder()
                .setAdsBufferSize(bannerBufferSize)
                .setDefaultRefreshRateInSeconds(defaultBannerRefreshRate)
                .setAdSourceRefreshRatesInSeconds(adSourceRefreshRates)
                .build();
    }

    @Override
    public ViewGroup.LayoutParams generateBannerViewLayoutParams() {
        // Full-width and content-height. alignWithParent makes RelativeLayout use the parent as
        // the anchor when a referenced sibling is missing or GONE.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.alignWithParent = true;
        return layoutParams;
    }

    @Override
    public int getINTLoadDelayMilliSec() {
        return 0;
    }

    @Override
    public int getRVLoadDelayMilliSec() {
        return 0;
    }

    @Override
    public boolean shouldLoadINTFirst() {
        return false;
    }

    @Override
    public int getBannerAdsRefreshIntervalSec() {
        return bannerRefreshIntervalSec;
    }

    @Override
    public boolean shouldReloadAdsManuallyAfterFail(KooAdType adType) {
        return false;
    }

    @Override
    public int getDynamicInitDelaySec() {
        return dynamicInitDelaySec;
    }

    @Override
    public List<String> getTestDeviceIds() {
        return Arrays.asList("");
    }

    @Override
    public boolean staggerInitialLoadingEnabled() {
        return false;
    }

    /**
     * Response to KaAdsManager config update
     * */
    public void onConfigUpdate(@NonNull Config newConfig) {
        // The config is replaced first, so later banner refresh requests read bannerPreloadConfig
        // from the new config.
        config = newConfig;

        // Only the integer 1 turns a type on; a missing key or any other value, such as 2, leaves
        // it off.
        bannerAdsEnabled = JSONGetterHelper.getInt(config.adSettings, "bannerAds", 0) == 1;
        interstitialAdsEnabled = JSONGetterHelper.getInt(config.adSettings, "interstitialAds", 0) == 1;
        videoAdsEnabled = JSONGetterHelper.getInt(config.adSettings, "videoAds", 0) == 1;
        appOpenAdsEnabled = JSONGetterHelper.getInt(config.adSettings, "appOpenAds", 0) == 1;

        // A missing refresh interval, default refresh rate or init delay becomes 0.
        bannerRefreshIntervalSec = JSONGetterHelper.getInt(config.adSettings, "bannerAdsRefreshInterval", 0);
        defaultBannerRefreshRate = JSONGetterHelper.getInt(config.adSettings, "preloadBannerDefaultRefreshRate", 0);
        dynamicInitDelaySec = JSONGetterHelper.getInt(config.adSettings, "dynamicInitializationDelaySeconds", 0);

        bannerAdUnit = JSONGetterHelper.getString(config.adSettings, "adMobBannerAdUnit", "");
        interstitialAdUnit = JSONGetterHelper.getString(config.adSettings, "adMobInterstitialAdUnit", "");
        videoAdUnit = JSONGetterHelper.getString(config.adSettings, "adMobVideoAdUnit", "");
        appOpenAdUnit = JSONGetterHelper.getString(config.adSettings, "", "");

        preloadBannerAds = JSONGetterHelper.getInt(config.adSettings, "preloadBannerAds", 0) == 1;
        preloadInterstitialAds = JSONGetterHelper.getInt(config.adSettings, "preloadInterstitialAds", 0) == 1;
        // The video preload flag is read from the "preloadRewardedVideoAds" key, unlike the
        // shorter "videoAds" key used for enablement.
        preloadVideoAds = JSONGetterHelper.getInt(config.adSettings, "preloadRewardedVideoAds", 0) == 1;
        preloadAppOpenAds = JSONGetterHelper.getInt(config.adSettings, "preloadAppOpenAds", 0) == 1;

        // When keys are absent, the buffer sizes default to 3 for banners and 2 for interstitial,
        // rewarded video and app-open ads.
        bannerBufferSize = JSONGetterHelper.getInt(config.adSettings, "preloadedBannerBufferSize", 3);
        interstitialBufferSize = JSONGetterHelper.getInt(config.adSettings, "preloadedInterstitialBufferSize", 2);
        videoBufferSize = JSONGetterHelper.getInt(config.adSettings, "preloadedRewardedVideoBufferSize", 2);
        appOpenBufferSize = JSONGetterHelper.getInt(config.adSettings, "preloadedAppOpenBufferSize", 2);

        Log.i("KaAdMobStrategy","onConfigUpdate\n"+config.adSettings);
    }
}
