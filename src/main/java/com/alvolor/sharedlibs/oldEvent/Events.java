/*
 * Event name constants used as EventCenter keys. Delivery matches on the string value, not on the
 * constant's name, so each value has to differ from every other one. Otherwise listeners for one
 * name would also receive the other's events. Most values share one reverse-domain prefix. The few
 * that don't still work as keys, because only exact string equality matters.
 */
package com.alvolor.sharedlibs.oldEvent;

/**
 * These are compile-time constants, so Java copies their values into the classes that use them.
 * After changing a value, those classes must be recompiled, or they keep dispatching the old
 * string.
 */
public class Events {
    public static final String PUZZLE_COMPLETED = "com.alvolor.pictoword.event.puzzlecompleted";
    public static final String LAUNCH_APP = "com.alvolor.pictoword.event.applaunch";
    public static final String USED_CREDITS = "com.alvolor.pictoword.event.spentcredits";
    public static final String FACEBOOK_LOGIN = "com.alvolor.pictoword.event.facebook.login";
    public static final String FACEBOOK_SHARE = "com.alvolor.pictoword.event.facebook.share";
    public static final String FACEBOOK_DID_DISPLAY = "com.alvolor.pictoword.event.facebook.display";
    public static final String SHARE_DID_DISPLAY = "com.alvolor.pictoword.event.share.did.display";
    public static final String TWITTER_LOGIN = "com.alvolor.pictoword.event.twitter.login";
    public static final String SOUND_DISABLED = "com.alvolor.pictoword.event.sound.disabled";
    public static final String SOUND_ENABLED = "com.alvolor.pictoword.event.sound.enabled";
    public static final String WATCHED_AD_WINSCREEN_EVENT = "com.alvolor.pictoword.event.watched.winscreen.ad";
    public static final String WATCHED_AD = "com.alvolor.pictoword.event.watched.ad";
    public static final String TUTORIAL_COMPLETED = "com.alvolor.pictoword.event.tutorialcompleted";
    /**
     * These two redemption names differ only in a middle segment. Keys are compared as whole
     * strings, so the two never reach each other's listeners.
     */
    public static final String REDEEM_UPGRADE_4_COIN_SUCCESSFULL = "com.alvolor.pictoword.event.redeem.upgrade.successfull";
    public static final String REDEEM_SUCCESSFULL = "com.alvolor.pictoword.event.redeem.successfull";
    public static final String NOTIFICATION_TOKEN_REGISTERED = "com.alvolor.pictoword.event.token_registered";
    public static final String INTERSTITIAL_AD_DID_DISPLAY = "com.alvolor.pictoword.interstitialmanager.interstitialaddisplay";
    public static final String PROCESS_NOTIFICATION_DATA = "com.alvolor.pictoword.event.process_notification_data";

    /**
     * Purchase lifecycle names grouped under one segment. The center has no prefix or wildcard
     * matching, so a listener that wants several of these steps must register for each name
     * separately.
     */
    public static final String IAP_INITIATED = "com.alvolor.pictoword.event.iap.purchaseinitiated";
    public static final String IAP_SUCCESSFUL = "com.alvolor.pictoword.event.iap.purchasesuccessful";
    public static final String IAP_CANCELLED = "com.alvolor.pictoword.event.iap.purchasecancelled";
    public static final String IAP_VERIFICATION_STARTED = "com.alvolor.pictoword.event.iap.verifiationstarted";
    public static final String IAP_VERIFICATION_TIMEOUT = "com.alvolor.pictoword.event.iap.verificationtimeout";
    public static final String IAP_VERIFICATION_FAILED = "com.alvolor.pictoword.event.iap.verificationfailed";
    public static final String IAP_CONSUME_FAILED = "com.alvolor.pictoword.event.iap.consumefailed";
    public static final String IAP_CONSUME_SUCCESSFUL = "com.alvolor.pictoword.event.iap.consumesuccessful";
    public static final String IAP_AMAZING_PACK_PURCHASED = "com.alvolor.pictoword.event.amazingpack.purchased";

