/*
 * Tracks a time-limited pass. It persists the start and end timestamps in seconds, the last active
 * time in milliseconds, the reminder state and the title-screen popup flag as JSON, through
 * SaveLoadManager and the cloud save hooks. purchased is not saved here; updateBeachPassStatus
 * copies it from UserManager, and disableBeachPass clears it in UserManager once isBeachPassActive
 * finds the window unset or lapsed. Time checks use server time when there is any. Otherwise they
 * use the device clock, but never a time earlier than the last active time recorded when the app
 * went to the background. The constructor loads saved state and registers for that background
 * event.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.JSONGetterHelper;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BeachPassManager implements JsonIO, CloudSaveIO, EventListener {

    public final SaveLoadManager saveLoadManager;
    public final Context context;
    public long startTimeStamp;
    public long endTimeStamp;
    public long lastActiveTimeStamp;
    public boolean enabled;
    public boolean purchased;
    /**
     * -1 means no renewal reminder has been acknowledged for the current pass. Otherwise it holds
     * the day last passed to doneWithTheDayToRemindRenew.
     */
    public int lastDayToRemindRenew = -1;
    /**
     * Filled by updateConfig from game config, defaulting to 100 when the key is absent.
     */
    public int piggybankBonusCoinCapacity;
    public boolean showPopupInTitleScreen;

    public BeachPassManager(Context context) {
        this.context = context;
        enabled = false;
        purchased = false;
        showPopupInTitleScreen = false;
        this.saveLoadManager = new SaveLoadManager(context, "BeachPassData", null);
        saveLoadManager.setJsonIO(this);
        load();

        EagerEventDispatcher.addListener(R.string.event_app_entered_background, this);
    }

    public void load() {
        saveLoadManager.load();
    }

    public void save() {
        saveLoadManager.saveState();
    }

    public final Date getServerDate() {
        Date serverDate = EagerServerTimeHandler.currentDate();

        // With no server time, the device clock is used, but a device time earlier than
        // lastActiveTimeStamp is raised to that time. Both values are in milliseconds.
        if (serverDate == null) {
            serverDate = new Date();
            if (serverDate.getTime() < lastActiveTimeStamp) {
                serverDate = new Date(lastActiveTimeStamp);
            }
        }
        return serverDate;
    }

    public void reset() {
        // Clears the pass window and the reminder state. purchased is only re-read from
        // UserManager here, never cleared.
        startTimeStamp = 0;
        endTimeStamp = 0;
        lastDayToRemindRenew = -1;
        showPopupInTitleScreen = false;
        save();
        updateBeachPassStatus();
    }

    public void setShouldShowPopupInTitleScreen(boolean showPopup){
        showPopupInTitleScreen = showPopup;
        save();
    }
    public boolean shouldShowPopupInTitleScreen(){
        return showPopupInTitleScreen;
    }

    public void updateBeachPassStatus() {
        if (UserManager.sharedInstance() != null) {
            // If UserManager has no instance yet, purchased keeps its previous value.
            purchased = UserManager.sharedInstance().hasPurchasedBeachPass();
        }
    }

    public void disableBeachPass() {
        // Returns early when nothing is purchased, so repeated inactive checks don't resave the
        // user or resubmit the score.
        if (!purchased) {
            return;
        }

        // This will turn off the purchased beach pass flag and save
        UserManager.sharedInstance().setHasPurchasedBeachPass(false);
        UserManager.sharedInstance().saveUser();
        updateBeachPassStatus();
        // After the purchase is cleared, the daily puzzle leaderboard score is submitted again.
        DailyPuzzleLeaderBoardsManager.getInstance().submitScore();
    }

    public int getDayToRemindRenew(){
        try{
            Config config = GameHandler.sharedInstance().getConfig();
            // Expects a comma-separated list of whole day counts. A missing key, or an entry that
            // is empty or not an integer, throws, and the catch returns -1.
            String dayToRemindString = config.gameConfig.getString("beachPassDaysToRemindRenew");

            String dayArray[] = dayToRemindString.split(",");

            if(dayArray.length == 0){
                return -1;
            }

            int remainingDay = getBeachPassRemainingDay();
            ArrayList<Integer> dayArrayList = new ArrayList<>();
            for(int i = 0; i < dayArray.length; i++){

                dayArrayList.add(Integer.parseInt(dayArray[i]));
            }
            // Sorted largest first, so both loops below walk from the earliest reminder (most days
            // left) toward the latest.
            Collections.sort(dayArrayList, Collections.reverseOrder());

            // Find the day to renew that both meet the condition of not matching last day to remind and
            // found a day to renew where the remaining day is less or equal to it.
            int dayToRemind = -1;
            if(lastDayToRemindRenew != -1){
                for(int i = 0; i < dayArray.length; i++){
                    // After a reminder, only days strictly below the last acknowledged one can be
                    // taken. The loop then keeps stepping to smaller days while each is still at
                    // least remainingDay. Example: days 7,3,1, last reminded 7 and 3 days left: 7
                    // is skipped, 3 is taken, and 1 < 3 stops the loop.
                    if(dayToRemind == -1){
                        // Day has not assigned yet
                        if(dayArrayList.get(i) < lastDayToRemindRenew){
                            dayToRemind = dayArrayList.get(i);
                        } // Else day is not valid since it is bigger than last day remind
                    } else{
                        if(dayArrayList.get(i) < remainingDay){
                            break;
                        } else {
                            dayToRemind = dayArrayList.get(i);
                        }
                    }
                }
            } else{
                // First time remind in beach pass
                // Start out with the largest day to remind by default
                dayToRemind = dayArrayList.get(0);
                // The first reminder starts at the largest day and moves down while the next day
                // is still at least remainingDay. Example: days 7,3,1 and 5 days left: the loop
                // stops at 3 < 5, leaving 7.
                for(int i = 1; i < dayArray.length; i++){
                    if(dayArrayList.get(i) < remainingDay){
                        break;
                    } else {
                        dayToRemind = dayArrayList.get(i);
                    }
                }
            }

            // Check to make sure we got a valid day to remind here
            if(remainingDay <= dayToRemind) {
                // The candidate is returned only if the remaining days have dropped to it or
                // below. Example: last reminded 7 with 5 days left gives candidate 3, and 5 > 3
                // returns -1.
                return dayToRemind;
            } else {
                return -1;
            }
        } catch (Exception e){
            return -1;
        }
    }

    public void doneWithTheDayToRemindRenew(int dayChecked){
        // The next getDayToRemindRenew call will pass over this day and every larger one.
        lastDayToRemindRenew = dayChecked;
        save();
    }

    public void setBeachPassActive() {
        lastDayToRemindRenew = -1;
        // Setting -1 removes the clamp floor in getServerDate, since any real device time is above
        // it.
        lastActiveTimeStamp = -1;
        Date startDate = new Date();
        Date currentServerDate = EagerServerTimeHandler.currentDate();

        if (currentServerDate == null) {
            currentServerDate = startDate;
        }

        // Get start time
        startTimeStamp = currentServerDate.getTime() / 1000;

        // Thirty days from the start time
        Date beginDate = new Date(TimeUnit.SECONDS.toMillis(startTimeStamp));
        // Start time is kept in seconds, from server time when available and the device clock
        // otherwise. The end is 30 calendar days after it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginDate);
        calendar.add(Calendar.DATE, 30);

        // Check how many days remaining
        long remainingMillis = TimeUnit.SECONDS.toMillis(endTimeStamp) - getServerDate().getTime();

        // remainingMillis above used the old endTimeStamp before it is overwritten. So a purchased
        // pass with time left carries that time over: renewing with 10 days left ends about 40
        // days after the new start.
        Date accumulatedDate = null;
        if(purchased) {
            if(remainingMillis > 0){
                long newTime = calendar.getTimeInMillis() + remainingMillis;
                accumulatedDate = new Date(newTime);
            }
        } else {
            accumulatedDate = calendar.getTime();
        }

        // Set the total accumulated days or just 30 days depending on what is being return since accumulateDate can be null where means
        // it is not enable
        endTimeStamp = (accumulatedDate == null ? calendar.getTime():accumulatedDate).getTime() / 1000;
        // A pass that is not purchased, or is purchased with no time left, ends exactly 30 days
        // after the start.
        save();
        updateBeachPassStatus();
    }

    public int getPiggybankBonusCoinCapacity(boolean isAvailable) {
        // Returns the configured capacity when purchased, or when the caller passes false for
        // isAvailable. An available but unpurchased case gets 0.
        return ((purchased || !isAvailable) ? piggybankBonusCoinCapacity : 0);
    }

    public boolean isBeachPassActive() {
        // Unset timestamps count as inactive and clear any recorded purchase.
        if (0 == startTimeStamp || 0 == endTimeStamp) {
            disableBeachPass();
            return false;
        }

        Date currentDate = getServerDate();
        // Stored timestamps are in seconds, so they are multiplied by 1000 to build Dates.
        Date startBeachPassDate = new Date(startTimeStamp * 1000);
        Date endBeachPassDate = new Date(endTimeStamp * 1000);

        // Outside the window the purchase is cleared. Inside it, the result still depends on
        // purchased, which comes from UserManager.
        if (currentDate.before(startBeachPassDate) || currentDate.after(endBeachPassDate)) {
            disableBeachPass();
            return false;
        }
        return purchased;
    }

    public int getBeachPassRemainingDay() {
        Date endDate = new Date(TimeUnit.SECONDS.toMillis(endTimeStamp));

        // Counts days from the current server-based time to the end time via TimeUtil. Both values
        // are in milliseconds here.
        return (int) TimeUtil.getDaysBetweenTime(getServerDate().getTime(), endDate.getTime());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void updateConfig(@NonNull Config config) {
        // enabled reflects only the feature flag, not whether the pass was bought.
        enabled = FeatureManager.sharedInstance().isFeatureEnabled("beachPass");
        updateBeachPassStatus();
        piggybankBonusCoinCapacity = JSONGetterHelper.getInt(config.gameConfig, "beachPassPiggybankBonusCoinCapacity", 100);
    }

    @Override
    public void onEvent(@NonNull Event event) {
        // Only while purchased: lastActiveTimeStamp is moved forward, never back, giving
        // getServerDate a floor for the device clock.
        if(event.getId() == R.string.event_app_entered_background && purchased == true) {
            // If this event is fired and last time stamp is still greater than last active, set it.
            // This is to make sure that app's last active time stamp is still updating
            long currentServerTime = getServerDate().getTime();

            // A save happens only when the value actually advances.
            if(currentServerTime > lastActiveTimeStamp) {
                lastActiveTimeStamp = currentServerTime;
                save();
            }
        }
    }

    // JsonIO
    @Override
    public String getDataIdentifier() {
        return "BeachPassData";
    }

    @Override
    public JSONObject getJSON() {
        // Each field is put separately, so one failing put doesn't drop the others. enabled and
        // purchased are not part of the saved data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BeachPassStartTimeStamp", startTimeStamp);
        } catch (JSONException e) {}

        try {
            jsonObject.put("BeachPassEndTimeStamp", endTimeStamp);
        } catch (JSONException e) {}

        try {
            jsonObject.put("BeachPassLastActiveTimeStamp", lastActiveTimeStamp);
        } catch (JSONException e) {}

        try {
            jsonObject.put("BeachPassLastDayToRemindRenew", lastDayToRemindRenew);
        } catch (JSONException e) {}

        try {
            jsonObject.put("BeachPassShouldShowPopupInTitleScreen", showPopupInTitleScreen);
        } catch (JSONException e) {}

        return jsonObject;
    }

    // Json Cloud
    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        // A null cloud payload wipes the local pass window through reset. Otherwise the cloud
        // fields overwrite local ones and are saved locally.
        if (null == jsonObject) {
            reset();

        } else {
            update(jsonObject);
            saveLoadManager.saveState();
        }
    }

    // Json IO
    @Override
    public void update(JSONObject jsonObject) {
        // A missing start or end key keeps the current value. A missing last-active, reminder or
        // popup key falls back to -1, -1 and false.
        if (null != jsonObject) {
            try {
                startTimeStamp = jsonObject.getLong("BeachPassStartTimeStamp");
            } catch (JSONException e) {}

            try {
                endTimeStamp = jsonObject.getLong("BeachPassEndTimeStamp");
            } catch (JSONException e) {}

            try {
                lastActiveTimeStamp = jsonObject.getLong("BeachPassLastActiveTimeStamp");
            } catch (JSONException e) {
                lastActiveTimeStamp = -1;
            }

            try {
                lastDayToRemindRenew = jsonObject.getInt("BeachPassLastDayToRemindRenew");
            } catch (Exception e){
                lastDayToRemindRenew = -1;
            }

            try {
                showPopupInTitleScreen = jsonObject.getBoolean("BeachPassShouldShowPopupInTitleScreen");
            } catch (Exception e){
                showPopupInTitleScreen = false;
            }
        }
    }
}
