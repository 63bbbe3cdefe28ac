/*
 * Keeps a weekly set of three challenge puzzles drawn at random from a level map, avoiding those
 * already completed. setUpPuzzles builds the level list and subscribes to timestamp updates, and
 * setContext loads the saved picks, completions and last pick time. Each timestamp event runs
 * checkIfShouldResetPuzzles, which picks again when the list is empty or the last pick falls
 * outside the current Sunday-to-Saturday week. Both setup calls must run before that check, which
 * uses levelInfoArray and saveLoadManager. selectedIndex, pickedPuzzle and the map are not saved.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.TimestampUpdatedEvent;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.factory.LevelInfoArrayFactory;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfoArray;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengePuzzleManager implements JsonIO, CloudSaveIO, EventListener<TimestampUpdatedEvent> {
    /**
     * Raw map from setUpPuzzles. getChallengePuzzleMap casts the values it returns to HashMap.
     */
    public ConcurrentHashMap challengePuzzleMap;
    public ArrayList puzzleIdentifiers = new ArrayList<>();
    /**
     * Zero-based. setChallengePuzzleSelectedIndex converts from a one-based index.
     */
    public int selectedIndex;
    /**
     * Identifiers kept out of future picks. The list is cleared when fewer than three unused
     * puzzles would remain.
     */
    public ArrayList completedPuzzleIdentifiers = new ArrayList<>();
    public SaveLoadManager saveLoadManager;
    public LevelInfoArray levelInfoArray;
    public boolean pickedPuzzle;
    /**
     * Treated as seconds since the epoch: checkIfShouldResetPuzzles multiplies it by 1000 to build
     * a Date.
     */
    public long lastTimeStamp;

    public static ChallengePuzzleManager instance;

    public static ChallengePuzzleManager getInstance() {
        if (instance == null) {
            instance = new ChallengePuzzleManager();
        }
        return instance;
    }

    public final ArrayList pickRandomPuzzleIdentifiers() {
        ArrayList selectedPuzzleIdentifiers = new ArrayList();

        // This if condition will mean puzzles have been reset
        if (levelInfoArray.getArrangedLevelInfo().size() - completedPuzzleIdentifiers.size() < 3) {
            // Example: 10 arranged levels with 8 completed leaves 2, which is under 3, so every
            // puzzle becomes eligible again.
            completedPuzzleIdentifiers.clear();
        }

        do {
            // getLevelInfo counts from 1
            int rand = new Random().nextInt(levelInfoArray.getLevelInfoCount()) + 1;
            // getLevelInfo(int) counts from 1, so nextInt's 0..count-1 is shifted to 1..count.
            LevelInfo randomlySelectedInfo = levelInfoArray.getLevelInfo(rand);

            // Skips duplicates within this pick, completed puzzles and the identifier "0". Draws
            // repeat until exactly three distinct identifiers are collected.
            if (!selectedPuzzleIdentifiers.contains(randomlySelectedInfo.identifier) &&
                    !completedPuzzleIdentifiers.contains(randomlySelectedInfo.identifier) &&
                    !randomlySelectedInfo.identifier.equals("0")) {
                selectedPuzzleIdentifiers.add(randomlySelectedInfo.identifier);
            }

        } while (selectedPuzzleIdentifiers.size() != 3);

        return selectedPuzzleIdentifiers;
    }

    public void checkIfShouldResetPuzzles() {

        // Check if puzzleIdentifiers is empty to ensure that players get puzzles asap
        if (puzzleIdentifiers.isEmpty()) {
            puzzleIdentifiers = pickRandomPuzzleIdentifiers();
            // The pick time is stamped so the weekly check measures from it.
            lastTimeStamp = EagerServerTimeHandler.currentTime();

        } else {
            // Get date from last time stamp
            Date lastTimeStampDate = new Date(lastTimeStamp * 1000);
            Date currentServerDate = EagerServerTimeHandler.currentDate();

            // The server date is null for some reason
            if (null == currentServerDate) {
                // Without server time the current picks stay and nothing is saved.
                return;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentServerDate);

            // Picks again once the last pick time falls outside the week that contains the current
            // server date.
            if (!isDateWithinThisWeek(currentServerDate, lastTimeStampDate)) {
                puzzleIdentifiers = pickRandomPuzzleIdentifiers();
                lastTimeStamp = EagerServerTimeHandler.currentTime();
            }
        }
        saveLoadManager.saveState();
    }

    public HashMap getChallengePuzzleMap(String key) {
        return (HashMap) challengePuzzleMap.get(key);
    }

    public LevelInfo getPuzzle() {
        // Returns null before any pick. Otherwise it looks up the identifier at selectedIndex.
        if (puzzleIdentifiers.isEmpty()) {
            return null;
        }
        LevelInfo levelInfo = levelInfoArray.getLevelInfo((String) puzzleIdentifiers.get(selectedIndex));
        return levelInfo;
    }

    public void setChallengePuzzleSelectedIndex(int index) {
        // Example: index 1 selects the first picked puzzle at position 0.
        selectedIndex = index - 1;
    }

    /*
    Records a current challenge puzzle as completed so it is not picked again.
    */

    public void hasCompletedPuzzle(String identifier) {
        // Records only identifiers among the current picks, each once. State is saved even when
        // nothing was added.
        if (puzzleIdentifiers.contains(identifier) && !completedPuzzleIdentifiers.contains(identifier)) {
            completedPuzzleIdentifiers.add(identifier);

        }
        saveLoadManager.saveState();
    }

    public void setContext(Context context) {
        // Replaces any earlier SaveLoadManager and calls load for this data identifier.
        saveLoadManager = new SaveLoadManager(context, getDataIdentifier(), null);
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();
    }

    public boolean hasPickedChallengePuzzle() {
        return pickedPuzzle;
    }

    public void setHasPickedChallengePuzzle(boolean value) {
        pickedPuzzle = value;
    }

    public void setUpPuzzles(Map<String, Object> newMap ) {
        challengePuzzleMap = new ConcurrentHashMap<>(newMap);
        // The level list is built from a separate copy of the incoming map.
        ArrayList<LevelInfo> levelInfoList = LevelInfoArrayFactory.getLevelInfo(new ConcurrentHashMap<>(newMap));
        levelInfoArray = new LevelInfoArray(levelInfoList);
        EagerEventDispatcher.addListener(R.string.event_timestamp_updated, this);
    }

    // Helper Method
    public boolean isDateWithinThisWeek(Date currentDate, Date checkedDate) {

        // Gets beginning of the week
        Calendar calendar = Calendar.getInstance(Locale.US);
        // The US locale makes Sunday the first day of the week, so setting DAY_OF_WEEK to SUNDAY
        // moves to this week's Sunday. Adding 6 days and setting 23:59:59.999 gives the end of
        // Saturday.
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Date startOfWeek = calendar.getTime();

        // Gets end of the week
        calendar.add(Calendar.DATE, 6);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date endOfWeek = calendar.getTime();
        // The week's start is passed through TimeUtil.removeHourMinuteSecondMilliFromDate, and
        // both bounds are inclusive. Example: on a Wednesday, a pick from the previous Saturday is
        // outside the week.
        return ((!checkedDate.before(TimeUtil.removeHourMinuteSecondMilliFromDate(startOfWeek))) && (!checkedDate.after(endOfWeek)));
    }

    // JsonIO
    @Override
    public String getDataIdentifier() {
        return "challengePuzzles.save";
    }

    @Override
    public JSONObject getJSON() {
        // Returns null if any put fails. These key strings must match update exactly, since they
        // form both the local and the cloud save format.
        JSONObject data = null;
        try {
            data = new JSONObject();
            JSONArray puzzleIdentifiers = new JSONArray();
            for (int i = 0; i < this.puzzleIdentifiers.size(); i++) {
                String identifier = (String) this.puzzleIdentifiers.get(i);
                puzzleIdentifiers.put(identifier);
            }

            data.put("challengePuzzleIdentifiers", puzzleIdentifiers);

            JSONArray completedPuzzle = new JSONArray();

            for (int i = 0; i < completedPuzzleIdentifiers.size(); i++) {
                String identifier = (String) completedPuzzleIdentifiers.get(i);
                completedPuzzle.put(identifier);
            }

            data.put("completedChallengPuzzleIdentifiers", completedPuzzle);
            data.put("lastTimeStamp", lastTimeStamp);

        } catch (JSONException e) {
            return null;
        }

        return data;
    }

    // CloudSaveIO
    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        // A null cloud payload leaves local state untouched and saves nothing.
        if (jsonObject == null) {
            return;
        }
        update(jsonObject);
    }

    @Override
    public void update(JSONObject savedValue) {

        // Null or empty input is ignored. A missing key stops parsing at that point: lists already
        // rebuilt stay rebuilt, and later fields keep their old values.
        if (savedValue != null && savedValue.length() != 0) {
            try {
                JSONArray puzzleIdentifiers = savedValue.getJSONArray("challengePuzzleIdentifiers");
                this.puzzleIdentifiers = new ArrayList<>();

                for (int i = 0; i < puzzleIdentifiers.length(); i++) {
                    String identifier = puzzleIdentifiers.getString(i);
                    this.puzzleIdentifiers.add(identifier);
                }

                JSONArray completedPuzzle = savedValue.getJSONArray("completedChallengPuzzleIdentifiers");
                this.completedPuzzleIdentifiers = new ArrayList<>();
                for (int i = 0; i < completedPuzzle.length(); i++) {
                    String puzzleIdentifier = completedPuzzle.getString(i);
                    completedPuzzleIdentifiers.add(puzzleIdentifier);

                }
                lastTimeStamp = savedValue.getLong("lastTimeStamp");

            } catch (JSONException e) {
            }
        }
    }

    // Event
    @Override
    public void onEvent(@NonNull TimestampUpdatedEvent event) {
        // Every timestamp update runs the weekly check, which saves unless server time is
        // unavailable.
        checkIfShouldResetPuzzles();
    }
}