    public static final String NOTIFICATION_CLICKED = "com.alvolor.pictoword.event.notificationclicked";
    public static final String DATA_NETWORKS_MANUALLY_INITIALIZED = "com.alvolor.pictoword.event.datanetwork.manually.initialized";

    /**
     * Enable and disable names are separate keys, so a listener that tracks one of these toggles
     * has to register for both of them.
     */
    public static final String INTERSTITIAL_SETTING_CHANGED = "com.alvolor.pictoword.event.interstitial.setting.changed";
    public static final String NOTIFICATION_ENABLED = "com.alvolor.pictoword.event.notificaiton.enabled";
    public static final String NOTIFICATION_DISABLED = "com.alvolor.pictoword.event.notificaiton.disabled";
    public static final String REWARDS_UPDATED = "com.alvolor.pictoword.event.rewards.updated";
    public static final String QUESTS_UPDATED = "com.alvolor.pictoword.event.quests.updated";

    /**
     * This value is plain words with no prefix. It still works as a key, since matching is by
     * exact string.
     */
    public static final String STORE_INITIALIZATION_SUCCESS = "Store Initialization Success";

    /**
     * Keys are case-sensitive, so code that dispatches the raw string must match this upper-case
     * final segment exactly.
     */
    public static final String PUSH_NOTIFICATION_RECEIVED = "com.alvolor.pictoword.event.PUSH_NOTIFICATION_RECEIVED";
    public static final String AUTHENTICATION_SUCCEEDED = "com.alvolor.pictoword.event.authentication.succeeded";
    public static final String SETTINGS_USER_ENABLED_ADS = "com.alvolor.pictoword.event.settings.user.enabled.ads";
    public static final String SETTINGS_USER_DISABLED_ADS = "com.alvolor.pictoword.event.settings.user.disabled.ads";
    public static final String USER_SAVE_DATA_LOADED = "com.alvolor.pictoword.events.user.save.data.loaded";
    public static final String PERMISSION_STORAGE_GRANTED = "com.alvolor.pictoword.event.permission.storage.granted";
        
    /**
     * Display and reward are separate keys, so listening for one does not deliver the other.
     */
    public static final String OFFERWALL_DID_DISPLAY = "com.alvolor.pictoword.event.offerwall.did.display";
    public static final String OFFERWALL_DID_REWARD = "com.alvolor.pictoword.event.offerwall.did.reward";
    public static final String GOOGLE_DID_DISPLAY = "com.alvolor.pictoword.event.google.display";
    public static final String SAVE_TO_CLOUD = "com.alvolor.pictoword.event.save.to.cloud";
    public static final String RESET_ENTIRE_GAME = "com.alvolor.pictoword.event.reset.game";

    public static final String RESET_SAVE_TO_CLOUD = "com.alvolor.pictoword.event.reset.save.to.cloud";
    public static final String LOOPJ_HTTP_RESPONSE_DONE = "com.alvolor.pictoword.events.loopj.http.response.done";


    /**
     * Foreground and background are separate keys, so dispatching one never reaches the other's
     * listeners.
     */
    public static final String APP_ENTERED_FOREGROUND = "com.alvolor.pictoword.event.APP_ENTERED_FOREGROUND";
    public static final String APP_ENTERED_BACKGROUND = "com.alvolor.pictoword.event.APP_ENTERED_BACKGROUND";
    /**
     * A short value with no prefix. Any code that dispatches this same literal reaches the
     * listeners registered through this constant.
     */
    public static final String APP_ENTERED_FOREGROUND_FROM_TRUE_BACKGROUND = "trueBackground";
    /**
     * This prefix lacks the event segment found in most other names, but only the full string
     * matters when keys are matched.
     */
    public static final String EVENT_EXIT_APPLICATION = "com.alvolor.pictoword.EVENT_EXIT_APPLICATION";
}
