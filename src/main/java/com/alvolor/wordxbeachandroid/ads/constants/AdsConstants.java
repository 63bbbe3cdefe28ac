/*
 * Holds the string keys for ad settings, grouped into nested classes by ad format: shared
 * settings, banner, interstitial, video and app open. Every member is a public static final
 * String, so code reads a setting by passing the constant rather than a literal. Renaming a
 * constant changes no behaviour, but changing its string value changes the key that every caller
 * uses.
 */
package com.alvolor.wordxbeachandroid.ads.constants;

public class AdsConstants {
    /**
     * Holds keys that are not tied to one ad format: ad unit ids plus the setup limits and delays.
     */
    public static class AdSettings {
        public static final String ADMOB_BANNER_AD_UNIT = "adMobBannerAdUnit";
        public static final String ADMOB_INTERSTITIAL_AD_UNIT = "adMobInterstitialAdUnit";
        public static final String ADMOB_VIDEO_AD_UNIT = "adMobVideoAdUnit";
        public static final String ADMOB_APP_OPEN_AD_UNIT = "";

        public static final String MAX_PARTIAL_INITIALIZATIONS = "maxPartialInitializations";
        /**
         * The constant name adds a CONFIG_ prefix, and the string value drops it.
         */
        public static final String CONFIG_LAZY_LOAD_AD_LEVEL_BEFORE = "lazyLoadAdsLevelBefore";
        public static final String DYNAMIC_INITIALIZATION_DELAY_SECONDS = "dynamicInitializationDelaySeconds";
    }
    /**
     * Groups the banner keys: an on/off switch, timeouts, refresh settings and preload settings.
     */
    public static class BannerAds {
        public static final String BANNER_ADS_ENABLED = "bannerAds";
        public static final String BANNER_BACKGROUND_REQUEST = "bannerBackgroundRequestEnabled";
        public static final String CONFIG_BANNER_ADS_NO_CALLBACK_TIMEOUT = "bannerAdsNoCallbackTimeout";
        public static final String CONFIG_BANNER_ADS_NO_PROVIDER_TIMEOUT = "bannerAdsNoProviderTimeout";
        /**
         * This key is identical to CONFIG_BANNER_ADS_REFRESH_INTERVAL, so reading or writing
         * through either constant reaches the same entry.
         */
        public static final String REFRESH_INTERVAL = "bannerAdsRefreshInterval";
        public static final String CONFIG_BANNER_ADS_REFRESH_INTERVAL = "bannerAdsRefreshInterval";
        public static final String CONFIG_BANNER_ADS_LEVEL_COMPLETED_COUNT = "bannerAdsLevelCompletedCount";
        public static final String CONFIG_BANNER_ADS_MANUAL_REFRESH = "bannerAdsManualRefreshEnabled";

        public static final String PRELOAD_BANNER_ADS = "preloadBannerAds";
        /**
         * The string value begins with "preloaded", while the constant name begins with PRELOAD.
         */
        public static final String PRELOAD_BANNER_BUFFER_SIZE = "preloadedBannerBufferSize";
        public static final String PRELOAD_BANNER_DEFAULT_REFRESH_RATE = "preloadBannerDefaultRefreshRate";

        /**
         * These two values carry no banner prefix, unlike the rest of this group.
         */
        public static final String PRELOAD_CONFIG_AD_SOURCE_ID = "adSourceId";
        public static final String PRELOAD_CONFIG_AD_SOURCE_REFRESH_RATE = "adSourceRefreshRate";
    }

    /**
     * Groups the interstitial keys: an on/off switch, when interstitials may be shown, time
     * intervals, show-config settings and preloading.
     */
    public static class InterstitialAds {
        public static final String INTERSTITIAL_ADS_ENABLED = "interstitialAds";
        public static final String INTERSTITIAL_BACKGROUND_REQUEST = "interstitialBackgroundRequestEnabled";
        public static final String INTERSTITIAL_AFTER_PUZZLE = "interstitialAfterPuzzleEnabled";
        public static final String INTERSTITIAL_AFTER_EXIT_LEVEL = "interstitialAfterExitLevelEnabled";
        public static final String INTERSTITIAL_AFTER_MULTITASK_IN = "interstitialAfterMultitaskEnabled";

