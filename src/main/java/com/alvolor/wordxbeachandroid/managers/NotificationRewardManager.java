/*
 * Keeps a saved list of rewards that arrived with push notifications and handles opening them.
 * init creates the single instance once and loads the list through a SaveLoadManager. That manager
 * reads and writes the list via getJSON and update, as an object whose "array" holds one JSON
 * object per reward, and the same JSON serves cloud save. Every change to the list is followed by
 * saveState. Separately, saveBundleData parks a raw notification Bundle in UserDefaults, and
 * getPushNotifRewardFromTempData later turns it into a reward.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.factory.NotificationRewardFactory;
import com.alvolor.wordxbeachandroid.helpers.PendingIntentHelper;
import com.alvolor.wordxbeachandroid.managers.pushnotification.PushNotificationManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.NotificationReward;
import com.alvolor.wordxbeachandroid.systems.cloudmessaging.NotificationBroadcastReceiver;
import com.alvolor.wordxbeachandroid.utils.NotificationBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRewardManager implements JsonIO, CloudSaveIO
{
    public static NotificationRewardManager instance;
    public static final String KEY_USER_DEFAULTS_PUSH_NOTIFICATION_DATA_SAVE = "KEY_USER_DEFAULTS_PUSH_NOTIFICATION_DATA";

    public SaveLoadManager saveLoadManager;
    /**
     * NotificationReward objects in the order they were added; index 0 is the one
     * getAvailableNotificationReward returns.
     */
    public ArrayList rewards;

    public NotificationRewardManager()
    {
        this.rewards = new ArrayList();
    }

    /**
     * Stores an empty Bundle rather than removing the key, and getPushNotifRewardFromTempData
     * treats that the same as having no data.
     */
    public static void clearNotifData() {
        Bundle bundle = new Bundle();
        UserDefaults.putBundle(KEY_USER_DEFAULTS_PUSH_NOTIFICATION_DATA_SAVE, bundle);
        UserDefaults.synchronize();
    }

    /**
     * Requires init to have run. Returns the oldest saved reward without removing it, or null when
     * the list is empty.
     */
    public static NotificationReward getAvailableNotificationReward()
    {
        ArrayList arr = instance.rewards;
        if (arr.size() == 0)
        {
            return null;
        }
        return (NotificationReward)arr.get(0);
    }

    public static NotificationRewardManager getInstance()
    {
        return instance;
    }

    public static NotificationReward getNotificationReward(Bundle data)
    {
        if (data == null)
        {
            return null;
        }

        return NotificationRewardFactory.createNotificationReward(data);
    }

    public static NotificationReward getPushNotifRewardFromTempData() {

        Bundle bundle = UserDefaults.getBundle(KEY_USER_DEFAULTS_PUSH_NOTIFICATION_DATA_SAVE);


        // A missing bundle and an empty one both give null; only a non-empty bundle reaches the
        // factory.
        if (bundle == null) {

            return null;
        }

        if (bundle.size() > 0) {
            return NotificationRewardFactory.createNotificationReward(bundle);
        } else {
            return null;
        }
    }

    public static void init(Context context)
    {
        // Repeat calls do nothing, so the first context is the one used and the file is loaded
        // only once.
        if (instance == null)
        {
            instance = new NotificationRewardManager();

            instance.saveLoadManager = new SaveLoadManager(context, "notifrewards.sav", "SAVE_FILE_KEY_PLACEHOLDER");
            // The JsonIO must be set before load, so that loaded data is passed to update.
            instance.saveLoadManager.setJsonIO(instance);
            instance.saveLoadManager.load();
        }
    }

    public static void logConvertPushNotification(NotificationReward reward) {

        // Only this one origin value is logged as a conversion; any other origin returns without
        // logging.
        if (!reward.getOrigin().equals("localytics")) {
            return;
        }

        String actionName = reward.getOpenDestination().getSimpleName();
        // Concatenating with "" turns the coin count and hint flag into strings for analytics, so
        // 100 and true become "100" and "true".
        String rewardCoin = reward.getFreeCoin() + "";
        String rewardHint = reward.hasFreeHint() + "";
        GameHandler.sharedInstance().getAnalyticsManager().logCampaignConvert(actionName, rewardCoin, rewardHint);
    }

    public static void openPushNotification(NotificationReward reward)
    {
        // The opened flag makes repeat opens do nothing, so the push manager and analytics see
        // each reward once.
        if (reward == null || reward.isOpened())
        {
            return;
        }

        // Rewards from any other origin are skipped here and stay unopened.
        if (reward.getOrigin().equals("localytics") || reward.getOrigin().equals("firebase"))
        {
            PushNotificationManager manager = GameHandler.sharedInstance().getPushNotificationManager();
            if (manager != null)
            {
                manager.handlePushNotificationOpened(reward.getIntent());
            }

            // The opened state is saved straight away, so it persists across restarts.
            reward.openReward();
            instance.saveLoadManager.saveState();

            String actionName = reward.getOpenDestination().getSimpleName();
            String rewardCoin = reward.getFreeCoin() + "";
            String rewardHint = reward.hasFreeHint() + "";
            GameHandler.sharedInstance().getAnalyticsManager().logCampaignOpen(actionName, rewardCoin, rewardHint);
        }
    }

    public static void removeNotificationReward(NotificationReward reward)
    {
        // ArrayList.remove drops the first element equal to the reward. If none matches, the list
        // is unchanged but the file is still saved.
        instance.rewards.remove(reward);
        instance.saveLoadManager.saveState();
    }

    public static void saveBundleData(Context context, Bundle bundle) {

        // UserDefaults is initialised with the given context before the write, so the store is set
        // up when this runs.
        UserDefaults.init(context);
        UserDefaults.putBundle(KEY_USER_DEFAULTS_PUSH_NOTIFICATION_DATA_SAVE, bundle);
        UserDefaults.synchronize();
    }

    public static void saveNotificationData(NotificationReward data)
    {

        // The reward is dropped without notice when init has not run.
        if (instance != null)
        {
            ArrayList arr = instance.rewards;
            arr.add(data);
            instance.saveLoadManager.saveState();
        }
    }

    /**
     * Builds a sample coin-and-hint payload and posts it as a local notification. Tapping it sends
     * a broadcast to NotificationBroadcastReceiver with the clicked action and the push launch
     * type.
     */
    public static void testPushNotif(Context context)
    {
        final Bundle bundle = new Bundle();
        bundle.putString("openDest", "main");
        bundle.putString("freeCoin", "100");
        bundle.putString("freeHint", "1");

        Intent in = new Intent(context, NotificationBroadcastReceiver.class);
        in.setAction("notificationclicked");
        in.putExtras(bundle);
        in.putExtra("launchType", "launchTypePush");
        in.putExtra("origin", "localytics");

        final PendingIntent pi = PendingIntent.getBroadcast(context, 1, in, PendingIntentHelper.getMutability());
        // The current time in milliseconds is cut to an int to give each call its own notification
        // id, so repeated tests do not replace one another.
        int notifId = (int)System.currentTimeMillis();
        NotificationBuilder.buildNotification(context, "test", pi, notifId);
    }

    @Override
    public String getDataIdentifier()
    {
        return "notifrewards.sav";
    }

    @Override
    public JSONObject getJSON()
    {
        JSONObject json = new JSONObject();

        JSONArray arr = new JSONArray();
        ArrayList arrList = this.rewards;
        for (int i = 0; i < arrList.size(); i++)
        {
            NotificationReward reward = (NotificationReward)arrList.get(i);
            // Each reward is written from its value map, which update later hands back to the
            // factory to rebuild it.
            JSONObject rewardJson = new JSONObject(reward.getHashmapValue());
            arr.put(rewardJson);
        }

        try
        {
            json.put("array", arr);
        }
        catch (JSONException e)
        {
            Log.e("NotifRewardManager", "error getJson", e);
        }
        return json;
    }

    @Override
    public JSONObject getSaveDataForCloud()
    {
        return this.getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject data) {

        // A null cloud payload resets everything: the parked bundle, the in-memory list and the
        // saved file.
        if (data == null)
        {
            clearNotifData();

            this.rewards = new ArrayList();
            saveLoadManager.saveState();

            return;
        }

        this.update(data);
        saveLoadManager.saveState();
    }

    @Override
    public void update(JSONObject data)
    {
        if (data != null)
        {
            if (data.has("array"))
            {
                // The list is cleared only when "array" is present; a payload without that key
                // leaves the current rewards in place.
                this.rewards.clear();

                try
                {
                    JSONArray arr = data.getJSONArray("array");
                    for (int i = 0; i < arr.length(); i++)
                    {
                        JSONObject json = arr.getJSONObject(i);
                        NotificationReward reward = NotificationRewardFactory.createNotificationReward(json);
                        this.rewards.add(reward);
                    }
                }
                catch (JSONException e)
                {
                    Log.e("NotifRewardManager", "error update", e);
                }
            }
        }
    }
}
