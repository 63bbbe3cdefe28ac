/*
 * Keeps track of how much value a user brings: coin rewards from in-app purchases, values of video
 * and banner ads, ad counters, and coins spent. The values are saved as JSON through a
 * SaveLoadManager, which the constructor registers this object with as its JsonIO before calling
 * load. Every log, add and set method changes fields and then calls saveState. Cloud saves reuse
 * getJSON, and loadDataFromCloud either resets the values or applies update. The per-day records
 * store totals under "y-M-d" keys, which the value sums and clearValues turn back into ages in
 * days through daysSinceDateKey.
 */
package com.alvolor.wordxbeachandroid.systems.uservaluetracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

import j$.util.concurrent.ConcurrentHashMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserValueTracker implements JsonIO, CloudSaveIO {
    public static UserValueTracker instance;
    /**
     * Month and day are not zero-padded, so keys vary in length. They are only used as map keys
     * and parsed back by daysSinceDateKey, never sorted as text. Formatting uses the device's
     * default time zone.
     */
    public static final SimpleDateFormat dateKeyFormat = new SimpleDateFormat("y-M-d");
    private static final String TAG = "UserValueTracker";
    /**
     * These strings are the JSON field names that both getJSON and update use, so renaming one
     * makes older saved data for that field ignored on load.
     */
    private final static String IN_APP_PURCHASE_RECORD_KEY = "inAppPurchaseRecord";
    private final static String LIFETIME_VALUE_FROM_IAP_KEY = "lifetimeValueFromIAP";
    private final static String LAST_IN_APP_PURCHASE_AMOUNT_KEY = "lastInAppPurchaseAmount";
    private final static String LAST_IN_APP_PURCHASE_DATE_KEY = "lastInAppPurchaseDateKey";
    private final static String PURCHASED_PRODUCTS_KEY = "purchasedProducts";
    private final static String IN_APP_PURCHASE_COUNTER_KEY = "inAppPurchaseCounter";
    private final static String WATCHED_VIDEO_AD_KEY = "watchedVideoAdRecord";
    private final static String WATCHED_VIDEO_AD_COUNT_KEY = "watchedVideoAdCounter";
    private final static String LIFETIME_VALUE_FROM_VIDEO_ADS_KEY = "lifetimeValueFromVideoAds";
    private final static String LAST_WATCH_VIDEO_AD_KEY = "lastWatchVideoAdDate";
    private final static String USED_COIN_AMOUNT_KEY = "usedCoinAmount";
    private final static String LOGGED_COIN_SPENT_MILESTONE_KEY = "loggedCoinSpentMilestone";
    //Session banner counters
    private final static String KEY_BANNER_SUCCESS_FOR_SESSION = "bannerSuccessForSession";
    private final static String KEY_BANNER_LOAD_FAILS_FOR_SESSION = "bannerLoadFailsForSession";
    private final static String LIFETIME_VALUE_FROM_BANNER_ADS_KEY = "lifetimeValueFromBannerAds";
    private final static String INTERSTITIAL_AD_COUNTER_KEY = "interstitialAdCounter";
    private final static String BANNER_COUNTER_KEY = "bannerAdCounter";
    /**
     * Threshold for hasSpentEnoughCoins: 199 used coins gives false, and 200 gives true.
     */
    public static final int COINS_SPENT_AMOUNT_REQUIRED = 200;

    /**
     * Built in the constructor with the file name returned by getDataIdentifier, and used by every
     * mutator to persist right away.
     */
    public final SaveLoadManager saveLoadManager;
    public final Context context;

    /**
     * Total value from banner ads during lifetime
     */
    public double lifeTimeValueFromBannerAds;
    public int bannerAdCounter;
    public int interstitialAdCounter;
    public int bannerSuccessForSession;
    public int bannerLoadFailsForSession;

    /**
     * Total value from IAP during lifetime
     */
    public double lifetimeValueFromIAP;
    /**
     * Total value from watching video ads during lifetime
     */
    public double lifetimeValueFromVideoAds;
    /**
     * Coin reward of the last IAP
     */
    public double lastInAppPurchaseAmount;
    /**
     * Date last IAP was purchased
     */
    public Long lastInAppPurchaseDateKey;
    /**
     * Coin reward of IAPs on each day. Day: DateKeyFormat ; amount : total coin reward
     */
    public ConcurrentHashMap inAppPurchaseRecord;
    /**
     * Value of watched video ads on each day. Day: DateKeyFormat ; amount : total ad value
     */
    public ConcurrentHashMap watchedVideoAdRecord;
    /**
     * Products that has successfully purchased since tracking user value
     */
    public ConcurrentSkipListSet purchasedProducts;
    /**
     * Amount of times IAP has been made
     */
    public int inAppPurchaseCounter;
    /**
     * Total amount of coins spent
     */
    public int usedCoinAmount;
    /**
     * Amount of times video ads have been watched
     */
    public int watchedVideoAdCounter;
    /**
     * Date when ad was last watched
     */
    public Long lastWatchVideoAdDate;
    /**
     * Persisted flag that is only changed through setHasLoggedCoinSpentMilestone and reset.
     */
    public boolean loggedCoinSpentMilestone;

    /**
     * The static instance is set first, so sharedInstance returns the newest tracker. The
     * collections are created before load so that they are non-null whatever load applies.
     */
    public UserValueTracker(Context context) {
        instance = this;
        this.context = context;
        inAppPurchaseRecord = new ConcurrentHashMap();
        watchedVideoAdRecord = new ConcurrentHashMap();
        purchasedProducts = new ConcurrentSkipListSet();

        saveLoadManager = new SaveLoadManager(context, getDataIdentifier(), null);
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();
    }

    /**
     * Copies every key as a double, boxed as Double, which is the type that logInAppPurchase and
     * logWatchVideoAd cast stored values to. If any value is not numeric, the partly filled map is
     * dropped and an empty one is returned.
     */
    public static ConcurrentHashMap parseDoubleMap(JSONObject responseJson) {
        ConcurrentHashMap output = new ConcurrentHashMap();
        final Iterator<String> keys = responseJson.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();

                output.put(key, responseJson.getDouble(key));
            }
            return output;
        } catch (JSONException e) {
            com.alvolor.sharedlibs.utils.Log.e(TAG, "loadData error", e);
            return new ConcurrentHashMap();
        }
    }

    /**
     * Accepts epoch milliseconds stored as a Long, or a string for the deprecated Date(String)
     * parser. A missing key, an Integer value or an unparseable string is caught and gives null.
     */
    public static Long parseDate(String key, JSONObject responseJson) {
        try {
            Object date = responseJson.get(key);
            if (date instanceof Long) {
                return (Long) date;
            }
            return new Date((String) date).getTime();
        } catch (Exception e) {
            com.alvolor.sharedlibs.utils.Log.e(TAG, "error getDate", e);
            return null;
        }
    }

    /**
     * An unparseable key counts as 0 days old, so clearValues keeps it and both value sums include
     * it. The result of TimeUtil.daysBetweenDate is cast to int.
     */
    public static int daysSinceDateKey(String dateKey) {
        Date dt;
        try {
            dt = dateKeyFormat.parse(dateKey);
        } catch (ParseException e) {
            com.alvolor.sharedlibs.utils.Log.e(TAG, "parseException", e);
            return 0;
        }

        return (int) TimeUtil.daysBetweenDate(dt, new Date());
    }

    /**
     * Returns null until a tracker has been constructed.
     */
    public static UserValueTracker sharedInstance() {
        return instance;
    }

    /**
     * Every key must be a String, or the cast throws ClassCastException. Callers pass HashMap
     * snapshots of the concurrent records.
     */
    public final JSONObject recordToJson(HashMap record) throws JSONException {
        JSONObject json = new JSONObject();
        Set recordKeys = record.keySet();
        for (Object recordKey : recordKeys) {
            String key = (String) recordKey;
            json.put(key, record.get(key));
        }

        return json;
    }

    /**
     * Session counter, saved immediately and cleared together with the success counter by
     * clearBannerCountsForSession.
     */
    public void addBannerLoadFailsForSession() {
        bannerLoadFailsForSession += 1;
        saveLoadManager.saveState();
    }

    /**
     * Counterpart of addBannerLoadFailsForSession, cleared by the same clearBannerCountsForSession
     * call.
     */
    public void addBannerSuccessForSession() {
        bannerSuccessForSession += 1;
        saveLoadManager.saveState();
    }

    /**
     * Adds to the total amount of coins spent.
     *
     * @param amount Number of amount spent
     */
    public void addCoinSpentAmount(int amount) {
        // There is no bound or sign check: a negative amount lowers the total, and int overflow
        // wraps.
        usedCoinAmount += amount;
        //save data
        saveLoadManager.saveState();
    }

    /**
     * Cut data from inAppPurchaseRecord & watchedVideoAdRecord where number of days passed since the recorded date is beyond the max days
     */
    public void clearValues(int daysLimit) {
        boolean recordUpdated = false;

        // Iterating a snapshot lets entries be removed from the live map during the loop. The test
        // is strict: with daysLimit 7, a key 8 days old is removed and one 7 days old is kept.
        HashMap copy = new HashMap(inAppPurchaseRecord);
        Set dateKeys = copy.keySet();
        for (Object dK : dateKeys) {
            String dateKey = (String) dK;
            int daysPassed = UserValueTracker.daysSinceDateKey(dateKey);
            if (daysPassed > daysLimit) {
                inAppPurchaseRecord.remove(dateKey);
                recordUpdated = true;
            }
        }

        copy = new HashMap(watchedVideoAdRecord);
        dateKeys = copy.keySet();
        for (Object dK : dateKeys) {
            String dateKey = (String) dK;
            int daysPassed = UserValueTracker.daysSinceDateKey(dateKey);
            if (daysPassed > daysLimit) {
                watchedVideoAdRecord.remove(dateKey);
                recordUpdated = true;
            }
        }

        // Saves only when at least one key was removed from either record.
        if (recordUpdated) {
            //save data
            saveLoadManager.saveState();
        }
    }

    public int getBannerAdCount() {
        return bannerAdCounter;
    }

    public int getBannerAdSuccessForSession() {
        return bannerSuccessForSession;
    }

    public int getBannerLoadFailsForSession() {
        return bannerLoadFailsForSession;
    }

    @Override
    public String getDataIdentifier() {
        return "uservaluetracker.sav";
    }

    public int getInAppPurchaseCount() {
        return inAppPurchaseCounter;
    }

    /**
     * Sums the per-day totals whose age is at most maxAgeDays. For example, entries aged 0, 3 and
     * 10 days holding 100, 50 and 200 give 150 with maxAgeDays 3. With maxAgeDays 0, only today's
     * entry and unparseable keys count.
     */
    public double getInAppPurchaseValue(int maxAgeDays) {
        double value = 0;

        HashMap copy = new HashMap(inAppPurchaseRecord);
        Set dateKeys = copy.keySet();
        for (Object dK : dateKeys) {
            String dateKey = (String) dK;
            int daysPassed = UserValueTracker.daysSinceDateKey(dateKey);
            if (daysPassed <= maxAgeDays) {
                value += (double) copy.get(dateKey);
            }
        }
        return value;
    }

    public int getInterstitialAdCount() {
        return interstitialAdCounter;
    }

    @Override
    public JSONObject getJSON() {
        JSONObject json = new JSONObject();

        try {
            HashMap inAppPurchaseRecordClone = new HashMap(inAppPurchaseRecord);
            JSONObject inAppJson = recordToJson(inAppPurchaseRecordClone);

            json.put(IN_APP_PURCHASE_RECORD_KEY, inAppJson);
            json.put(LIFETIME_VALUE_FROM_IAP_KEY, lifetimeValueFromIAP);
            json.put(LAST_IN_APP_PURCHASE_AMOUNT_KEY, lastInAppPurchaseAmount);
            json.put(LAST_IN_APP_PURCHASE_DATE_KEY, lastInAppPurchaseDateKey);

            ArrayList copy = new ArrayList(purchasedProducts);
            // From here on, the name purchasedProducts refers to this local JSONArray, not to the
            // field.
            JSONArray purchasedProducts = new JSONArray(copy);
            json.put(PURCHASED_PRODUCTS_KEY, purchasedProducts);
            json.put(IN_APP_PURCHASE_COUNTER_KEY, inAppPurchaseCounter);

            HashMap watchedAdRecordClone = new HashMap(watchedVideoAdRecord);
            JSONObject videoAdJson = recordToJson(watchedAdRecordClone);

            json.put(WATCHED_VIDEO_AD_KEY, videoAdJson);
            json.put(WATCHED_VIDEO_AD_COUNT_KEY, watchedVideoAdCounter);
            json.put(LIFETIME_VALUE_FROM_VIDEO_ADS_KEY, lifetimeValueFromVideoAds);
            json.put(LAST_WATCH_VIDEO_AD_KEY, lastWatchVideoAdDate);

            json.put(USED_COIN_AMOUNT_KEY, usedCoinAmount);
            json.put(LOGGED_COIN_SPENT_MILESTONE_KEY, loggedCoinSpentMilestone);
            json.put(KEY_BANNER_SUCCESS_FOR_SESSION, bannerSuccessForSession);
            json.put(KEY_BANNER_LOAD_FAILS_FOR_SESSION, bannerLoadFailsForSession);

            json.put(LIFETIME_VALUE_FROM_BANNER_ADS_KEY, lifeTimeValueFromBannerAds);
            json.put(INTERSTITIAL_AD_COUNTER_KEY, interstitialAdCounter);
            json.put(BANNER_COUNTER_KEY, bannerAdCounter);

            return json;

        } catch (JSONException e) {
            com.alvolor.sharedlibs.utils.Log.e(TAG, "error getJson", e);
            return new JSONObject();
        }

    }

    public double getLastInAppPurchaseAmount() {
        return lastInAppPurchaseAmount;
    }

    /**
     * Returns "na" when no purchase is known, and otherwise the Date text in the default time
     * zone.
     */
    public String getLastInAppPurchaseDate() {
        if (lastInAppPurchaseDateKey == null) {
            return "na";
        }
        return new Date(lastInAppPurchaseDateKey).toString();
    }

    public String getLastWatchedVideoAdDate() {
        if (lastWatchVideoAdDate == null) {
            return "na";
        }
        return new Date(lastWatchVideoAdDate).toString();
    }

    public double getLifeTimeValueFromBannerAds() {
        return lifeTimeValueFromBannerAds;
    }

    public double getLifeTimeValueFromInAppPurchases() {
        return lifetimeValueFromIAP;
    }

    public double getLifeTimeValueFromVideoAds() {
        return lifetimeValueFromVideoAds;
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    public int getWatchedVideoAdCount() {
        return watchedVideoAdCounter;
    }

    /**
     * Uses the same age rule as getInAppPurchaseValue, with the video ad record.
     */
    public double getWatchedVideoAdValue(int maxAgeDays) {
        double value = 0;

        HashMap copy = new HashMap(watchedVideoAdRecord);
        Set dateKeys = copy.keySet();
        for (Object dK : dateKeys) {
            String dateKey = (String) dK;
            int daysPassed = UserValueTracker.daysSinceDateKey(dateKey);
            if (daysPassed <= maxAgeDays) {
                value += (double) copy.get(dateKey);
            }
        }

        return value;
    }

    /**
     * Check if at least one in-app purchase has been counted.
     */
    public boolean hasInAppPurchaseRecord() {
        // Reads the counter, not the per-day record, so the result stays true after clearValues
        // has emptied inAppPurchaseRecord.
        return inAppPurchaseCounter > 0;
    }

    /**
     * Clears both session banner counters and saves.
     */
    public void clearBannerCountsForSession() {
        bannerSuccessForSession = 0;
        bannerLoadFailsForSession = 0;
        saveLoadManager.saveState();
    }

    /**
     * Check if milestone for coin spent tracking has been done
     */
    public boolean hasLoggedCoinSpentMilestone() {
        return loggedCoinSpentMilestone;
    }

    /**
     * True if either session counter is non-zero: 0 successes and 2 failures gives true.
     */
    public boolean hasPendingBannerCount() {
        return (bannerSuccessForSession != 0) || (bannerLoadFailsForSession != 0);
    }

    /**
     * Check if number of coins spent has reached the required amount for coin spent tracking
     */
    public boolean hasSpentEnoughCoins() {
        return usedCoinAmount >= COINS_SPENT_AMOUNT_REQUIRED;
    }

    @Override
    public void loadDataFromCloud(JSONObject data) {
        // Null wipes the tracked values through reset without saving them.
        if (data == null) {
            reset(false);
        } else {
            // update only overwrites fields whose keys are present in data, so missing keys keep
            // their current values. The merged result is then saved.
            update(data);
            saveLoadManager.saveState();
        }
    }

    /**
     * Adds one banner's value to the lifetime total and counts it.
     */
    public void logBannerAdSuccess(Double value) {
        lifeTimeValueFromBannerAds += value;
        bannerAdCounter += 1;
        saveLoadManager.saveState();
    }

    /**
     * Records a purchased product for tracking.
     *
     * @param date Date of purchase
     * @param iap  Purchased IAP
     */
    public void logInAppPurchase(@NonNull Date date, @NonNull IAPProduct iap) {
        // Purchases on the same device-local day share one key.
        String dateKey = dateKeyFormat.format(date);

        double coinAmount = iap.coinReward;
        lifetimeValueFromIAP += coinAmount;
        lastInAppPurchaseAmount = coinAmount;

        lastInAppPurchaseDateKey = date.getTime();

        // Accumulates per day: two purchases on one day rewarding 100 and 50 leave 150 under that
        // key. lastInAppPurchaseAmount keeps only the 50.
        Double currentValue = (Double) inAppPurchaseRecord.get(dateKey);
        if (currentValue == null) {
            currentValue = 0.0;
        }

        inAppPurchaseRecord.put(dateKey, (currentValue + coinAmount));

        inAppPurchaseCounter++;

        if (!purchasedProducts.contains(iap.id)){
            purchasedProducts.add(iap.id);
        }

        //save data
        saveLoadManager.saveState();
    }

    public void logInterstitialSuccess() {
        interstitialAdCounter += 1;
        saveLoadManager.saveState();
    }

    /**
     * Log when user finish watching a video ad to track user value
     *
     * @param date  Date of when video ad was finished watching
     * @param value Value of ad
     */
    public void logWatchVideoAd(@NonNull Date date, @NonNull Double value) {
        // Video ads on the same device-local day share one key.
        String dateKey = dateKeyFormat.format(date);

        lifetimeValueFromVideoAds += value;

        lastWatchVideoAdDate = date.getTime();

        // Adds to that day's running total in the same way as logInAppPurchase.
        Double currentValue = (Double) watchedVideoAdRecord.get(dateKey);
        if (currentValue == null) {
            currentValue = 0.0;
        }

        watchedVideoAdRecord.put(dateKey, (currentValue + value));

        watchedVideoAdCounter++;

        saveLoadManager.saveState();
    }

    /**
     * Clears the purchase, video ad and coin fields only. Banner value, banner and interstitial
     * counters and the session banner counters keep their values. The collections are replaced,
     * not cleared.
     */
    public void reset(boolean saveState) {
        lifetimeValueFromIAP = 0;
        lifetimeValueFromVideoAds = 0;
        lastInAppPurchaseAmount = 0;
        lastInAppPurchaseDateKey = null;
        lastWatchVideoAdDate = null;

        inAppPurchaseRecord = new ConcurrentHashMap();
        watchedVideoAdRecord = new ConcurrentHashMap();
        purchasedProducts = new ConcurrentSkipListSet();

        watchedVideoAdCounter = 0;
        inAppPurchaseCounter = 0;

        usedCoinAmount = 0;
        loggedCoinSpentMilestone = false;

        if (saveState) {
            saveLoadManager.saveState();
        }
    }

    public void setHasLoggedCoinSpentMilestone(boolean loggedCoinSpentMilestone) {
        this.loggedCoinSpentMilestone = loggedCoinSpentMilestone;
        saveLoadManager.saveState();
    }

    /**
     * Updates the tracked values with json
     */
    @Override
    public void update(JSONObject responseJson) {
        if (responseJson == null) {
            return;
        }
        Iterator<String> keys = responseJson.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                switch (key) {
                    case LAST_WATCH_VIDEO_AD_KEY:
                        lastWatchVideoAdDate = parseDate(key, responseJson);
                        break;
                    case IN_APP_PURCHASE_RECORD_KEY:
                        // The record is replaced as a whole, so the dates it held before are
                        // dropped rather than merged.
                        inAppPurchaseRecord = parseDoubleMap(responseJson.getJSONObject(key));
                        break;
                    case LIFETIME_VALUE_FROM_VIDEO_ADS_KEY:
                        lifetimeValueFromVideoAds = responseJson.getDouble(key);
                        break;
                    case WATCHED_VIDEO_AD_COUNT_KEY:
                        watchedVideoAdCounter = responseJson.getInt(key);
                        break;
                    case WATCHED_VIDEO_AD_KEY:
                        watchedVideoAdRecord = parseDoubleMap(responseJson.getJSONObject(key));
                        break;
                    case IN_APP_PURCHASE_COUNTER_KEY:
                        inAppPurchaseCounter = responseJson.getInt(key);
                        break;
                    case PURCHASED_PRODUCTS_KEY:
                        JSONArray purchasedProductsArray = responseJson.getJSONArray(key);
                        if (purchasedProductsArray == null) {
                            purchasedProducts = new ConcurrentSkipListSet();
                        } else {
                            purchasedProducts = new ConcurrentSkipListSet();
                            for (int i = 0; i < purchasedProductsArray.length(); i++) {
                                // Elements are added as stored in the array, without conversion.
                                // The set keeps one copy of each.
                                purchasedProducts.add(purchasedProductsArray.get(i));
                            }
                        }
                        break;
                    case LAST_IN_APP_PURCHASE_DATE_KEY:
                        lastInAppPurchaseDateKey = parseDate(key, responseJson);
                        break;
                    case LAST_IN_APP_PURCHASE_AMOUNT_KEY:
                        lastInAppPurchaseAmount = responseJson.getDouble(key);
                        break;
                    case LIFETIME_VALUE_FROM_IAP_KEY:
                        lifetimeValueFromIAP = responseJson.getDouble(key);
                        break;
                    case USED_COIN_AMOUNT_KEY:
                        usedCoinAmount = responseJson.getInt(key);
                        break;
                    case LOGGED_COIN_SPENT_MILESTONE_KEY:
                        loggedCoinSpentMilestone = responseJson.getBoolean(key);
                        break;
                    case KEY_BANNER_SUCCESS_FOR_SESSION:
                        bannerSuccessForSession = responseJson.getInt(key);
                        break;
                    case KEY_BANNER_LOAD_FAILS_FOR_SESSION:
                        bannerLoadFailsForSession = responseJson.getInt(key);
                        break;
                    case LIFETIME_VALUE_FROM_BANNER_ADS_KEY:
                        lifeTimeValueFromBannerAds = responseJson.getDouble(key);
                        break;
                    case INTERSTITIAL_AD_COUNTER_KEY:
                        interstitialAdCounter = responseJson.getInt(key);
                        break;
                    case BANNER_COUNTER_KEY:
                        bannerAdCounter = responseJson.getInt(key);
                        break;
                }
            }
        } catch (JSONException e) {
            com.alvolor.sharedlibs.utils.Log.e(TAG, "error update", e);
        }
    }
}