        public static final String INTERSTITIAL_FOR_IAP_USER = "interstitialForIAPUser";
        /**
         * The string values for both time intervals end in "InSeconds", while the constant names
         * do not.
         */
        public static final String INTERSTITIAL_PUZZLE_TIME_INTERVAL = "interstitialPuzzleTimeIntervalInSeconds";
        public static final String INTERSTITIAL_MULTITASK_TIME_INTERVAL = "interstitialMultitaskTimeIntervalInSeconds";

        public static final String INTERSTITIAL_SHOW_CONFIG_ENABLED = "interstitialShowConfigEnabled";	//	interstitialShowConfigEnabled
        public static final String INTERSTITIAL_SHOW_CONFIG_MODE = "interstitialShowConfigMode";
        public static final String INTERSTITIAL_PUZZLE_INTERVAL = "interstitialPuzzleInterval";

        //	Autoload Config
        public static final String PRELOAD_INTERSTITIAL_ADS = "preloadInterstitialAds";
        public static final String PRELOAD_INTERSTITIAL_BUFFER_SIZE = "preloadedInterstitialBufferSize";
    }

    /**
     * Groups the rewarded video keys: an on/off switch, reward triggers, preload settings and
     * impression limits.
     */
    public static class VideoAds {
        public static final String VIDEO_ADS_ENABLED = "videoAds";
        public static final String VIDEO_BACKGROUND_REQUEST = "videoBackgroundRequestEnabled";
        public static final String VIDE_AD_REWARD_FIRST_VIDEO = "videoAdRewardFirstVideo";
        public static final String VIDE_AD_REWARD_LEVEL_COMPLETE = "videoAdRewardLevelComplete";
        public static final String VIDE_AD_REWARD_IAP_STORE = "videoAdRewardIAPStore";
        public static final String CONFIG_VIDEO_AD_LEVEL_COMPLETED_COUNT = "videoAdLevelCompletedCount";
        public static final String CONFIG_VIDEO_AD_POPUP_COIN_TRIGGER = "videoAdPopupCoinTrigger";

        //Preload Config
        public static final String PRELOAD_REWARDED_VIDEO_ADS = "preloadRewardedVideoAds";
        public static final String PRELOAD_REWARDED_VIDEO_BUFFER_SIZE = "preloadedRewardedVideoBufferSize";

        /**
         * These four constants share the value prefix "videoAdsImpressionLimit" but are named with
         * the GAME_CONFIG_RV prefix. Search by the string value to find every use of a key.
         */
        public static final String GAME_CONFIG_RV_IMPRESSION_IMPRESSION_LIMIT = "videoAdsImpressionLimit";
        public static final String GAME_CONFIG_RV_IMPRESSION_LIMIT_HOUR_RESET = "videoAdsImpressionLimitHourReset";
        /**
         * The constant name ends in CMP, but its string value ends in CPM.
         */
        public static final String GAME_CONFIG_RV_IMPRESSION_LIMIT_CUT_OFF_CMP = "videoAdsImpressionLimitCutOffCPM";
        public static final String GAME_CONFIG_RV_IMPRESSION_IMPRESSION_LIMIT_EXCLUDED_PROVIDERS = "videoAdsImpressionLimitExcludedProviders";
    }

    /**
     * Groups the app open keys: an on/off switch and the preload settings, following the same
     * naming as the other formats.
     */
    public static class AppOpenAds {
        public static final String APP_OPEN_ADS_ENABLED = "appOpenAds";
        public static final String PRELOAD_APP_OPEN_ADS = "preloadAppOpenAds";
        public static final String PRELOAD_APP_OPEN_BUFFER_SIZE = "preloadedAppOpenBufferSize";
    }
}
