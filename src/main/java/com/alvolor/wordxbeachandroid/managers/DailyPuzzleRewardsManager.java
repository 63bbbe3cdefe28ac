/*
 * Tracks daily puzzle stars and the coin rewards they unlock, and keeps that state on disk and in
 * cloud saves. Stars are stored per slot in a ten-entry list: slots 0 to 6 are the weekdays,
 * Sunday to Saturday, and higher slots are reached as six plus a challenge puzzle index. A play is
 * first recorded with onPlayCalendarPuzzle or onPlayChallengePuzzle. hasCompletedDailyPuzzle then
 * works out how many of the earned stars are new for that slot, and onCompleteRewardsAnimation
 * commits them to the slot, the running and all-time totals, and grants at most one reward. The
 * slot is worked out from the calendar date or server date when the puzzle came from a push
 * notification or no play was recorded. initialize must run before any method that saves, and
 * updateConfig must run before any reward lookup.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.dailypuzzlerewards.DailyPuzzleRewardsArray;
import com.alvolor.wordxbeachandroid.models.dailypuzzlerewards.DailyPuzzleRewardsInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyPuzzleRewardsManager implements JsonIO, CloudSaveIO
{
    public static DailyPuzzleRewardsManager instance;

    /**
     * Creates the instance on first call and returns the same object after that.
     */
    public static DailyPuzzleRewardsManager sharedInstance()
    {
        if(instance == null)
        {
            instance = new DailyPuzzleRewardsManager();
        }

        return instance;
    }

    /**
     * Grows by every committed batch of stars and is only cleared by reset(true).
     */
    public int allTimeStars;
    /**
     * Holds stars earned by the last completed puzzle that are new for its slot and not yet
     * committed; onCompleteRewardsAnimation moves them into the totals and clears this.
     */
    public int collectedStars;
    /**
     * Running total of committed stars that is compared with the next reward's required stars.
     */
    public int currentCollectedStars;
    /**
     * Best star count per slot; getAddedStars and onCompleteRewardsAnimation read and write it by
     * slot index.
     */
    public ArrayList<Integer> collectedStarsArray;
    // This is a marker which reward would the user eventually reach
    public int rewardIndex = 1; // it is one base because we also store in json id
    /**
     * -1 means no play is recorded, which makes the star methods fall back to the date-based
     * weekday slot.
     */
    public int lastPlayedPuzzleIndex = -1;
    /**
     * Seconds since the epoch, using server time; -1 after reset.
     */
    public long lastDisplayedTime;

    public DailyPuzzleRewardsArray rewardsArray;
    public SaveLoadManager saveLoadManager;

    public DailyPuzzleRewardsManager() {
        collectedStarsArray = new ArrayList<>();
    }

    public static final int LAST_DAY_OF_WEEK = 6;

    public int getMaxRequiredStars() {
        return maxRequiredStars;
    }

    public int maxRequiredStars;
    /**
     * Reward ids are 1-based strings, so the id equal to the reward count is the last one; with 5
     * rewards it looks up id "5". Needs rewardsArray to be set already.
     */
    public void setMaxRequiredStars() {
        DailyPuzzleRewardsInfo maxReward = rewardsArray.getRewardsWithId(String.valueOf(rewardsArray.getSize()));
        if(maxReward == null) // fall back to a default when the last reward is missing
            maxRequiredStars = 30;
        else
            maxRequiredStars = maxReward.getRequiredStar();
    }

    public void updateConfig(JSONArray config) {
        // The rewards array must be built first, because setMaxRequiredStars reads it.
        rewardsArray = new DailyPuzzleRewardsArray(config);
        setMaxRequiredStars();
        fillStarsArray();
    }

    public final void fillStarsArray() {
        // Only filled when empty, so a list loaded from saved JSON keeps its values; otherwise it
        // gets ten zero slots.
        if (collectedStarsArray.isEmpty()) {
            // init the array if is not from json.
            for (int i = 0; i < 10; i++) {
                collectedStarsArray.add(0);
            }
        }
    }

    /**
     * Sets collectedStars to the stars earned beyond what the slot already holds, and saves only
     * when there is something new.
     */
    public void hasCompletedDailyPuzzle(int numberOfStars) {
        int currentDayIndex = lastPlayedPuzzleIndex;
        if (DailyPuzzleManager.sharedInstance().isPuzzleFromPushNotification()
                || (lastPlayedPuzzleIndex < 0)) {
            Date selectedCalendarDate = DailyPuzzleManager.sharedInstance().getCalendarSelectedDate();
            Calendar cal; // get today date.
            cal = Calendar.getInstance(Locale.US);
            if (selectedCalendarDate != null) {
                cal.setTime(selectedCalendarDate);
            } else {
                cal.setTime(DailyPuzzleRewardsManager.getServerDate());
            }
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives slot 3.
            currentDayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
            // A never-set or reset lastDisplayedTime of -1 gives a date before the epoch, which is
            // outside any current week, so the slots get cleared.
            boolean isWithinSameWeek = isDateWithinThisWeek(this.getLastDisplayedDate());
            if (!isWithinSameWeek) { // if it is different week from lastDisplayedTime to current day we clear the array
                // Clearing then refilling gives ten zero slots, so a new week starts every day at
                // no stars.
                collectedStarsArray.clear();
                fillStarsArray();
            }
        }

        int currentCollectedStars = collectedStarsArray.get(currentDayIndex);
        // With 1 star already stored and 3 earned, collectedStars becomes 2; with 3 stored and 2
        // earned it becomes 0.
        if (currentCollectedStars >= numberOfStars) {
            collectedStars = 0; // we already used today all stars
        } else {
            collectedStars = numberOfStars - currentCollectedStars;
            save();
        }
    }

    public void onPlayChallengePuzzle(int puzzleIndex) {
        // Challenge puzzles are stored after the weekday slots; puzzle index 2 goes to slot 8.
        int placeInContainer = 6 + puzzleIndex;
        lastPlayedPuzzleIndex = placeInContainer;
        save();
    }

    public void onPlayCalendarPuzzle(int puzzleIndex) {
        lastPlayedPuzzleIndex = puzzleIndex;
        save();
    }

    /**
     * Returns the slot's stored stars plus the pending ones, which is the new total to show or
     * store for that slot. It picks the slot in the same way as hasCompletedDailyPuzzle but never
     * clears the week. A slot outside the list counts as 0, so slot 3 holding 1 with 2 pending
     * gives 3.
     */
    public int getAddedStars() {
        int currentDayIndex = lastPlayedPuzzleIndex;
        if (DailyPuzzleManager.sharedInstance().isPuzzleFromPushNotification()
                || (lastPlayedPuzzleIndex < 0)) {
            Date selectedCalendarDate = DailyPuzzleManager.sharedInstance().getCalendarSelectedDate();
            Calendar cal; // get today date.
            if (selectedCalendarDate != null) {
                cal = Calendar.getInstance(Locale.US);
                cal.setTime(selectedCalendarDate);
                currentDayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
            } else {
                Date todayDate = DailyPuzzleRewardsManager.getServerDate();
                cal = Calendar.getInstance(Locale.US);
                cal.setTime(todayDate);
                currentDayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
            }
        }
        int uiViewContainerStars = 0;
        if (currentDayIndex >= 0 && currentDayIndex < collectedStarsArray.size())
            uiViewContainerStars =  collectedStarsArray.get(currentDayIndex);
        return collectedStars + uiViewContainerStars;
    }

    public int getCollectedStars() {
        return collectedStars;
    }

    public int getCurrentCollectedStars() {
        return currentCollectedStars;
    }

    public int getStarsToHide(){

        // Assumes a puzzle gives at most three stars; with 2 new stars, 1 star view is hidden.
        return 3 - collectedStars;
    }

    public DailyPuzzleRewardsArray getDailyPuzzleRewardsArray() {
        return rewardsArray;
    }

    public void onCompleteRewardsAnimation() {
        int placeInContainer = lastPlayedPuzzleIndex;
        if (DailyPuzzleManager.sharedInstance().isPuzzleFromPushNotification()
                || (lastPlayedPuzzleIndex < 0)) {
            Date selectedCalendarDate = DailyPuzzleManager.sharedInstance().getCalendarSelectedDate();
            if (selectedCalendarDate != null) {
                Calendar cal = Calendar.getInstance(Locale.US);
                cal.setTime(selectedCalendarDate);
                placeInContainer = cal.get(Calendar.DAY_OF_WEEK) - 1;
            } else {
                Date todayDate = DailyPuzzleRewardsManager.getServerDate();
                Calendar cal = Calendar.getInstance(Locale.US);
                cal.setTime(todayDate);
                placeInContainer = cal.get(Calendar.DAY_OF_WEEK) - 1;
            }
        }
        if (placeInContainer >= 0 && placeInContainer < collectedStarsArray.size()) {
            // getAddedStars must run here, before collectedStars is cleared below, or the slot
            // would be written without the new stars.
            collectedStarsArray.set(placeInContainer, getAddedStars());
        }
        currentCollectedStars=  currentCollectedStars + collectedStars;
        allTimeStars += collectedStars;
        collectedStars = 0;
        DailyPuzzleRewardsInfo rewardsInfo = rewardsArray.getRewardsWithId(String.valueOf(rewardIndex));
        // Only one reward is checked per call: with rewardIndex 1 needing 5 stars and a total of
        // 6, coins are added and rewardIndex becomes 2, even if reward 2 is also met.
        if (rewardsInfo != null && currentCollectedStars >= rewardsInfo.getRequiredStar()) {
            UserManager.sharedInstance().addPendingCoins(rewardsInfo.getReward());
            rewardIndex++;
        }
        save();
    }

    public ArrayList<Integer> getCollectedStarsArray() {
        return collectedStarsArray;
    }

    public Date getLastDisplayedDate() {
        // lastDisplayedTime is stored in seconds
        return new Date(TimeUnit.SECONDS.toMillis(lastDisplayedTime));
    }

    public void setLastDisplayedDate() {
        // Stored in seconds, to match getLastDisplayedDate.
        lastDisplayedTime = DailyPuzzleRewardsManager.getServerDate().getTime()/1000;
        save();
    }

    public boolean hasCollectedStars() {
        return collectedStars > 0;
    }

    public int getLastPlayedPuzzleIndex() {
        return lastPlayedPuzzleIndex;
    }

    public int getAllTimeStars(){
        return  allTimeStars;
    }

    public boolean isLastPlayedCalendarPuzzle() {
        // Slots 0 to 6 are calendar days; the -1 "no play" value also counts as calendar here.
        return lastPlayedPuzzleIndex <= LAST_DAY_OF_WEEK;
    }

    public final void save() {
        // saveLoadManager only exists after initialize, so this fails if called before it.
        saveLoadManager.saveState();
    }

    public void reset(boolean alsoResetAllTime) {
        if (alsoResetAllTime) {
            allTimeStars = 0; // use this with caution
        }
        // Pending stars survive a reset while a push notification puzzle is in play.
        if (!DailyPuzzleManager.sharedInstance().isPuzzleFromPushNotification()) {
            collectedStars = 0;
        }
        // The save file is cleared before the fields are reset, and nothing here saves the reset
        // values afterwards.
        saveLoadManager.resetSaveFile();
        currentCollectedStars = 0;
        rewardIndex = 1;
        lastPlayedPuzzleIndex = -1;
        lastDisplayedTime = -1L;
        collectedStarsArray.clear(); // reset here too
        fillStarsArray();
    }

    public static Date getServerDate() {
        // Server time is in seconds and Date takes milliseconds.
        return new Date(EagerServerTimeHandler.currentTime() * 1000L);
    }

    /* Checks if the date is within the current week (Sunday to Saturday) of the server time.
     */
    public boolean isDateWithinThisWeek(Date date) {
        Calendar calendarWithServerTime = Calendar.getInstance(Locale.US);
        Date currrentServerTime = DailyPuzzleRewardsManager.getServerDate();
        calendarWithServerTime.setTime(currrentServerTime);
        // Moves to Sunday of the same US-locale week, keeping the time of day. The start is
        // trimmed to midnight, and the end is moved to the end of Saturday.
        calendarWithServerTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Date firstDayOfWeek = calendarWithServerTime.getTime(); // this will give first day of week
        // Six days on from Sunday is Saturday.
        calendarWithServerTime.add(Calendar.DATE, LAST_DAY_OF_WEEK);
        calendarWithServerTime.set(Calendar.HOUR_OF_DAY, 23);
        calendarWithServerTime.set(Calendar.MINUTE, 59);
        calendarWithServerTime.set(Calendar.SECOND, 59);
        calendarWithServerTime.set(Calendar.MILLISECOND, 999);
        Date endDayOfWeek = calendarWithServerTime.getTime(); // this will give last day of week
        // If server time is a Wednesday at 15:00, the range is Sunday 00:00 to Saturday
        // 23:59:59.999, so a date on that Sunday at 08:00 is inside.
        if (date.before(TimeUtil.removeHourMinuteSecondMilliFromDate(firstDayOfWeek))) {// remove HH:MM:SS  to compare only  DAY
            return false; // date should not be before first day of week
        }
        if (date.after(endDayOfWeek)) {
            return false; // date should not be after end of week
        }
        return true;
    }

    //JsonIO
    @Override
    public String getDataIdentifier() {
        // Used as the save file name when initialize creates the SaveLoadManager.
        return "dailyPuzzleReward.sav";
    }

    @Override
    public JSONObject getJSON() {

        JSONObject saveObject = new JSONObject();
        try {
            JSONArray collectedStarsArr = new JSONArray();

            for(int i = 0 ;i<collectedStarsArray.size(); i++){
                collectedStarsArr.put(collectedStarsArray.get(i).intValue());
            }
            saveObject.put("collectedStarsId", collectedStarsArr);
            saveObject.put("allTimeStarId", allTimeStars);
            saveObject.put("starsCollectedId", collectedStars);
            saveObject.put("currentCollectedStarsId", currentCollectedStars);
            saveObject.put("rewardIndexId", rewardIndex);
            saveObject.put("playedPuzzleIndexId", lastPlayedPuzzleIndex);
            // Any JSONException here is swallowed, so the returned object may hold only the keys
            // written before the failure.
            saveObject.put("lastDisplayedDateId", lastDisplayedTime);
        } catch (JSONException e) {
            // do nothing
        }
        return saveObject;
    }

    @Override
    public void update(JSONObject parsedJSONObject) {
        if(parsedJSONObject == null)
            return;
        try {
            // getJSONArray throws rather than returning null when the key is missing, so a missing
            // list skips every field below.
            JSONArray collectedStarsArr = parsedJSONObject.getJSONArray("collectedStarsId");
            if ( collectedStarsArr != null) {
                ArrayList<Integer> array = new ArrayList<>();
                for (int i = 0; i < collectedStarsArr.length(); i++) {
                    array.add(collectedStarsArr.getInt(i));
                }
                // The loaded list replaces the current one as is, so its length is whatever was
                // saved, not necessarily ten.
                collectedStarsArray = array;
            }
            // Fields are read in order, and a missing key stops the rest, leaving those fields at
            // their earlier values.
            allTimeStars = parsedJSONObject.getInt("allTimeStarId");
            collectedStars = parsedJSONObject.getInt("starsCollectedId");
            currentCollectedStars = parsedJSONObject.getInt("currentCollectedStarsId");
            rewardIndex = parsedJSONObject.getInt("rewardIndexId");
            lastPlayedPuzzleIndex = parsedJSONObject.getInt("playedPuzzleIndexId");
            lastDisplayedTime = parsedJSONObject.getLong("lastDisplayedDateId");
        } catch (JSONException e) {
            // do nothing
        }
    }

    //end of JsonIO

    //CloudSaveIO

    @Override
    public JSONObject getSaveDataForCloud() {
        // Cloud saves use the same JSON and keys as the local save file.
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject saveData) {
        if (saveData == null) {
            return;
        }
        update(saveData);
        // Saving after applying the cloud data writes it to the local file too.
        save();
    }

    //end of CloudSaveIO

    public void initialize(Context context) {
        // Uses the save file named by getDataIdentifier.
        saveLoadManager = new SaveLoadManager(context, DailyPuzzleRewardsManager.this.getDataIdentifier(), null);
        // The JsonIO is attached before load, so loaded data can reach this manager's update.
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();
    }
}
