/*
 * Holds cross-promo ads parsed from a JSON config and rotates which one is current on a countdown
 * timer. getCrossPromoAd returns the ad at currentIndex. When more than one ad exists, it starts a
 * timer whose finish advances the index modulo the list size, flags a restart and dispatches an
 * interval event, so the next call starts a new cycle. pauseTimer and resumeTimer cancel the timer
 * and restart it from the last tick's remaining time.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import com.solrino.CrossPromoAd;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.kaDeals.KADeals;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.models.events.CrossPromoFetchEvent;
import com.alvolor.wordxbeachandroid.models.events.CrossPromoIntervalEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton class for managing cross promo ads
 */
public class CrossPromoManager implements KADeals.KADealsFlightsListener {
    public static CrossPromoManager instance;
    public List<CrossPromoAd> promoAds;
    public int currentIndex;
    /**
     * Milliseconds left at the last onTick; resumeTimer restarts from this value.
     */
    public long lastIntervalMillis;
    public CountDownTimer timer; // Timer class
    /**
     * Set when a timer finishes; getCrossPromoAd then starts a fresh full interval, and
     * resumeTimer does nothing.
     */
    public boolean restartNeeded;

    // Default constructor
    public CrossPromoManager() { }

    public static CrossPromoManager sharedInstance() {
        if (instance == null) {
            instance = new CrossPromoManager();
        }
        return instance;
    }

    public void pauseTimer() {
        if(timer != null) {
            timer.cancel();
        }
    }

    /**
     * If a 30000 ms timer is paused after a tick reporting 12000 ms left, this starts a new 12000
     * ms timer.
     */
    public void resumeTimer() {
        // Restart the timer from the remaining time of the last tick
        if (timer == null || restartNeeded) {
            return;
        }

        timer.cancel();
        startTimer(lastIntervalMillis);
    }

    // Setup by loading and parsing JSON array of games
    public void setCrossPromoAdsFromConfigs(String jsonString, PackageManager deviceManager)
    {
        try
        {
            String cpName = "type";
            JSONObject promoJson = new JSONObject(jsonString);
            JSONArray games = promoJson.getJSONArray("games");
            promoAds = new ArrayList<>();

            for (int i = 0; i < games.length(); i++)
            {
                try
                {
                    JSONObject json = games.getJSONObject(i);
                    String platform = json.getString("device");
                    String googlePlayString = "googleplay";
                    boolean isGooglePlay = platform.equals(googlePlayString);
                    boolean isCrossPromoAd = json.getString(cpName).equals("0");
                    boolean isAppInstalled = isPackageInstalled(json.getString("verifySchema"), deviceManager);
                    // An entry is kept only if device is googleplay, type is "0" and the package
                    // is not installed; an entry missing a key throws and is skipped by the inner
                    // catch.
                    if (!isGooglePlay || !isCrossPromoAd || isAppInstalled)
                    {
                        continue;
                    }

                    promoAds.add(new CrossPromoAd(json));
                }
                catch (Throwable ignored) {}
            }

            Log.d("CrossPromoManager", "Count: " + promoAds.size());
        }
        catch (Throwable ignored)
        {
            // If the outer parse fails before the new list is made, a list from an earlier load is
            // kept; only a null list is replaced by an empty one.
            if (promoAds == null)
            {
                promoAds = new ArrayList<>();
            }
        }
    }

    // Checks if appPackage already installed on device
    public final boolean isPackageInstalled(String appPackage, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public CrossPromoAd getCrossPromoAd() {
        if (promoAds.isEmpty())
        {
            return null;
        }

        if (promoAds.size() > 1)
        {
            String cpName = "crossPromoInterval";
            // The config value is in seconds, so 20 becomes 20000 ms; a missing value keeps the
            // 30000 ms default.
            long interval = 30000L;

            try
            {
                interval = GameHandler.sharedInstance().getConfigHandler().getConfig().gameConfig.getLong(cpName);
                interval *= 1000L;
            }
            catch (Throwable ignored) {}

            if (this.restartNeeded || timer == null)
            {
                this.restartNeeded = false;
                this.startTimer(interval);
            }
        }

        return promoAds.get(currentIndex);
    }

    public final void startTimer(long interval) {
        timer = new CountDownTimer(interval, 1000L) {
            @Override
            public void onTick(long pMillisUntilFinished) { setTickRemaining(CrossPromoManager.this, pMillisUntilFinished); }

            @Override
            public void onFinish() {
                setRestartNeeded(CrossPromoManager.this, true);
                CrossPromoManager manager = CrossPromoManager.this;
                // With three ads and currentIndex 2, the increment gives 3, and 3 % 3 wraps it to
                // 0.
                setCurrentIndex(manager, advanceIndex(manager) % getPromoAds(CrossPromoManager.this).size());
                EagerEventDispatcher.dispatch(new CrossPromoIntervalEvent());
            }
        }.start();
    }

    public static long setTickRemaining(CrossPromoManager manager, long pMillisUntilFinished){
        return manager.lastIntervalMillis = pMillisUntilFinished;}

    public static boolean setRestartNeeded(CrossPromoManager manager, boolean pRestartNeeded)
    {return manager.restartNeeded = pRestartNeeded;}

    public static int setCurrentIndex(CrossPromoManager manager, int pIndex)
    {return manager.currentIndex = pIndex;}

    public static int advanceIndex(CrossPromoManager manager){return ++manager.currentIndex;}

    public static List getPromoAds(CrossPromoManager manager)
    {return manager.promoAds;}

    @Override
    public void didSucceedDownloadingDealsFlightData() {
        EagerEventDispatcher.dispatch(new CrossPromoFetchEvent());
    }

    public void fetchCrossPromoFlightData() {
        KADeals.requestFlightData();
    }
}
