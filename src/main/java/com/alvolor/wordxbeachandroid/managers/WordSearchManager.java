/*
 * Runs a dated word-search side feature. It tracks the current word item, which letters of its
 * word are unlocked, and which item ids are solved. Solved ids go in one global list, or in a
 * per-event list while a tournament is active. Config values set the start and end times and the
 * level gate. didSolvePuzzle unlocks letters from a solved puzzle word, and once the word is
 * complete it records the id, queues a reward and logs the counters. State is saved as JSON
 * through getJSON and update, for both local and cloud storage. updateRemainingTime drives a
 * CountDownTimer that reports the seconds left to registered listeners.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.os.CountDownTimer;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.networkutil.NetworkUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentEventManager;
import com.alvolor.wordxbeachandroid.models.wordsearch.WordSearchItem;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import j$.util.concurrent.ConcurrentHashMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordSearchManager implements JsonIO, CloudSaveIO {

    /**
     * Starts true but is recomputed by checkIfShouldEnableWordSearch; isFeatureEnabled also
     * requires a network connection.
     */
    public boolean wordSearchEnabled = true;

    /**
     * Both hold "MM-dd-yyyy-HH:mm:ss" strings built by buildDateString and parsed by
     * checkIfShouldEnableWordSearch and getTimeRemaining.
     */
    public String startDate;
    public String endDate;
    /**
     * The feature opens once completed levels reach minimumLevel - 1; with 25, that is after 24
     * completed levels.
     */
    public int minimumLevel;

    /**
     * String ids of words solved outside tournaments, in solve order.
     */
    public ArrayList solvedWordIds = new ArrayList();
    /**
     * Maps a tournament event key to an ArrayList of solved ids; while a tournament is active,
     * this list is read instead of solvedWordIds.
     */
    public ConcurrentHashMap solvedWordIdsForTournament = new ConcurrentHashMap();

    /**
     * "-1" marks that there is no current word; it is never written into a solved list.
     */
    public String currentWordId = "-1";
    public WordSearchItem currentItem;

    /**
     * Taken from the TournamentEventManager; the list order decides which item getNextWordItem
     * returns.
     */
    public ArrayList wordSearchItems;

    /**
     * Hour text used by buildDateString, so it must be set before startDate and endDate are built.
     */
    public String enableTime;
    public boolean configLoaded;

    /**
     * One Boolean per letter of the current word, aligned by index; unlockMatchingLetters reads an
     * entry for every letter, so its size must be at least the word length.
     */
    public ArrayList letterUnlockedStates = new ArrayList();

    public int slidingNotificationDuration;
    public boolean canShowSlidingNotification;

    /**
     * Analytics counters; they add up across puzzles and are cleared only after a word is
     * completed and logged.
     */
    public int puzzlesCumulativeCount;
    public int puzzlesCompletedCount;
    public int puzzlesReplayedCount;

    public CountDownTimer remainingTimeTimer;
    public int remainingTimeTimerInterval;
    public boolean remainingTimeTimerRunning;

    /**
     * Listeners are held without duplicates; the timers stop themselves when this list becomes
     * empty.
     */
    public final ArrayList timerListeners = new ArrayList();

    public final SaveLoadManager saveLoadManager;
    public final Context context;

    public WordSearchManager(Context ctx, Config config) {

        //1. SaveloadManager Construction
        saveLoadManager = new SaveLoadManager(ctx, "WordSearchData", null);
        // The manager registers itself as the JsonIO before load() is called.
        saveLoadManager.setJsonIO(this);

        // The items must be assigned before load(), because update() searches wordSearchItems and
        // may call getNextWordItem; context is assigned after it, so it is still null while
        // loading.
        wordSearchItems = GameHandler.sharedInstance().getTournamentEventManager().getWordSearchItems();
        load();
        this.context = ctx;
    }

    public interface WordSearchManagerTimerListener {
        void onWordSearchChangeRemainingTime(long remainingSeconds);

        void onFinishWordSearchRemainingTime();
    }

    /**
     * Adds the device calendar's current year and the enable hour to a "month-day" string; with
     * "1-10" and enableTime "17", the result is "1-10-<year>-17:00:00".
     */
    public final String buildDateString(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        StringBuilder finalDate = new StringBuilder();
        finalDate.append(dateStr).append("-").append(year).append("-");
        return StringHelpers.appendTwoStrings(finalDate, enableTime, ":00:00");
    }

    public void addPuzzleCountForLogging() {
        // Because && binds tighter than ||, this returns when the feature is off and no tournament
        // is active, or when no word is left; otherwise each call adds one and saves.
        if (!isFeatureEnabled() && !GameHandler.sharedInstance().getTournamentEventManager().isTournamentActive()
                || areAllWordsFound()) {
            return;
        }

        puzzlesCumulativeCount++;
        save();
    }
    public void addWordSearchManagerTimerListener(WordSearchManagerTimerListener listener) {
        if (timerListeners.contains(listener)) return;

        timerListeners.add(listener);
    }

    /**
     * Also true when wordSearchItems is empty or every item is disabled.
     */
    public boolean areAllWordsFound() {
        return this.getAvailableWordItems().isEmpty();
    }

    public void attemptToLoadNextWord() {
        // isCurrentWordCompleted is also true when there is no current item, so this also picks
        // the first word from an empty state.
        if (isCurrentWordCompleted()) {
            setCurrentWordItem(getNextWordItem());
        }
    }

    /**
     * Returns the first unsolved, enabled item in wordSearchItems order, or null.
     */
    public final WordSearchItem getNextWordItem() {
        ArrayList availableWordItems = getAvailableWordItems();
        if (!availableWordItems.isEmpty()) {
            return (WordSearchItem) availableWordItems.get(0);
        } else {
            return null;
        }
    }

    /**
     * Builds a new list of enabled items whose ids are not in the active solved list. That list is
     * solvedWordIds, or the current event's list while a tournament is active. An event with no
     * entry counts as having nothing solved, so all enabled items are returned. Neither solved
     * list is changed.
     */
    public final ArrayList getAvailableWordItems() {
        ArrayList toReturn = new ArrayList();
        ArrayList solvedWordCopy = solvedWordIds;
        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        boolean isTournamentActive = tournamentEventManager.isTournamentActive();

        if (isTournamentActive) {
            solvedWordCopy = null;
            if (solvedWordIdsForTournament.containsKey(tournamentEventManager.getCurrentEventKey())) {
                solvedWordCopy = (ArrayList) solvedWordIdsForTournament.get(tournamentEventManager.getCurrentEventKey());
            }

            if (solvedWordCopy == null) {
                solvedWordCopy = new ArrayList();
            }
        }
        for (WordSearchItem item : (ArrayList<WordSearchItem>) wordSearchItems) {
            if (!solvedWordCopy.contains(item.getId()) && item.isEnabled()) {
                toReturn.add(item);
            }
        }
        return toReturn;
    }

    public boolean canShowSlidingNotificationInPuzzle() {
        return canShowSlidingNotification;
    }

    /**
     * Passes the current word as its own solved word, so every still-locked letter position
     * matches; nothing is recorded as solved or saved here.
     */
    public void cheatSolveWord() {
        if (currentItem == null) {
            return;
        }
        fetchUnlockableIndices(currentItem.getWord());
    }

    /**
     * Unlocks the current word's letters, then adds every available item's id to the active solved
     * list and saves.
     */
    public void cheatUnlockAllAnswers() {
        cheatSolveWord();
        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        boolean isTournamentActive = tournamentEventManager.isTournamentActive();

        if (isTournamentActive) {
            // The event list is copied and the copy replaces the map entry, which also creates the
            // entry when the event had none.
            ArrayList solvedWordIdsCopy = new ArrayList();
            if (solvedWordIdsForTournament.containsKey(tournamentEventManager.getCurrentEventKey())) {
                solvedWordIdsCopy.addAll((ArrayList) solvedWordIdsForTournament.get(tournamentEventManager.getCurrentEventKey()));
            }

            ArrayList availableWordItems = getAvailableWordItems();
            for (WordSearchItem item : (ArrayList<WordSearchItem>) availableWordItems) {
                if (!solvedWordIdsCopy.contains(item.getId()))
                    solvedWordIdsCopy.add(item.getId());
            }
            //Set values back into map.
            solvedWordIdsForTournament.put(tournamentEventManager.getCurrentEventKey(), solvedWordIdsCopy);
        } else {
            ArrayList availableWordItems = getAvailableWordItems();
            for (WordSearchItem item : (ArrayList<WordSearchItem>) availableWordItems) {
                if (!solvedWordIds.contains(item.getId()))
                    solvedWordIds.add(item.getId());
            }
        }
        save();
    }

    public void checkIfShouldEnableWordSearch() {
        // Example: with minimumLevel 25, 24 completed levels pass this check and 23 do not.
        boolean isOnCorrectLevel = GameHandler.sharedInstance().getLevelProgressTracker().
                getNumberOfLevelsCompleted() >= minimumLevel - 1;
        // configLoaded is set only after onConfigUpdate has assigned startDate and endDate, so the
        // dates below are never parsed before that.
        wordSearchEnabled = configLoaded && isOnCorrectLevel;

        if (!wordSearchEnabled) {
            return;
        }

        try {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy-HH:mm:ss");
            // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
            // rolling them into the next year.
            format.setLenient(false);
            Date startDT = format.parse(startDate);
            Date endDT = format.parse(endDate);
            // Server time is used here, so a changed device clock does not open or close the
            // feature.
            Date currDate = EagerServerTimeHandler.currentDate();

            if (currDate == null) {
                wordSearchEnabled = false;
                return;
            }
            // Check Start Date
            if (currDate.before(startDT)) {
                wordSearchEnabled = false;
                return;
            }

            // Check End date
            if (currDate.after(endDT)) {
                wordSearchEnabled = false;
                return;
            }

            wordSearchEnabled = true;

        } catch (ParseException e) {
            // A date that cannot be parsed keeps the feature off.
            wordSearchEnabled = false;
            Log.e("WordSearchMGR ParseExc", Log.getStackTraceString(e));
        }
    }

    /**
     * For each still-locked position of the current word, this uses up one matching letter from
     * the solved word. Example: current word "BALL", solved "LAB", all locked: B, A and the first
     * L match, which empties the pool, so the second L stays locked and the set is {0,1,2}. The
     * index set goes to the item; letterUnlockedStates is not written here.
     */
    public final void unlockMatchingLetters(String word) {
        boolean foundMatchingLetter;
        ArrayList temporaryWordList;

        HashSet set = new HashSet();
        temporaryWordList = new ArrayList();

        for (int i = 0; i < word.length(); i++) {
            temporaryWordList.add(word.charAt(i));
        }

        for (int i = 0; i < currentItem.getWord().length(); i++) {
            foundMatchingLetter = false;

            if ((Boolean) letterUnlockedStates.get(i) == false) {

                char wordLetter = currentItem.getWord().charAt(i);

                for (int j = 0; j < word.length(); j++) {
                    // Once a position has matched, the rest of the solved word's letters are
                    // skipped, so one position uses at most one letter.
                    if (foundMatchingLetter) {
                        continue;
                    }

                    char currentLetter = word.charAt(j);
                    if (wordLetter == currentLetter) {

                        // The pool check limits a repeated letter to as many unlocks as the solved
                        // word contains.
                        if (temporaryWordList.contains(currentLetter)) {

                            foundMatchingLetter = true;

                            set.add(i);
                            // The cast selects remove(Object), which takes out one matching
                            // letter; a plain char would widen to int and call remove(int index).
                            temporaryWordList.remove((Character) currentLetter);
                        }
                    }
                }

            }
        }
        currentItem.updateSearchItemLetterStates(letterUnlockedStates, set);
    }

    public void didSolvePuzzle(boolean isReplay, String word) {
        // Runs before any unlocking for this solve; currentItem must be non-null here.
        currentItem.resetNewlyUnlockedIndices();
        unlockMatchingLetters(word);

        if (currentItem.hasCollectibleLetters()) {
            currentItem.unlockCollectibleLetters();
            // Only collectible-letter unlocks are copied back into letterUnlockedStates, through
            // the item's newly unlocked indices.
            for (Integer integer : currentItem.getNewlyUnlockedLetterIndices()) {
                letterUnlockedStates.set(integer, true);
            }
        }

        if (isReplay) {
            puzzlesReplayedCount++;
        } else {
            puzzlesCompletedCount++;
        }

        // Completion is read from the item's letter states, so letters unlocked above count
        // immediately.
        if (this.isCurrentWordCompleted()) {
            TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
            boolean isTournamentActive = tournamentEventManager.isTournamentActive();
            ArrayList wordsSolvedAN = null;

            if (isTournamentActive) {
                if (solvedWordIdsForTournament.containsKey(tournamentEventManager.getCurrentEventKey())) {
                    wordsSolvedAN = (ArrayList) solvedWordIdsForTournament.get(tournamentEventManager.getCurrentEventKey());
                }

                if (wordsSolvedAN == null) {
                    wordsSolvedAN = new ArrayList();
                }
                // The duplicate check keeps each id once per event; the sentinel "-1" is never
                // stored.
                if (!wordsSolvedAN.contains(currentWordId) && !currentWordId.equals("-1")) {
                    wordsSolvedAN.add(currentWordId);
                }

                //Set values back into map
                solvedWordIdsForTournament.put(tournamentEventManager.getCurrentEventKey(), wordsSolvedAN);
            } else {
                if (!solvedWordIds.contains(currentWordId) && !currentWordId.equals("-1")) {
                    solvedWordIds.add(currentWordId);
                }
            }
            // Selects the list whose size is logged: the event list in a tournament, otherwise the
            // global one.
            wordsSolvedAN = (tournamentEventManager.isTournamentActive() && wordsSolvedAN != null) ? wordsSolvedAN : solvedWordIds;

            if (currentItem != null) {
                int reward = currentItem.getReward();
                // The reward is queued as pending, and the user is saved at once so the queued
                // reward is persisted.
                UserManager.sharedInstance().addPendingWordSearchReward(reward);
                UserManager.sharedInstance().saveUser();
            }
            AnalyticsManager.sharedInstance().logWordSearchFound(wordsSolvedAN.size(), puzzlesCumulativeCount, puzzlesCompletedCount, puzzlesReplayedCount,
                    currentItem.getThemeName(), currentWordId);

            // Counters are cleared only here, so replays and completions before a word finishes
            // all go into that word's log entry.
            puzzlesCompletedCount = 0;
            puzzlesReplayedCount = 0;
            puzzlesCumulativeCount = 0;
        }
        save();
    }

    /**
     * A null item sets the sentinel id and leaves letterUnlockedStates as it was. Otherwise the
     * letter states are rebuilt as all false, one per letter; an empty word keeps the old states.
     * The method always ends with a save.
     */
    public final void setCurrentWordItem(WordSearchItem item) {
        currentItem = item;
        if (currentItem == null) {
            currentWordId = "-1";
        } else {
            currentWordId = currentItem.getId();
            // Regenerate word search item letter states
            currentItem.generateWordSearchItemLetterStates();

            if (currentItem != null && !currentItem.getWord().isEmpty()) {
                letterUnlockedStates.clear();

                for (int i = 0; i < currentItem.getWord().length(); i++) {
                    letterUnlockedStates.add(false);
                }
            }
        }
        save();
    }

    public final void notifyTimerListeners(long remainingSeconds) {
        Iterator iter = timerListeners.iterator();
        while (iter.hasNext()) {
            WordSearchManagerTimerListener listener = (WordSearchManagerTimerListener) iter.next();
            listener.onWordSearchChangeRemainingTime(remainingSeconds);
        }
    }

    /**
     * Unlocks letters without recording a solve or saving, and flags the sliding notification to
     * be shown.
     */
    public void fetchUnlockableIndices(String word) {
        if (currentItem == null) {
            return;
        }
        unlockMatchingLetters(word);
        canShowSlidingNotification = true;
    }

    public WordSearchItem getCurrentWordSearchItem() {
        return currentItem;
    }

    @Override
    public String getDataIdentifier() {
        return "WordSearchData";
    }

    @Override
    public JSONObject getJSON() {
        try {
            JSONObject jsonObject = new JSONObject();

            //word search data:
            JSONObject solvedWordIdsJSON = new JSONObject();
            ArrayList solvedWordIdsCopy = new ArrayList(solvedWordIds);
            for (int i = 0; i < solvedWordIdsCopy.size(); i++) {
                solvedWordIdsJSON.put(i + "", solvedWordIds.get(i));
            }

            JSONObject letterIndicesJSON = new JSONObject();
            ArrayList indicesLetterCopy = new ArrayList(letterUnlockedStates);
            for (int i = 0; i < indicesLetterCopy.size(); i++) {
                letterIndicesJSON.put(i + "", indicesLetterCopy.get(i));
            }

            JSONObject wordsSolvedTournamentJSON = new JSONObject();
            // The map is copied before iterating, so the saved data comes from one snapshot.
            ConcurrentHashMap wordsSolvedTournamentCopy = new ConcurrentHashMap(solvedWordIdsForTournament);
            ArrayList eventIdsTournamentCopy;
            String eventId;
            Iterator eventIterator = wordsSolvedTournamentCopy.keySet().iterator();
            while (eventIterator.hasNext()) {
                eventId = (String) eventIterator.next();
                eventIdsTournamentCopy = (ArrayList) wordsSolvedTournamentCopy.get(eventId);
                JSONArray solveIdsTournamentJSON = new JSONArray();
                for (String wordId : (ArrayList<String>) eventIdsTournamentCopy) {
                    solveIdsTournamentJSON.put(wordId);
                }
                wordsSolvedTournamentJSON.put(eventId, solveIdsTournamentJSON);
            }

            jsonObject.put("wordSearchSolvedWordIds", solvedWordIdsJSON);
            jsonObject.put("wordSearchSolvedLetterIndices", letterIndicesJSON);
            jsonObject.put("wordSearchCurrentWordId", currentWordId);
            jsonObject.put("wordSearchPuzzlesCumulativeCount", puzzlesCumulativeCount);
            jsonObject.put("wordSearchPuzzlesCompletedCount", puzzlesCompletedCount);
            jsonObject.put("wordSearchPuzzlesReplayedCount", puzzlesReplayedCount);
            jsonObject.put("solvedWordIdsForTournament", wordsSolvedTournamentJSON);
            return jsonObject;
        } catch (JSONException e) {
            Log.e("WordSearchMGR Save", Log.getStackTraceString(e));
            return null;
        }
    }

    public int getMinimumLevel() {
        return minimumLevel;
    }

    /**
     * Returns 0 when no word remains.
     */
    public int getNextWordReward() {
        WordSearchItem item = getNextWordItem();
        return item == null ? 0 : item.getReward();
    }

    /**
     * Returns an empty string when no word remains.
     */
    public String getNextWordString() {
        WordSearchItem item = getNextWordItem();
        return item == null ? "" : item.getWord();
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    public int getSlidingNotificationDuration() {
        return slidingNotificationDuration;
    }

    /**
     * Returns the whole seconds from server now to endDate. Example: end 17:00:00 and now 16:58:30
     * give 90. After the end, the result is negative. A missing server time or an unparseable date
     * also returns 0, which callers cannot tell apart from the end itself.
     */
    public long getTimeRemaining() {
        Date currentDate = EagerServerTimeHandler.currentDate();

        if (currentDate == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy-HH:mm:ss");
        format.setLenient(false);
        long endDateLong;
        long startDateLong;
        try {
            endDateLong = (format.parse(endDate).getTime() / 1000l);
            startDateLong = (currentDate.getTime() / 1000l);
        } catch (ParseException e) {
            Log.e("WordSearchMGR ParseExc", Log.getStackTraceString(e));
            return 0;
        }
        return endDateLong - startDateLong;
    }

    /**
     * Counts only the given event's list; an unknown event gives 0.
     */
    public int getWordsFoundCount(String eventId) {
        int count = 0;
        if (solvedWordIdsForTournament.containsKey(eventId)) {
            ArrayList solvedIds = (ArrayList) solvedWordIdsForTournament.get(eventId);
            if (solvedIds != null) {
                count = solvedIds.size();
            }
        }
        return count;
    }

    /**
     * Chooses the solved list the same way as getAvailableWordItems; the local variable hides the
     * field.
     */
    public boolean hasSolvedAtLeastOneWord() {
        ArrayList solvedWordIds = this.solvedWordIds;
        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        boolean isTournamentActive = tournamentEventManager.isTournamentActive();

        if (isTournamentActive) {
            solvedWordIds = null;
            if (solvedWordIdsForTournament.containsKey(tournamentEventManager.getCurrentEventKey())) {
                solvedWordIds = (ArrayList) solvedWordIdsForTournament.get(tournamentEventManager.getCurrentEventKey());
            }

            if (solvedWordIds == null) {
                solvedWordIds = new ArrayList();
            }
        }
        return !solvedWordIds.isEmpty();
    }

    public boolean hasUnlockableLetters() {
        if (!currentWordId.equals("-1") && currentItem != null) {
            return currentItem.hasCollectibleLetters();
        }
        return false;
    }

    /**
     * True with no current word as well, which lets attemptToLoadNextWord and resetCurrentWordItem
     * move on to a new item.
     */
    public boolean isCurrentWordCompleted() {
        return (currentWordId.equals("-1") || currentItem == null) ||
                !currentItem.getWordSearchItemLetterStates().contains(WordSearchItem.WordSearchItemLetterState.LOCKED);
    }

    /**
     * Network availability is checked on every call, so the result can change without any state
     * change.
     */
    public boolean isFeatureEnabled() {
        return wordSearchEnabled && NetworkUtil.getInstance().isNetworkAvailable();
    }

    public void load() {
        if (saveLoadManager == null) {
            return;
        }
        saveLoadManager.load();
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        if (jsonObject == null) {
            reset();
        } else {
            update(jsonObject);
            save();
        }
    }

    public void onConfigUpdate(Config config) {
        try {
            // enableTime is read first because buildDateString, called on the next lines, uses it.
            enableTime = GameHandler.sharedInstance().getConfig().gameConfig.getString("wordSearchEnableTime");
            startDate = buildDateString(config.gameConfig.getString("wordSearchStartDate"));
            endDate = buildDateString(config.gameConfig.getString("wordSearchEndDate"));
            minimumLevel = GameHandler.sharedInstance().getConfig().gameConfig.getInt("wordSearchMinimumLevel");
            slidingNotificationDuration =
                    GameHandler.sharedInstance().getConfig().gameConfig.getInt("wordSearchSlidingAnimationDuration");
        } catch (JSONException e) {
            Log.e("WordSearchMGR Exc", Log.getStackTraceString(e));
            // Any JSONException resets all five values to these defaults, including values that
            // were read successfully before the failure.
            enableTime = "17"; // Default enable time
            startDate = buildDateString("1-10"); // Default start date January 10
            endDate = buildDateString("1-12"); // Default end date January 12
            minimumLevel = 25; // Default minimum level is 25
            slidingNotificationDuration = 3000; // Default Duration
        }
        configLoaded = true;

        // This runs against the item list from before the refresh below; the match check after the
        // refresh replaces the choice if it is no longer available.
        if (currentItem == null || currentWordId.equals("-1")) {
            attemptToLoadNextWord();
        }
        checkIfShouldEnableWordSearch();

        this.wordSearchItems = GameHandler.sharedInstance().getTournamentEventManager().getWordSearchItems();

        ArrayList availableWordItems = getAvailableWordItems();
        GameHandler.sharedInstance().getTournamentEventManager();
        boolean foundMatch = false;
        // If the current id is no longer available (solved, disabled or gone from the new list),
        // the next available item is loaded instead.
        for (WordSearchItem item : (ArrayList<WordSearchItem>) availableWordItems) {
            if (currentWordId.equals(item.getId())) {
                foundMatch = true;
                break;
            }

        }
        if (foundMatch) {
            return;
        }
        setCurrentWordItem(getNextWordItem());
    }

    public void removeWordSearchManagerTimerListener(WordSearchManagerTimerListener listener) {
        if (!(timerListeners.contains(listener))) return;

        //Remove
        timerListeners.remove(listener);
    }


    /**
     * Clears all progress in memory, loads the first available word (which saves), and then resets
     * the save file.
     */
    public void reset() {
        currentWordId = "-1";
        letterUnlockedStates.clear();
        solvedWordIds.clear();
        solvedWordIdsForTournament = new ConcurrentHashMap();

        currentItem = null;
        attemptToLoadNextWord();

        saveLoadManager.resetSaveFile();
    }

    /**
     * currentWordId is left unchanged here, but a null item makes the word count as completed, so
     * the next word loads; when none is left, the id becomes "-1".
     */
    public void resetCurrentWordItem() {
        currentItem = null;
        attemptToLoadNextWord();
    }

    public void resetNewlyUnlockedIndices() {
        if (currentItem != null) {
            // The item's indices are reset only when the title tutorial is finished and there is
            // no network.
            if (UserManager.sharedInstance().hasFinishedWordSearchTitleScreenTutorial()
                    && !NetworkUtil.getInstance().isNetworkAvailable()) {
                currentItem.resetNewlyUnlockedIndices();
            }
        }
    }

    public void save() {
        if (saveLoadManager == null) {
            return;
        }
        saveLoadManager.saveState();
    }

    /**
     * The Boolean is unboxed, so passing null throws a NullPointerException.
     */
    public void setCanShowSlidingNotificationInPuzzle(Boolean canShowSlidingNotification) {
        this.canShowSlidingNotification = canShowSlidingNotification;
    }

    public void stopRemainingTimeTimer() {
        // Clearing the flag and nulling the timer lets the next updateRemainingTime create a fresh
        // timer.
        if (!remainingTimeTimerRunning || remainingTimeTimer == null) return;

        //Turn Off Timer.
        remainingTimeTimerRunning = false;
        remainingTimeTimer.cancel();
        remainingTimeTimer = null;
    }

    @Override
    public void update(JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                return;
            }
            // word search data:
            ArrayList wordIds = new ArrayList();
            JSONObject solvedWordIdsJSON = jsonObject.getJSONObject("wordSearchSolvedWordIds");
            Iterator iterator = solvedWordIdsJSON.keys();
            while (iterator.hasNext()) {
                String wordId = solvedWordIdsJSON.getString((String) iterator.next());
                wordIds.add(wordId);
            }
            solvedWordIds = wordIds;

            //Tournament Solved WordIds:
            ConcurrentHashMap wordsSolvedTournamentJSON = new ConcurrentHashMap();
            if (jsonObject.has("solvedWordIdsForTournament")) {
                JSONObject wordsSolvedTournament = jsonObject.getJSONObject("solvedWordIdsForTournament");
                ArrayList eventWordIds;
                Iterator eventIterator = wordsSolvedTournament.keys();
                while (eventIterator.hasNext()) {
                    eventWordIds = new ArrayList();
                    String eventId = (String) eventIterator.next();
                    JSONArray solvedWordIdsForTour = wordsSolvedTournament.getJSONArray(eventId);

                    for (int i = 0; i < solvedWordIdsForTour.length(); i++) {
                        eventWordIds.add(solvedWordIdsForTour.getString(i));
                    }
                    wordsSolvedTournamentJSON.put(eventId, eventWordIds);
                }
                solvedWordIdsForTournament = wordsSolvedTournamentJSON;
            } else {
                solvedWordIdsForTournament = new ConcurrentHashMap();
            }

            // Counts
            puzzlesCumulativeCount = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "wordSearchPuzzlesCumulativeCount", 0);
            puzzlesCompletedCount = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "wordSearchPuzzlesCompletedCount", 0);
            puzzlesReplayedCount = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "wordSearchPuzzlesReplayedCount", 0);

            // Word Boolean States
            ArrayList wordIndices = new ArrayList();
            JSONObject solvedWordIndicesJSON = jsonObject.getJSONObject("wordSearchSolvedLetterIndices");
            iterator = solvedWordIndicesJSON.keys();
            while (iterator.hasNext()) {
                boolean index = solvedWordIndicesJSON.getBoolean((String) iterator.next());
                wordIndices.add(index);
            }
            letterUnlockedStates = wordIndices;

            // Current Word ID
            String currentWordIdCopy = jsonObject.getString("wordSearchCurrentWordId");

            //Validate.
            if (letterUnlockedStates.contains(false)) {
                //Not Solved.
                WordSearchItem tmpWordSearchItem = null;
                // All items are searched, including solved and disabled ones, so an in-progress
                // word is restored even if getAvailableWordItems would skip it.
                for (WordSearchItem wordSearchItem : (ArrayList<WordSearchItem>) wordSearchItems) {
                    if (wordSearchItem.getId().equals(currentWordIdCopy)) {
                        tmpWordSearchItem = wordSearchItem;
                        break;
                    }
                }
                if (tmpWordSearchItem == null) {
                    tmpWordSearchItem = getNextWordItem();
                }
                currentItem = tmpWordSearchItem;

                if (currentItem == null) {
                    // With no item to restore, currentItem stays null and currentWordId keeps its
                    // old value.
                    return;
                }
                // Reset word search item letter states to locked
                if (letterUnlockedStates.size() != currentItem.getWord().length()) {
                    letterUnlockedStates = new ArrayList();
                    for (int i = 0; i < currentItem.getWord().length(); i++) {
                        letterUnlockedStates.add(false);
                    }
                }
                currentWordId = currentItem.getId();
                currentItem.generateWordSearchItemLetterStates();
                currentItem.updateSearchItemLetterStates(letterUnlockedStates);
            } else {
                //Solved.
                if (!currentWordIdCopy.equals("-1")) {
                    // A fully unlocked saved word is recorded in the active solved list, creating
                    // the event entry if needed, and the manager then advances to the next word.
                    TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
                    ArrayList solvedList = solvedWordIds;
                    if (tournamentEventManager.isTournamentActive()) {
                        solvedList = (ArrayList) solvedWordIdsForTournament.get(tournamentEventManager.getCurrentEventKey());
                        if (solvedList == null) {
                            solvedList = new ArrayList();
                            solvedWordIdsForTournament.put(tournamentEventManager.getCurrentEventKey(), solvedList);
                        }
                    }
                    if (!solvedList.contains(currentWordIdCopy)) {
                        solvedList.add(currentWordIdCopy);
                    }
                }
                setCurrentWordItem(getNextWordItem());
            }

        } catch (JSONException e) {
            Log.e("WordSearchMGR Load", Log.getStackTraceString(e));
        }
    }

    /**
     * Does nothing without a positive server time or without listeners. Otherwise listeners get
     * the current value at once, and a timer is started if none is running and time remains.
     */
    public void updateRemainingTime() {
        long currentDate = EagerServerTimeHandler.currentTime();

        //Check if null.
        if (currentDate <= 0 || timerListeners.isEmpty()) return;

        long remainingTime = getTimeRemaining();
        notifyTimerListeners(remainingTime);
        // remainingTime is in seconds, so no timer starts once no time remains.
        // The listeners have already been given the current value above.
        if (remainingTime <= 0 || remainingTimeTimerRunning) return;

        // Minute ticks are used only when at least one hour remains and the minutes beyond whole
        // hours exceed one. Example: 2h05m gives minute ticks; 2h01m and 30m give second ticks.
        long hours = TimeUnit.SECONDS.toHours(remainingTime);
        long minutes = TimeUnit.SECONDS.toMinutes(remainingTime) - TimeUnit.HOURS.toMinutes(hours);
        int timerInterval;
        if (hours > 0 && minutes > 1) {
            timerInterval = 60000; // One minute interval
        } else {
            timerInterval = 1000; // One second interval
        }

        if (remainingTimeTimerRunning) {
            if (timerInterval == remainingTimeTimerInterval) {
                return;
            }
            stopRemainingTimeTimer();
        }

        long millisInFuture;

        //1. Check seconds Vs Minutes:
        if (timerInterval == 60000) {
            // The minute timer runs only until 61 minutes remain. Example: 7500 seconds is 125
            // minutes, so 64 minutes (3,840,000 ms) are counted before onFinish restarts the
            // process. At about 61 minutes left, hours is 1 and minutes is 1, so second ticks take
            // over.
            long minuteTicksToSkip = (remainingTime / 60) - 61;

            if (minuteTicksToSkip > 0) {
                millisInFuture = minuteTicksToSkip * 60000;
            } else {
                millisInFuture = 0;
            }
        } else {
            millisInFuture = 0;
        }

        if (millisInFuture < 1) {
            // In second mode, the timer counts down the whole remaining time.
            millisInFuture = remainingTime * 1000;
            timerInterval = 1000;
        }
        if (timerInterval == 1000) {
            // Second-mode timer: each tick reports the seconds left, and it stops when no listener
            // remains.
            remainingTimeTimer = new CountDownTimer(millisInFuture, 1000) {
                private final WordSearchManager manager = WordSearchManager.this;

                @Override
                public final void onTick(long millisUntilFinished) {
                    ArrayList timerListeners = manager.timerListeners;
                    if (timerListeners.isEmpty()) {
                        manager.stopRemainingTimeTimer();
                        return;
                    }
                    // toSeconds truncates, so a tick with less than a full second left reads 0 and
                    // fires the finish callbacks.
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                    if (seconds == 0) {
                        manager.stopRemainingTimeTimer();
                        Iterator iterator = timerListeners.iterator();
                        while (iterator.hasNext()) {
                            ((WordSearchManager.WordSearchManagerTimerListener) iterator.next()).onFinishWordSearchRemainingTime();
                        }
                    } else {
                        manager.notifyTimerListeners(seconds);
                    }
                }

                @Override
                public final void onFinish() {
                    manager.stopRemainingTimeTimer();

                    Iterator iterator = manager.timerListeners.iterator();
                    while (iterator.hasNext()) {
                        ((WordSearchManager.WordSearchManagerTimerListener) iterator.next()).onFinishWordSearchRemainingTime();
                    }
                }
            };
        } else {
            // Minute-mode timer: each tick reports getTimeRemaining recomputed from server time,
            // not millisUntilFinished.
            remainingTimeTimer = new CountDownTimer(millisInFuture, 60000) {
                private final WordSearchManager manager = WordSearchManager.this;

                @Override
                public final void onTick(long millisUntilFinished) {
                    if (manager.timerListeners.isEmpty()) {
                        manager.stopRemainingTimeTimer();
                    } else {
                        manager.notifyTimerListeners(manager.getTimeRemaining());
                    }
                }

                @Override
                public final void onFinish() {
                    // Stopping first clears the running flag, so updateRemainingTime can start the
                    // next timer, normally in second mode.
                    manager.stopRemainingTimeTimer();
                    manager.updateRemainingTime();
                }
            };
        }
        // The interval and running flag are recorded for the next updateRemainingTime and
        // stopRemainingTimeTimer calls.
        remainingTimeTimerInterval = timerInterval;
        remainingTimeTimer.start();
        remainingTimeTimerRunning = true;
    }


}
