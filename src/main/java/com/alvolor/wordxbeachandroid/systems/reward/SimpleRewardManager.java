/*
 * Keeps the daily reward streak (an index and a last timestamp) in a DailyRewardDayTracker,
 * persists it as JSON through a SaveLoadManager and, on first run, migrates it from the
 * KaObjectSerializer store under the key "DailyReward". The constructor loads, migrates if needed,
 * then builds a DailyRewardHandler around that same tracker object, so collectReward and cloud
 * loads change the fields the handler reads. Each successful collection writes the tracker to both
 * stores, and cloud data goes through the same update path before being saved locally.
 */
package com.alvolor.wordxbeachandroid.systems.reward;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.KaObjectSerializer;
import com.alvolor.sharedlibs.reward.BasicDailyRewardDataSource;
import com.alvolor.sharedlibs.reward.BasicReward;
import com.alvolor.sharedlibs.reward.DailyRewardConfig;
import com.alvolor.sharedlibs.reward.DailyRewardDayTracker;
import com.alvolor.sharedlibs.reward.DailyRewardHandler;
import com.alvolor.sharedlibs.reward.Reward;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleRewardManager<R extends Reward> implements JsonIO, CloudSaveIO {
    public final DailyRewardHandler<R> rewardHandler;
    public DailyRewardDayTracker dayTracker;
    public final Context context;
    public final SaveLoadManager saveLoadManager;
    /**
     * Set from the saved JSON; false means the KaObjectSerializer copy has not yet been moved into
     * the JSON file.
     */
    public boolean hasUpdatedTracker = false;

    public SimpleRewardManager(@NonNull Context context, @NonNull DailyRewardConfig<BasicReward> config) {
        this.context = context;
        // Created before load() because update ignores its input while the tracker is null.
        dayTracker = new DailyRewardDayTracker();
        saveLoadManager = new SaveLoadManager<>(context, "dailyRewardTracker.sav", null);
        saveLoadManager.setJsonIO(this);

        // Loading comes first so that a saved hasUpdatedTracker of true can skip the migration
        // below.
        load();
        // Migrate the tracker from the old serialized storage once
        if(!hasUpdatedTracker) {
            dayTracker = (DailyRewardDayTracker) KaObjectSerializer.getSharedInstance().deserialize(context, "DailyReward");
            if(dayTracker == null) {
                dayTracker = new DailyRewardDayTracker();
            }
            hasUpdatedTracker = true;
            // Saving with the flag now true makes every later start skip the serializer read.
            save();
        }

        // The data source receives the index value as it stands now, after loading or migration.
        BasicDailyRewardDataSource basicDataSource = new BasicDailyRewardDataSource(config, dayTracker.index);
        this.rewardHandler = new DailyRewardHandler(basicDataSource, dayTracker);
    }

    public boolean canCollectReward(long currentTime){
        return this.rewardHandler.canCollectReward(currentTime);
    }

    @Nullable
    public R collectReward(long currentTime){
        R result = (R) this.rewardHandler.collectReward(currentTime);
        if(result != null){
            // The collected reward's index becomes the new streak position, and it is written to
            // both the JSON file and the serializer key so either store reflects it.
            this.dayTracker.index = result.index;
            save();
            KaObjectSerializer.getSharedInstance().serialize(context, "DailyReward", this.dayTracker);
        }
        return result;
    }

    public int getCurrentIndex(){
        return this.dayTracker.index;
    }

    //----------------------------------------------------
    // JsonIO
    //----------------------------------------------------

    @Override
    public String getDataIdentifier() {
        return "dailyRewardTracker.sav";
    }

    @Override
    public JSONObject getJSON() {
        if(dayTracker == null)
            return null;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("trackerTimestampKey", dayTracker.lastTimestamp);
            jsonObject.put("trackerIndexKey", dayTracker.index);
            jsonObject.put("hasUpdatedTrackerKey", hasUpdatedTracker);
        } catch (JSONException e) {
            jsonObject = null;
        }

        return jsonObject;
    }

    public void load(){
        saveLoadManager.load();
    }

    public void save(){
        saveLoadManager.saveState();
    }

    @Override
    public void update(JSONObject jsonObject) {
        if(jsonObject == null || dayTracker == null) {
            return;
        }
        try {
            // Keys are read in this order, so a missing flag key still applies the index and
            // timestamp but leaves hasUpdatedTracker unchanged.
            dayTracker.index = jsonObject.getInt("trackerIndexKey");
            dayTracker.lastTimestamp = jsonObject.getLong("trackerTimestampKey");
            this.hasUpdatedTracker = jsonObject.getBoolean("hasUpdatedTrackerKey");
        } catch (JSONException e) {
            //Stop reading at the first malformed value
        }
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return this.getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        if(jsonObject == null){
            // A null cloud object resets to a fresh tracker's values and clears the migration
            // flag; the values are copied into the existing tracker because rewardHandler holds
            // that same object.
            DailyRewardDayTracker freshTracker = new DailyRewardDayTracker();
            this.dayTracker.index = freshTracker.index;
            this.dayTracker.lastTimestamp = freshTracker.lastTimestamp;
            this.hasUpdatedTracker = false;
        }
        else {
            this.update(jsonObject);
        }
        this.save();
    }
}
