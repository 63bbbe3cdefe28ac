/*
 * Tracks the daily puzzle feature: whether the player may play now, which puzzle to offer by date
 * or at random, which puzzles were completed, and a countdown to the next reset that is pushed to
 * registered listeners. Timing uses server time in seconds from EagerServerTimeHandler and a
 * configurable reset hour, and TimeUtil does the day-boundary math. State is persisted through a
 * SaveLoadManager created in setContext, with getJSON and update as the JSON round trip, and cloud
 * data goes through the same pair. updateRemainingTime schedules the countdown with either a
 * per-minute or a per-second CountDownTimer, and each timer calls back into this manager.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.os.CountDownTimer;

import com.alvolor.helpchatter.MiscHelpers;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.StringUtil;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.factory.LevelInfoArrayFactory;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.helpers.TimeStringFormatHelper;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfoArray;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyPuzzleManager implements JsonIO, CloudSaveIO {

    /**
     * Receives countdown updates in seconds, and a final call when the countdown reaches zero.
     */
    public interface DailyPuzzleManagerRemainingTimeListener {
        void onChangeRemainingTime(long remainingTime);
        void onFinishRemainingTime();
    }

    /**
     * Hour of the server day at which a new daily puzzle becomes available; defaults to 21 and is
     * replaced by setConfig.
     */
    public long nextServerResetHour = 21;

    /**
     * Server time in seconds of the last daily solve; 0 means no solve yet, which
     * canPlayDailyPuzzle treats as playable.
     */
    public long lastSolveTimestamp;
    /**
     * Server seconds when the current daily puzzle was started, set by
     * setCurrentDailyPuzzleIdentifier; 0 or less tells checkResetCurrentPuzzle that no puzzle is
     * in progress.
     */
    public long currentLevelTimestamp;
    public boolean hasResetDailyPuzzleAfterUpdate;

    public int dailyPuzzleCoinReward;
    public int dailyPuzzleFlyerPoints;
    public int dailyPuzzleLevelRequired;
    /**
     * Number of days after which setContext removes a completed puzzle from completedDailyPuzzles.
     */
    public int invalidityPeriod;

    public String currentDailyPuzzleIdentifier = "";
    public boolean puzzleFromPushNotification;

    /**
     * Identifiers of completed puzzles; completeLevel keeps this list free of duplicates.
     */
    public ArrayList completedDailyPuzzles = new ArrayList();
    /**
     * Maps an identifier to the server Date of its first completion; only completeLevel fills it
     * and only setContext reads it.
     */
    public final ConcurrentHashMap solveTimes = new ConcurrentHashMap();

    public CountDownTimer remainingTimeTimer;
    public boolean remainingTimeTimerRunning;
    /**
     * Tick length in ms (1000 or 60000) of the running countdown timer.
     */
    public int remainingTimeTimerInterval;

    public DailyPuzzleMode dailyPuzzleMode;
    public LevelInfoArray levelInfoArray;
    /**
     * Raw puzzle dictionaries keyed by identifier, set by setUpPuzzles.
     */
    public ConcurrentHashMap dailyPuzzleMaps;

    public Date calendarSelectedDate;

    public static DailyPuzzleManager instance;
    public Context context;
    public SaveLoadManager saveLoadManager;

    /**
     * The server clock is in seconds, so it is scaled to milliseconds for Date.
     */
    public static Date getServerDate() {
        return new Date(EagerServerTimeHandler.currentTime() * 1000);
    }

    public static long getServerTimestamp() {
        return getServerDate().getTime() / 1000;
    }

    /**
     * Created lazily on the first call; every later call returns the same object.
     */
    public static DailyPuzzleManager sharedInstance() {
        if (instance == null) {
            instance = new DailyPuzzleManager();
        }

        return instance;
    }

    /**
     * Copy-on-write, so timer callbacks can iterate over it while listeners are added or removed.
     */
    public final CopyOnWriteArrayList remainingTimeListeners = new CopyOnWriteArrayList();

    /**
     * A duplicate registration is ignored, so each listener is notified once per tick.
     */
    public void addRemainingTimeListener(DailyPuzzleManagerRemainingTimeListener listener) {
        if (remainingTimeListeners.contains(listener)) {
            return;
        }

        remainingTimeListeners.add(listener);
    }

    public final void notifyRemainingTimeListeners(long remainingTime) {
        for (Object o : remainingTimeListeners) {
            DailyPuzzleManagerRemainingTimeListener listener = (DailyPuzzleManagerRemainingTimeListener) o;
            listener.onChangeRemainingTime(remainingTime);
        }
    }

    public void removeRemainingTimeListener(DailyPuzzleManagerRemainingTimeListener listener) {
        if (!remainingTimeListeners.contains(listener)) {
            return;
        }

        remainingTimeListeners.remove(listener);
    }

    public boolean canPlayDailyPuzzle() {
        int levelsCompleted = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted();

        // Counts the level being played as well: with a requirement of 10, a player with 9
        // completed levels passes (9 + 1 = 10) and one with 8 does not.
        if (levelsCompleted + 1 < dailyPuzzleLevelRequired) {
            return false;
        }

        if (lastSolveTimestamp == 0) {
            return true;
        }

        // Without a valid server time the day check cannot be made, so play is refused.
        if (EagerServerTimeHandler.currentTime() <= 0) {
            return false;
        }

        // An active beach pass skips the daily limit; otherwise the TimeUtil day-boundary check
        // gets the last solve, the current server time, the reset hour and 1.
        if (!GameHandler.sharedInstance().getBeachpassManager().isBeachPassActive()) {
            return TimeUtil.isDaysPastWithResetHour(lastSolveTimestamp, getServerTimestamp(), nextServerResetHour, 1);
        }

        return true;
    }

    /**
     * Formats seconds as at most two units: 3725 gives 1 hour, 62 total minutes and 2 leftover
     * minutes, so "1h 2m"; 125 gives "2m 5s"; 45 gives "45s"; anything below 1 gives an empty
     * string.
     */
    public String changeRemainingTimeFromSecondsToString(long remainingTime) {
        if (remainingTime < 1) {
            return "";
        }

        String remainingTimeText;

        long hours = TimeUnit.SECONDS.toHours(remainingTime);
        long minutes = TimeUnit.SECONDS.toMinutes(remainingTime);
        long minutesInHour = TimeUnit.HOURS.toMinutes(hours);
        long remainingMinutes = minutes - minutesInHour;

        // Seconds are dropped once hours are shown; 3600 has no leftover minutes, so only the
        // hours go through concatLong.
        if (hours > 0) {
            if (remainingMinutes > 0) {
                remainingTimeText = hours + "h" + " " + remainingMinutes + "m";
            } else {
                remainingTimeText = MiscHelpers.concatLong(hours, "h");
            }
        } else {
            if (remainingMinutes > 0) {
                // toSeconds on seconds returns the same value; the leftover seconds are the total
                // minus the whole minutes.
                long seconds = TimeUnit.SECONDS.toSeconds(remainingTime);
                long remainingSeconds = seconds - TimeUnit.MINUTES.toSeconds(minutes);
                if (remainingSeconds > 0) {
                    remainingTimeText = remainingMinutes + "m" + " " + remainingSeconds + "s";
                } else {
                    remainingTimeText = MiscHelpers.concatLong(remainingMinutes, "m");
                }
            } else {
                remainingTimeText = MiscHelpers.concatLong(remainingTime, "s");
            }
        }

        return remainingTimeText;
    }

    /**
     * Clears a daily puzzle that was started before a reset boundary passed, so the next session
     * does not resume a stale puzzle.
     */
    public void checkResetCurrentPuzzle() {
        if (currentLevelTimestamp <= 0) {
            return;
        }

        if (TimeUtil.isDaysPastWithResetHour(currentLevelTimestamp, getServerTimestamp(), nextServerResetHour, 1)) {
            // The puzzle may come from the daily set or, through the random fallback, from the
            // regular levels, so both maps are tried.
            if (currentDailyPuzzleIdentifier != null && !currentDailyPuzzleIdentifier.isEmpty()) {
                HashMap puzzleMap = DailyPuzzleManager.sharedInstance().getDailyPuzzleMap(currentDailyPuzzleIdentifier);
                if (puzzleMap == null) {
                    puzzleMap = PuzzleManager.sharedInstance().getPuzzleMap(currentDailyPuzzleIdentifier);
                }

                Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(puzzleMap);
                GameHandler.sharedInstance().getPuzzleProgressTracker().updatePuzzleModel(puzzle, true, 0);
            }

            // Clearing the timestamp keeps this from running again until a new puzzle is started.
            currentLevelTimestamp = 0;
            currentDailyPuzzleIdentifier = "";

            DolphinWordManager.sharedInstance().reset();
            save();
        }
    }

    public void completeLevel(String identifier) {
        // A repeat completion keeps the first solve time but still refreshes lastSolveTimestamp.
        if (!completedDailyPuzzles.contains(identifier)) {
            completedDailyPuzzles.add(identifier);
            solveTimes.put(identifier, getServerDate());
        }

        lastSolveTimestamp = getServerTimestamp();

        // The timer is stopped first because updateRemainingTime returns early while a timer runs;
        // stopping it forces a countdown toward the new next reset.
        stopRemainingTimeTimer();
        updateRemainingTime();

        save();
    }

    public Date getCalendarSelectedDate() {
        return calendarSelectedDate;
    }

    /**
     * Same lookup as getDailyPuzzleForTheDay, but it reads the device clock instead of server
     * time.
     */
    public LevelInfo getDailyPuzzleBaseOnDeviceDate() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // The key is month-day without padding, so March 5 gives "3-5"; Calendar.MONTH starts at
        // 0, hence the + 1.
        String dailyPuzzleDate = month + "-" + day;

        // The first level in arranged order that lists the date wins; the result is null when no
        // level lists it.
        ArrayList levelInfos = levelInfoArray.getArrangedLevelInfo();
        for (Object item : levelInfos) {
            LevelInfo levelInfo = (LevelInfo) item;

            if (levelInfo.datesAvailable.contains(dailyPuzzleDate)) {
                return levelInfo;
            }
        }
        return null;
    }

    public int getDailyPuzzleCoinReward() {
        return dailyPuzzleCoinReward;
    }

    public int getDailyPuzzleFlyerPoints() {
        return dailyPuzzleFlyerPoints;
    }

    public LevelInfo getDailyPuzzleForTheDay() {
        Calendar cal = Calendar.getInstance();
        Date serverDate = getServerDate();
        cal.setTime(serverDate);
        int month = cal.get(Calendar.MONTH);
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        String datePuzzle = month + "-" + day;

        ArrayList levelInfos = levelInfoArray.getArrangedLevelInfo();
        for (Object item : levelInfos) {
            LevelInfo levelInfo = (LevelInfo) item;

            if (levelInfo.datesAvailable.contains(datePuzzle)) {
                return levelInfo;
            }
        }
        return null;
    }

    public LevelInfo getDailyPuzzleFromSelectedDate() {
        // Falls back to today's server date when no date was picked or the launch came from a push
        // notification, and stores that date as the selection.
        if (calendarSelectedDate == null || puzzleFromPushNotification) {
            calendarSelectedDate = getServerDate();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(calendarSelectedDate);
        int month = cal.get(Calendar.MONTH);
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        String datePuzzle = month + "-" + day;

        ArrayList levelInfos = levelInfoArray.getArrangedLevelInfo();
        for (Object item : levelInfos) {
            LevelInfo levelInfo = (LevelInfo) item;

            if (levelInfo.datesAvailable.contains(datePuzzle)) {
                return levelInfo;
            }
        }

        return null;
    }

    public LevelInfoArray getDailyPuzzleLevelInfoArray() {
        return levelInfoArray;
    }

    public int getDailyPuzzleLevelRequired() {
        return dailyPuzzleLevelRequired;
    }

    public HashMap getDailyPuzzleMap(String identifier) {
        return (HashMap) dailyPuzzleMaps.get(identifier);
    }

    public DailyPuzzleMode getDailyPuzzleMode() {
        return dailyPuzzleMode;
    }

    @Override
    public String getDataIdentifier() {
        return "DailyPuzzleData";
    }

    /**
     * These keys must match the ones update reads back; a JSONException leaves the object holding
     * only the keys put so far.
     */
    @Override
    public JSONObject getJSON() {
        JSONObject dailyPuzzleMGRData = new JSONObject();
        try {
            dailyPuzzleMGRData.put("CompletedDailyPuzzles", completedDailyPuzzles);
            dailyPuzzleMGRData.put("LastSolveTimeStamp", lastSolveTimestamp);
            dailyPuzzleMGRData.put("CurrentDailyPuzzleIdentifier", currentDailyPuzzleIdentifier);
            dailyPuzzleMGRData.put("CurrentLevelTimeStamp", currentLevelTimestamp);
            dailyPuzzleMGRData.put("HasResetDailyPuzzlesAfterUpdate", hasResetDailyPuzzleAfterUpdate);
            dailyPuzzleMGRData.put("IsPuzzleFromPushNotification", puzzleFromPushNotification);

        } catch (JSONException ex) {
        }
        return dailyPuzzleMGRData;
    }

    /**
     * Chooses the next puzzle for random mode and prefers the one already in progress.
     */
    public LevelInfo getRandomUnsolvedDailyPuzzle() {
        ArrayList unsolvedLevels = new ArrayList();
        ArrayList dailyPuzzles = levelInfoArray.getArrangedLevelInfoByIdentifier();
        for (Object dailyPuzzle : dailyPuzzles) {
            LevelInfo levelInfo = (LevelInfo) dailyPuzzle;
            if (!completedDailyPuzzles.contains(levelInfo.identifier)) {
                unsolvedLevels.add(levelInfo.identifier);
            }
        }

        // Once every daily puzzle is solved, candidates come from regular levels with at least 7
        // letters and 10 answers, skipping the player's latest unsolved regular level and any
        // completed identifier.
        if (unsolvedLevels.isEmpty()) {
            ArrayList<LevelInfo> levels = PuzzleManager.sharedInstance().getAllLevelInfosArray().getArrangedLevelInfoByIdentifier();
            ArrayList<LevelInfo> levelsWithMorePossibilities = new ArrayList<>();
            String latestUnsolvedLevelIdentifier = GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier;
            for (LevelInfo level : levels) {
                HashMap levelDic = PuzzleManager.sharedInstance().getPuzzleMap(level.identifier);

                if (levelDic != null) {
                    Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(levelDic);
                    boolean hasEnoughLetters = puzzle.letters.getLetterCount() >= 7;
                    boolean hasEnoughWords = puzzle.answers.getAnswers(false).size() >= 10;
                    if (hasEnoughLetters && hasEnoughWords && !puzzle.identifier.equals(latestUnsolvedLevelIdentifier)) {
                        levelsWithMorePossibilities.add(level);
                    }
                }
            }

            for (LevelInfo levelsWithMorePossibility : levelsWithMorePossibilities) {
                if (!completedDailyPuzzles.contains(levelsWithMorePossibility.identifier)) {
                    unsolvedLevels.add(levelsWithMorePossibility.identifier);
                }
            }
        }

        // Decides which array resolves the chosen identifier: fallback candidates are regular
        // levels, so they must be looked up in PuzzleManager.
        boolean allDailyPuzzleCompleted = true;
        for (Object dailyPuzzle : levelInfoArray.getArrangedLevelInfoByIdentifier()) {
            LevelInfo levelInfo = (LevelInfo) dailyPuzzle;
            if (!completedDailyPuzzles.contains(levelInfo.identifier)) {
                allDailyPuzzleCompleted = false;
            }
        }

        // In both branches the order is the unfinished current puzzle first, then the only
        // candidate if there is one, then a random pick among several.
        if (allDailyPuzzleCompleted) {
            return currentDailyPuzzleIdentifier != null && !currentDailyPuzzleIdentifier.isEmpty() && !completedDailyPuzzles.contains(currentDailyPuzzleIdentifier) ? PuzzleManager.sharedInstance().getAllLevelInfosArray().getLevelInfo(currentDailyPuzzleIdentifier) : unsolvedLevels.size() == 1 ? PuzzleManager.sharedInstance().getAllLevelInfosArray().getLevelInfo((String) unsolvedLevels.get(0)) : PuzzleManager.sharedInstance().getAllLevelInfosArray().getLevelInfo((String) unsolvedLevels.get(random.nextInt(unsolvedLevels.size())));
        } else {
            return currentDailyPuzzleIdentifier != null && !currentDailyPuzzleIdentifier.isEmpty() && !completedDailyPuzzles.contains(currentDailyPuzzleIdentifier) ? levelInfoArray.getLevelInfo(currentDailyPuzzleIdentifier) : unsolvedLevels.size() == 1 ? levelInfoArray.getLevelInfo((String) unsolvedLevels.get(0)) : levelInfoArray.getLevelInfo((String) unsolvedLevels.get(random.nextInt(unsolvedLevels.size())));
        }
    }

    public final Random random = new Random();

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    public boolean hasCompletedAnyDailyPuzzles() {
        return completedDailyPuzzles.size() > 0;
    }

    public boolean hasResetDailyPuzzleAfterUpdate() {
        return hasResetDailyPuzzleAfterUpdate;
    }

    /**
     * True while the server time is within 86400 seconds after the last solve: a solve at 1000
     * with now at 80000 gives 87400 >= 80000.
     */
    public boolean hasSolvedLastDay() {
        long dayAfterLastSolved = lastSolveTimestamp + 86400;
        long currentDay = getServerTimestamp();

        Log.e("Debug", "Day after last solved time:" + TimeStringFormatHelper.getFormattedDateString(dayAfterLastSolved));
        Log.e("Debug", "current day:" + TimeStringFormatHelper.getFormattedDateString(currentDay));

        return dayAfterLastSolved >= currentDay;
    }

    public boolean isPuzzleFromPushNotification() {
        return puzzleFromPushNotification;
    }

    /**
     * Compares only the Date.getDay weekday of the two dates.
     */
    public boolean isSelectedDateDateToday(Date date) {
        Date today = getServerDate();
        return today.getDay() == date.getDay();
    }

    public void load() {
        if (saveLoadManager != null) {
            saveLoadManager.load();
        }
    }

    /**
     * Cloud data is applied and persisted only if it carries the reset flag key; otherwise local
     * progress is reset, which also saves.
     */
    @Override
    public void loadDataFromCloud(JSONObject cloudJson) {
        if (cloudJson != null && cloudJson.has("HasResetDailyPuzzlesAfterUpdate")) {
            update(cloudJson);
            // Calls saveLoadManager directly, so setContext must have run first.
            saveLoadManager.saveState();
        } else {
            reset();
        }
    }

    /**
     * Sets the reset flag and clears progress; solveTimes and currentLevelTimestamp keep their
     * values.
     */
    public void reset() {
        hasResetDailyPuzzleAfterUpdate = true;
        completedDailyPuzzles = new ArrayList();
        lastSolveTimestamp = 0;
        currentDailyPuzzleIdentifier = "";
        puzzleFromPushNotification = false;
        save();
    }

    public void save() {
        if (saveLoadManager != null) {
            saveLoadManager.saveState();
        }
    }

    public void setCalendarSelectedDate(Date calendarSelectedDate) {
        this.calendarSelectedDate = calendarSelectedDate;
    }

    /**
     * Keys are read in order; a missing or non-numeric key throws and leaves that field and every
     * later field at its old value.
     */
    public void setConfig(JSONObject config) {
        try {
            nextServerResetHour = config.getLong("dailyPuzzleNextServerReset");
            config.getInt("dailyPuzzleThreshold");
            dailyPuzzleCoinReward = config.getInt("dailyPuzzleCoinReward");
            dailyPuzzleFlyerPoints = config.getInt("dailyPuzzleFlyerPointsReward");
            config.getInt("dailyPuzzleMinimumId");
            invalidityPeriod = config.getInt("dailyPuzzleInvalidityPeriod");
            dailyPuzzleLevelRequired = config.getInt("dailyPuzzleLevelRequirement");
            int mode = config.getInt("dailyPuzzleMode");
            // Only 1 selects random mode; 0, 2 and every other value select date mode.
            switch (mode) {
                case 0:
                default:
                    dailyPuzzleMode = DailyPuzzleMode.DAILY_PUZZLE_MODE_DATE;
                    break;
                case 1:
                    dailyPuzzleMode = DailyPuzzleMode.DAILY_PUZZLE_MODE_RANDOM;
                    break;
                case 2:
                    dailyPuzzleMode = DailyPuzzleMode.DAILY_PUZZLE_MODE_DATE;
                    break;
            }
        } catch (JSONException ex) {
        }
    }

    /**
     * Must run before save, load or cloud loading can have any effect, because it creates the
     * SaveLoadManager under "DailyPuzzleData" with this object as its JSON source.
     */
    public void setContext(Context context) {
        this.context = context;

        saveLoadManager = new SaveLoadManager(context, "DailyPuzzleData", null);
        saveLoadManager.setJsonIO(this);
        load();

        // Makes old completions playable again: with invalidityPeriod 30, a puzzle solved 30 or
        // more days ago is removed from completedDailyPuzzles, while its solveTimes entry stays.
        Set keySet = solveTimes.keySet();

        for (Object key : keySet) {
            String puzzleIdentifier = (String) key;
            Date value = (Date) solveTimes.get(puzzleIdentifier);
            if (value == null) {
                continue;
            }

            long days = TimeUtil.daysBetweenDate(value, getServerDate());

            if (days >= invalidityPeriod) {
                completedDailyPuzzles.remove(puzzleIdentifier);
            }
        }
    }

    public void setCurrentDailyPuzzleIdentifier(String currentDailyPuzzleIdentifier) {
        this.currentDailyPuzzleIdentifier = currentDailyPuzzleIdentifier;
        // checkResetCurrentPuzzle uses this start time to reset the puzzle once a reset boundary
        // passes.
        currentLevelTimestamp = EagerServerTimeHandler.currentTime();
        save();
    }

    public void setHasResetDailyPuzzlesAfterUpdate(boolean hasResetDailyPuzzlesAfterUpdate) {
        this.hasResetDailyPuzzleAfterUpdate = hasResetDailyPuzzlesAfterUpdate;
        save();
    }

    /**
     * Moves the last solve back by whole hours, so 5 gives now minus 18000 seconds; 0 only logs
     * the current time and changes nothing.
     */
    public void setLastSolvedTime(int hoursAgo) {
        if (hoursAgo == 0) {
            Log.e("Debug", "New Last Solved Time:" + TimeStringFormatHelper.getFormattedDateString(getServerTimestamp()));
            return;
        }
        lastSolveTimestamp = getServerTimestamp() - (hoursAgo * 3600);
        Log.e("Debug", "New Last Solved Time:" + TimeStringFormatHelper.getFormattedDateString(lastSolveTimestamp));
        save();
    }

    public void setPuzzleFromPushNotification(boolean puzzleFromPushNotification) {
        this.puzzleFromPushNotification = puzzleFromPushNotification;
        save();
    }

    /**
     * Two separate copies of the input back the raw map and the LevelInfoArray that
     * LevelInfoArrayFactory builds.
     */
    public void setUpPuzzles(Map<String, Object> puzzles) {
        dailyPuzzleMaps = new ConcurrentHashMap(puzzles);
        ArrayList dailyPuzzles = LevelInfoArrayFactory.getLevelInfo(new ConcurrentHashMap(puzzles));
        levelInfoArray = new LevelInfoArray(dailyPuzzles);
    }

    /**
     * Needs both the running flag and a timer object; clearing them lets updateRemainingTime start
     * a new timer.
     */
    public void stopRemainingTimeTimer() {
        if (!remainingTimeTimerRunning) {
            return;
        }
        if (remainingTimeTimer == null) {
            return;
        }

        remainingTimeTimerRunning = false;

        remainingTimeTimer.cancel();
        remainingTimeTimer = null;
    }

    @Override
    public void update(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            // getString and getLong throw on a missing key, which skips every field after that
            // key.
            completedDailyPuzzles = StringUtil.convertJSONArrayStringToArrayList(data.getString("CompletedDailyPuzzles"));
            lastSolveTimestamp = data.getLong("LastSolveTimeStamp");
            currentDailyPuzzleIdentifier = data.getString("CurrentDailyPuzzleIdentifier");
            currentLevelTimestamp = data.getLong("CurrentLevelTimeStamp");
            hasResetDailyPuzzleAfterUpdate = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(data,"HasResetDailyPuzzlesAfterUpdate", false);
            puzzleFromPushNotification = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(data,"IsPuzzleFromPushNotification", false);

            // Data that has the key but a false value is marked as reset and saved at once.
            if (!hasResetDailyPuzzleAfterUpdate && data.has("HasResetDailyPuzzlesAfterUpdate")) {
                hasResetDailyPuzzleAfterUpdate = true;
                save();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Sends the seconds until the next reset to listeners right away, then starts a timer for
     * later updates, unless server time is unknown, no one listens, the reset has already passed
     * or a timer is already running.
     */
    public void updateRemainingTime() {
        if (EagerServerTimeHandler.currentTime() <= 0) {
            return;
        }

        if (remainingTimeListeners.size() == 0) {
            return;
        }

        long nextResetTimestamp = TimeUtil.getNextResetTimestamp(lastSolveTimestamp, nextServerResetHour);
        long currentTime = getServerTimestamp();
        long remainingTime = nextResetTimestamp - currentTime;
        notifyRemainingTimeListeners(remainingTime);
        if (remainingTime < 1) {
            return;
        }

        if (remainingTimeTimerRunning) {
            return;
        }

        long hours = TimeUnit.SECONDS.toHours(remainingTime);
        long minutes = TimeUnit.SECONDS.toMinutes(remainingTime);
        long minutesInHour = TimeUnit.HOURS.toMinutes(hours);
        long remainingMinutes = minutes - minutesInHour;

        // The 60000 ms interval is chosen only with at least 1 hour and at least 2 leftover
        // minutes, as with 10000 seconds, which is 2 h 46 m.
        long millisToWait = 0;
        int interval = 1000;
        if (hours > 0) {
            if (remainingMinutes > 1) {
                interval = 60000;
            }
        }

        if (remainingTimeTimerRunning) {
            if (interval == remainingTimeTimerInterval) {
                return;
            }

            stopRemainingTimeTimer();
        }

        if (interval == 60000) {
            // Tick per minute until about an hour remains, then switch to the per-second timer
            int numberOfMinuteTicksToSkip = ((int) (remainingTime / 60)) - 61;
            // 10000 seconds is 166 minutes, minus 61 leaves 105, so the minute timer runs 105
            // minutes (6300000 ms); when it finishes about 3700 seconds remain, which is 1 h 1 m,
            // so the per-second timer is chosen next.
            if (numberOfMinuteTicksToSkip > 0) {
                millisToWait = numberOfMinuteTicksToSkip * 60000;
            }
        }

        // In every other case, such as 7200 seconds (2 h with 0 leftover minutes) or less than an
        // hour, a per-second timer covers the whole remaining time.
        if (millisToWait < 1) {
            millisToWait = remainingTime * 1000;
            interval = 1000;
        }

        // The chosen subclass calls back into this manager on each tick and when it finishes.
        if (interval == 1000) {
            remainingTimeTimer = new RemainingTimeSecondTimer(this, millisToWait);
        } else {
            remainingTimeTimer = new RemainingTimeMinuteTimer(this, millisToWait);
        }

        remainingTimeTimerInterval = interval;
        remainingTimeTimer.start();

        remainingTimeTimerRunning = true;
    }

    /**
     * setConfig sets this from the config's dailyPuzzleMode number.
     */
    public enum DailyPuzzleMode {
        DAILY_PUZZLE_MODE_RANDOM,
        DAILY_PUZZLE_MODE_DATE,
    }
}
