package com.alvolor.wordxbeachandroid.ads.crosspromo;

import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.kaDeals.KADeals;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.ads.crosspromo.models.CrossPromoAd;
import com.alvolor.wordxbeachandroid.ads.crosspromo.models.events.CrossPromoFetchEvent;
import com.alvolor.wordxbeachandroid.ads.crosspromo.models.events.CrossPromoIntervalEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rotates cross-promo ads on a timer. The instance also listens for flight data downloads.
 */
public class CrossPromoManager implements KADeals.KADealsFlightsListener {
    public static CrossPromoManager instance;

    /**
     * Created lazily on first call. The list starts empty, so getCrossPromoAd returns null until
     * configs are loaded.
     */
    public static CrossPromoManager sharedInstance() {
        if (instance == null) {
            instance = new CrossPromoManager();
            instance.ads = new ArrayList<>();
        }
        return instance;
    }

    public ArrayList ads;

    public CountDownTimer timer;
    public boolean flightDataRequested;
    public boolean intervalElapsed;
    public int currentAdIndex;
    public long remainingTime;

    /**
     * KADealsFlightsListener
     */

    @Override
    public void didSucceedDownloadingDealsFlightData(){
        EagerEventDispatcher.dispatch(new CrossPromoFetchEvent());
    }

    public void fetchCrossPromoFlightData() {
        // The flag is never reset, so flight data is requested at most once per instance.
        if (!flightDataRequested) {
            KADeals.requestFlightData();
            flightDataRequested = true;
        }
    }

    public CrossPromoAd getCrossPromoAd() {
        if (ads != null && !ads.isEmpty()) {
            if (ads.size() > 1) {
                long crossPromoInterval;
                try {
                    JSONObject gameConfig = GameHandler.sharedInstance().getConfigHandler().getConfig().gameConfig;
                    // The config value is in seconds and is converted to milliseconds, e.g. 45
                    // becomes 45000. A missing or bad key falls back to 30000 ms.
                    crossPromoInterval = gameConfig.getLong("crossPromoInterval") * 1000;
                } catch (Exception e) {
                    Log.d("CrossPromoManager", "getCrossPromoAd - Error", e);
                    crossPromoInterval = 30000;
                }
                // A countdown only runs with two or more ads. Calls made during a countdown do not
                // restart it.
                if (intervalElapsed || timer == null) {
                    intervalElapsed = false;
                    timer = new CountDownTimer(crossPromoInterval, 1000) {

                        public void onTick(long millisUntilFinished) {
                            remainingTime = millisUntilFinished;
                        }

                        public void onFinish() {
                            intervalElapsed = true;
                            currentAdIndex++;
                            // Wraps the index around, e.g. with 3 ads index 2 advances to 0.
                            currentAdIndex = currentAdIndex%ads.size();
                            EagerEventDispatcher.dispatch(new CrossPromoIntervalEvent());
                        }
                    }.start();
                }
            }
            return ((CrossPromoAd) ads.get(currentAdIndex));
        } else {
            return null;
        }
    }

    /**
     * The timer reference is kept so resumeTimer can restart from remainingTime.
     */
    public void pauseTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void resumeTimer() {
        // After the interval elapsed, getCrossPromoAd starts the next countdown.
        if (timer != null && !intervalElapsed) {
            timer.cancel();
            // Resumes from the last tick's value. Ticks come every second, so up to a second may
            // be repeated.
            timer = new CountDownTimer(remainingTime, 1000) {

                public void onTick(long millisUntilFinished) {
                    remainingTime = millisUntilFinished;
                }

                public void onFinish() {
                    intervalElapsed = true;
                    currentAdIndex++;
                    currentAdIndex = currentAdIndex%ads.size();
                    EagerEventDispatcher.dispatch(new CrossPromoIntervalEvent());
                }
            }.start();
        }
    }

    /**
     * Keeps only googleplay entries of type "0" whose verifySchema package is not installed. An
     * entry that fails to parse is skipped; a malformed config keeps the previous list.
     */
    public void setCrossPromoAdsFromConfigs(String json, PackageManager pm) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("games");
            ArrayList list = new ArrayList();

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject ad = jsonArray.getJSONObject(i);
                    boolean isGooglePlay = ad.getString("device").equals("googleplay");
                    boolean isAndroidADLink = ad.getString("type").equals("0");
                    boolean isPromotedAppInstalled = true;
                    String verifySchema = ad.getString("verifySchema");
                    try {
                        // NameNotFoundException means the package is not installed.
                        pm.getPackageInfo(verifySchema, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        isPromotedAppInstalled = false;
                    }
                    if (isGooglePlay && isAndroidADLink && !isPromotedAppInstalled) {
                        list.add(new CrossPromoAd(ad));
                    }
                } catch (Exception e) {
                    Log.d("CrossPromoManager", "setCrossPromoAdsFromConfigs - Error", e);
                }
            }
            this.ads = list;
            Log.d("CrossPromoManager", "Count: " + ads.size());
        } catch (Exception e) {
            Log.d("CrossPromoManager", "setCrossPromoAdsFromConfigs - Error", e);
        }
    }
}
