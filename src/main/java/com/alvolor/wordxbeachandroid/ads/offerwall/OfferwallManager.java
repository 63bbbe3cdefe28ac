/*
 * Queues offerwall rewards per provider, saves them to a file, and credits them one at a time to
 * the user's pending coins when the app is in the foreground and a listener and datasource are
 * attached. The static methods all work on one lazily created instance reached through
 * sharedInstance(). initializeManager must run before anything is saved or loaded, and
 * setupMultitaskListeners must run after it, because consuming rewards needs the registered flag
 * that initializeManager clears. Foreground and background events toggle inBackground and start or
 * cancel a 10-second retry on a Handler. checkPendingRewards consumes the oldest reward and then
 * rewrites or resets the save file.
 */
package com.alvolor.wordxbeachandroid.ads.offerwall;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.helpchatter.DeferredTask;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.networkutil.NetworkUtil;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.offerwall.models.OfferwallAd;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferwallManager implements EventListener, JsonIO {

    /**
     * Set by setupMultitaskListeners and cleared by initializeManager;
     * canConsumePendingOfferwallRewards returns false while it is false.
     */
    public boolean multitaskRegistered = false;
    /**
     * Toggled by the lifecycle events in onEvent; no reward is consumed while this is true.
     */
    public boolean inBackground = false;

    public OfferwallManagerListener listener;
    public OfferwallManagerDatasource datasource;

    public Context context;

    //Persistence
    public SaveLoadManager saveLoadManager;
    /**
     * Rewards waiting to be credited, oldest first: checkPendingRewards always takes index 0, and
     * the list position becomes the index suffix of the save keys.
     */
    public final ArrayList<OfferwallAd> pendingRewards = new ArrayList<>();

    public interface OfferwallManagerListener {
        void didOpenOfferwall();
        void didConsumePendingOfferwallReward(OfferwallAd offerwallAd);
    }

    public interface OfferwallManagerDatasource {
        boolean canShowOfferwallRewardPopup();
    }

    public static OfferwallManager sharedInstance = null;

    /**
     * Creates the instance on the first call and creates the shared retry task along with it, so
     * pendingRewardTask stays null until this has run once.
     */
    public static OfferwallManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new OfferwallManager();
            sharedInstance().multitaskRegistered = false;
            sharedInstance().inBackground = false;
            pendingRewardTask = new DeferredTask(6);
        }
        return sharedInstance;
    }

    public static void showOfferwall() {}

    public static void closeOfferwall() {
        sharedInstance();
    }

    public static void checkOfferwall() {}

    public static boolean isOfferwallEmpty() {
        return true;
    }

    public static boolean offerwallAvailable() {
        if (sharedInstance().listener != null && sharedInstance().datasource != null && NetworkUtil.getInstance().isNetworkAvailable()) {
        }
        return false;
    }

    public static void setOfferwallManagerListener(OfferwallManagerListener listener) {
        sharedInstance().listener = listener;
    }

    public static void removeOfferwallManagerListener(OfferwallManagerListener listener) {
        if (sharedInstance().listener == listener) {
            sharedInstance().listener = null;
        }
    }

    public static void setOfferwallManagerDatasource(OfferwallManagerDatasource datasource) {
        sharedInstance().datasource = datasource;
    }

    public static void removeOfferwallManagerDatasource(OfferwallManagerDatasource datasource) {
        if (sharedInstance().datasource == datasource) {
            sharedInstance().datasource = null;
        }
    }

    public void setupMultitaskListeners() {
        if (!multitaskRegistered) {
            // Registers the shared instance for both lifecycle events; the flag stops repeated
            // calls from adding the listeners again.
            EagerEventDispatcher.addListener(R.string.event_app_entered_foreground, sharedInstance);
            EagerEventDispatcher.addListener(R.string.event_app_entered_background, sharedInstance);
            multitaskRegistered = true;
        }
    }

    // region PENDING OFFERWALL REWARDS

    public static Handler handler;
    /**
     * Runnable posted for a retry 10 seconds later; the same object is passed to removeCallbacks
     * so that a scheduled retry can be cancelled.
     */
    public static DeferredTask pendingRewardTask;

    /**
     * Copies the provider's name and event value into a new entry, appends it, and saves the whole
     * list; saveLoadManager must already exist from initializeManager. A reward below 1 is stored
     * but credits nothing when consumed.
     */
    public static void addPendingReward(SolriNoProvider provider, int reward) {

        OfferwallManager manager = OfferwallManager.sharedInstance();

        OfferwallAd offerwallAd = new OfferwallAd();
        offerwallAd.providerName = provider.name();
        offerwallAd.reward = reward;
        offerwallAd.eventValue = provider.eventValue();

        manager.pendingRewards.add(offerwallAd);
        OfferwallManager.savePendingRewards();
    }

    public static void checkPendingRewards() {

        OfferwallManager manager = OfferwallManager.sharedInstance();

        // Consumes at most one reward per call. With two queued and consumption allowed, the first
        // is credited and removed, the other is saved, and a retry is posted if none is scheduled.
        // With one queued, the save file is reset and no retry is posted.
        if (manager.pendingRewards.size() >= 1) {
            if (manager.canConsumePendingOfferwallRewards()) {
                manager.consumePendingOfferwallReward(manager.pendingRewards.get(0));
                manager.pendingRewards.remove(0);
                if (manager.pendingRewards.size() == 0) {
                    // The file is reset instead of saving an empty object once the last reward is
                    // gone.
                    manager.saveLoadManager.resetSaveFile();
                    return;
                } else {
                    OfferwallManager.savePendingRewards();
                }
            }

            // A retry is scheduled even when nothing could be consumed, for example when no
            // datasource is set yet. The handler field stays set after posting, so later calls
            // post nothing more until the background event clears it.
            if (handler == null) {
                handler = new Handler();
                handler.postDelayed(pendingRewardTask, 10 * 1000);
            }
        }
    }

    public boolean canConsumePendingOfferwallRewards() {
        /*
         Call this function before calling consumePendingOfferwallReward(..) to verify
         we can consume pending rewards.
         Factors of whether we can or cannot consume rewards can be found in here. If
         this returns false, please call it again after a short delay (eg: 10sec)
        */

        if (multitaskRegistered && !inBackground) {
            return listener != null && datasource != null
                    && pendingRewards.size() != 0
                    && datasource.canShowOfferwallRewardPopup();
        }

        return false;
    }

    /**
     * Credits the reward and saves the user before notifying the listener; a reward below 1 does
     * nothing, and removing the entry from the queue is left to the caller.
     */
    public void consumePendingOfferwallReward(OfferwallAd offerwallAd) {
        /*
          Call this function after calling canConsumePendingOfferwallRewards() to
          consume the pending rewards. You can show your own popup and trigger any
          additional events needed once it is consumed.
         */

        int reward = offerwallAd.reward;
        if (reward >= 1) {
            UserManager.sharedInstance().addPendingCoins(reward);
            UserManager.sharedInstance().saveUser();

            if (listener != null) {
                listener.didConsumePendingOfferwallReward(offerwallAd);
            }
        }
    }

    public static void updateWithGameConfig(Config config) {
    }

    @Override
    public void onEvent(@NonNull Event event) {
        // Cancels any scheduled retry and clears the handler, so the next foreground event can
        // post a fresh one.
        if (event.getId() == R.string.event_app_entered_background) {
            inBackground = true;
            if (handler != null) {
                handler.removeCallbacks(pendingRewardTask);
                handler = null;
            }
        } else if (event.getId() == R.string.event_app_entered_foreground) {
            inBackground = false;

            //pendingRewards
            if (pendingRewards.size() > 0 && handler == null) {
                // Posts only while no retry is scheduled, so a retry already posted stays the one
                // the background branch cancels.
                handler = new Handler();
                handler.postDelayed(pendingRewardTask, 10 * 1000);
            }

            // Starts a separate deferred task on a new thread on every foreground event, whether
            // or not rewards are pending.
            Thread thread = new Thread(new DeferredTask(7));
            thread.start();
        }
    }

    // endregion

    public void initializeManager(Context context) {
        // Clears the registration flag, so setupMultitaskListeners must be called again after this
        // before any reward can be consumed.
        this.context = context;
        multitaskRegistered = false;

        //Load pending rewards
        saveLoadManager = new SaveLoadManager<> (context, "offerwallsavedata.sav", null);
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();
    }

    // region PERSISTENCE

    public static void savePendingRewards() {
        // Throws a NullPointerException if initializeManager has not run yet.
        sharedInstance().saveLoadManager.saveState();
    }

    public static void loadPendingRewards() {
        sharedInstance().saveLoadManager.load();
    }

    @Override
    public void update(JSONObject jsonData) {
        if (jsonData != null) {
            try {
                // Replaces the in-memory list with the saved entries instead of merging them; a
                // null object leaves the list unchanged.
                pendingRewards.clear();

                int index = 0;
                // Reads index-suffixed keys from 0 upward and stops at the first missing provider
                // key. If ProviderName0 and ProviderName1 exist, two entries are read; if only
                // ProviderName0 and ProviderName2 exist, one is read. A missing reward or value
                // key throws, and the entries read so far are kept.
                while (jsonData.has(OfferwallAd.KEY_PROVIDER_NAME + index)) {
                    String key_providerName = OfferwallAd.KEY_PROVIDER_NAME + index;
                    String key_reward = OfferwallAd.KEY_REWARD + index;
                    String key_eventVal = OfferwallAd.KEY_EVENT_VALUE + index;

                    OfferwallAd offerwallAd = new OfferwallAd();
                    offerwallAd.providerName = jsonData.getString(key_providerName);
                    offerwallAd.reward = jsonData.getInt(key_reward);
                    offerwallAd.eventValue = jsonData.getDouble(key_eventVal);
                    pendingRewards.add(offerwallAd);
                    index++;
                }
            } catch (JSONException e) {
                return;
            }
        }
    }

    @Override
    public JSONObject getJSON() {
        try {
            // Flattens the list into one object, so two rewards give ProviderName0, Reward0,
            // EventValue0, ProviderName1, Reward1 and EventValue1; returns null if a put fails.
            JSONObject jsonData = new JSONObject();

            for (int i = 0; i < pendingRewards.size(); i++) {
                OfferwallAd offerwallAd = pendingRewards.get(i);
                String key_providerName = OfferwallAd.KEY_PROVIDER_NAME + i;
                String key_reward = OfferwallAd.KEY_REWARD + i;
                String key_eventVal = OfferwallAd.KEY_EVENT_VALUE + i;

                jsonData.put(key_providerName, offerwallAd.providerName);
                jsonData.put(key_reward, offerwallAd.reward);
                jsonData.put(key_eventVal, offerwallAd.eventValue);
            }
            return jsonData;
        } catch (JSONException e) {
            return null;
        }
    }

    // endregion
}
