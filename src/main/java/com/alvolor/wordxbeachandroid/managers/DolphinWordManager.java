/*
 * Chooses which crossword answers are the current puzzle's dolphin words, replaces a dolphin word
 * after it is solved, counts solved dolphin words per puzzle identifier and turns that count into
 * a star rating. State is persisted as JSON through SaveLoadManager, and the same JSON serves
 * cloud save. The expected order is sharedInstance, initialize to load the file, setupDolphinWord
 * for each puzzle (which sets currentPuzzle and crossWordDataArray, both used by most other
 * methods), the solve callbacks during play, and hasCompletedDailyPuzzle at the end. The
 * single-word fields read from the file are folded once into the per-puzzle list, guarded by
 * hasUpdatedSaveFile.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordData;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordDataArray;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordOrientation;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DolphinWordData;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgress;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//This manager is responsible for selecting the dolphin words
//for the puzzles and tracking how many were answered per level
public class DolphinWordManager implements JsonIO, CloudSaveIO {
    private static final String KEY_DOLPHIN_WORD = "keyDolphinWord";
    private static final String KEY_DOLPHIN_WORDS_BY_LEVEL = "keyDolphinWordsByLevel";
    private static final String KEY_DOLPHIN_INDEX = "keyDolphinIndex";
    private static final String KEY_DOLPHIN_WORD_ANSWERED = "keyDolphinWordAnswered";
    private static final String KEY_DOLPHIN_WORD_ANSWERED_BY_LEVEL = "keyDolphinWordAnsweredByLevel";
    private static final String KEY_HAS_UPDATED_SAVE_FILE = "keyHasUpdatedSaveFile";
    private static final String SAVE_FILENAME = "dolphinWord.sav";
    /**
     * Grid data for the current puzzle, chosen in setupDolphinWord from either the challenge or
     * the regular puzzle source.
     */
    public CrossWordDataArray crossWordDataArray;
    /**
     * Single-word state read from the save; setupDolphinWord clears it when the word is not in the
     * puzzle and copies it into the list once.
     */
    public String dolphinWord;
    public int dolphinIndex;
    public SaveLoadManager saveLoadManager;
    public PuzzleProgressTracker puzzleProgressTracker;
    public static DolphinWordManager instance;
    /**
     * Single-word solved count; only written into the per-puzzle map during the one-time fold in
     * setupDolphinWord.
     */
    public int dolphinWordsAnswered;
    /**
     * Solved dolphin word count keyed by puzzle identifier; setupDolphinWord adds a 0 entry when
     * the current puzzle has none.
     */
    public ConcurrentHashMap<String, Integer> dolphinWordsAnsweredByLevel;
    /**
     * Raw lists of DolphinWordData keyed by puzzle identifier; after setupDolphinWord the current
     * puzzle's entry is the same list object as dolphinWords, so changes to either are saved.
     */
    public ConcurrentHashMap<String, ArrayList> dolphinWordsByLevel;
    public Puzzle currentPuzzle;
    /**
     * Star thresholds filled in by getDolphinStarRequirements; while all are 0, any solved count
     * earns 3 stars.
     */
    public int oneStarThreshold;
    public int twoStarThreshold;
    public int threeStarThreshold;
    public ArrayList<DolphinWordData> dolphinWords;
    public boolean revealFirstLetter;
    public boolean hasUpdatedSaveFile;

    /**
     * Lazily builds the one instance with empty collections; initialize must still be called
     * before anything that saves.
     */
    public static DolphinWordManager sharedInstance() {
        if (instance == null) {
            DolphinWordManager manager = new DolphinWordManager();
            manager.dolphinWords = new ArrayList<DolphinWordData>();
            manager.dolphinWordsByLevel = new ConcurrentHashMap<String, ArrayList>();
            manager.dolphinWordsAnsweredByLevel = new ConcurrentHashMap<String, Integer>();
            instance = manager;
        }

        return instance;
    }

    public void initialize(Context context) {
        this.puzzleProgressTracker = GameHandler.sharedInstance().getPuzzleProgressTracker();

        // The JsonIO is set before load so the loader has this object to hand the saved data to.
        this.saveLoadManager = new SaveLoadManager(context, SAVE_FILENAME, null);
        this.saveLoadManager.setJsonIO(this);
        this.saveLoadManager.load();
    }

    /**
     * Stars are computed and reported before any reset, because the reset below zeroes the count
     * and clears currentPuzzle. The leaderboard gets the raw Integer, which is null if the puzzle
     * never had an entry.
     */
    public void hasCompletedDailyPuzzle() {
        int numberOfStarsCompleted = getNumberOfStarsCompleted();
        DailyPuzzleCollectionManager.sharedInstance().hasCompletedDailyPuzzle(numberOfStarsCompleted);
        DailyPuzzleRewardsManager.sharedInstance().hasCompletedDailyPuzzle(numberOfStarsCompleted);
        Integer dolphinWordsFound = dolphinWordsAnsweredByLevel.get(currentPuzzle.identifier);
        DailyPuzzleLeaderBoardsManager.getInstance().addDolphinWordsFound(dolphinWordsFound);

        // A fresh empty list replaces the map entry first, so clearing dolphinWords below does not
        // empty the stored list through the shared reference.
        dolphinWordsByLevel.put(currentPuzzle.identifier, new ArrayList());
        revealFirstLetter = false;
        dolphinWord = null;
        dolphinIndex = 0;
        // Must run before currentPuzzle is cleared, since it reads the identifier.
        dolphinWordsAnsweredByLevel.put(currentPuzzle.identifier, 0);
        currentPuzzle = null;
        dolphinWords.clear();

        saveLoadManager.saveState();
    }

    public void hasSolvedAnswer(String answerString) {
        crossWordDataArray.unlockIntersectionsForWord(answerString);
    }

    /**
     * Unless a letter was removed from the answer, finds the dolphin word that was solved and
     * gives it a new random target; in every path that does not return early, the puzzle's solved
     * count goes up by one and the state is saved.
     */
    public void hasSolvedDolphinWord(boolean didRemoveLetterFromAnswer, String dolphinWordAnswer) {
        DolphinWordData dolphinWordData = null;

        if (!didRemoveLetterFromAnswer) {
            for (DolphinWordData data : dolphinWords) {
                if (data.getWord() != null && data.getWord().equals(dolphinWordAnswer)) {
                    dolphinWordData = data;

                    break;
                }
            }

            // No exact match: fall back to the first dolphin word whose grid cells intersect the
            // solved answer. If none intersects, the method returns without counting or saving.
            if (dolphinWordData == null) {
                String dolphinWord = null;
                for (DolphinWordData data : dolphinWords) {
                    boolean areWordsIntersecting = data.getWord() != null && crossWordDataArray.areWordsIntersecting(data.getWord(), dolphinWordAnswer);

                    if (areWordsIntersecting) {
                        dolphinWord = data.getWord();

                        break;
                    }
                }

                if (dolphinWord == null) {
                    return;
                }

                for (DolphinWordData data : dolphinWords) {
                    if (data.getWord() != null && data.getWord().equals(dolphinWord)) {
                        dolphinWordData = data;

                        break;
                    }
                }

                if (dolphinWordData == null) {
                    return;
                }
            }

            // The replacement target never gets the first-letter reveal. If there are no
            // candidates, the entry keeps its old word with only this flag changed.
            dolphinWordData.setShouldRevealFirstLetter(false);
            ArrayList<Answer> candidates = getCandidateAnswers();

            if (!candidates.isEmpty()) {
                Answer answer = null;

                // Redraws while the pick shares its dolphin coordinate with another dolphin word's
                // answer. With only one candidate left the overlap is accepted; otherwise a clashing
                // pick is dropped from the candidates before redrawing.
                while (true) {
                    // Each retry removes the clashing pick, so the list shrinks by one per retry
                    // and the loop ends by the time one candidate is left.
                    int index = new Random().nextInt(candidates.size());
                    answer = candidates.get(index);
                    String word = dolphinWordData.getWord();

                    // Ensure that there is no overlapping dolphin words for this puzzle
                    if (dolphinWords.size() == 1) {
                        break;
                    }
                    else {
                        boolean foundACommonTarget = false;
                        for (DolphinWordData data : dolphinWords) {
                            String otherWord = data.getWord();

                            // Skips empty entries and the entry being replaced, whose word is
                            // still the old one at this point.
                            if (otherWord == null || otherWord.equals(word)) {
                                continue;
                            }

                            Answer otherAnswer = currentPuzzle.answers.getAnswerWithAnswerString(data.getWord());

                            if (crossWordDataArray.hasSameCoordinateForDolphin(answer, otherAnswer)) {
                                // Handle retry here
                                if (candidates.size() > 1) {
                                    candidates.remove(index);
                                    foundACommonTarget = true;
                                }

                                break;
                            }
                        }

                        if (foundACommonTarget) {
                            continue;
                        }
                        else {
                            break;
                        }
                    }
                }

                dolphinWordData.setWord(answer.answerString);
                // The icon follows the new answer's current hint index.
                int index = answer.hintData.getCurrentHintIndex();
                dolphinWordData.setIconIdex(index);
            }
        }

        // First solve on a puzzle with no entry starts the count at 1; otherwise it is
        // incremented. Example: stored 2 becomes 3.
        if (dolphinWordsAnsweredByLevel.containsKey(currentPuzzle.identifier)) {
            int dolphinWordsAnswered = dolphinWordsAnsweredByLevel.get(currentPuzzle.identifier);
            dolphinWordsAnswered++;
            dolphinWordsAnsweredByLevel.put(currentPuzzle.identifier, dolphinWordsAnswered);
        }
        else {
            dolphinWordsAnsweredByLevel.put(currentPuzzle.identifier, 1);
        }

        saveLoadManager.saveState();
    }

    public int getDolphinWordsAnswered() {
        // Unboxing needs an entry for the current puzzle; setupDolphinWord always leaves one.
        Integer dolphinWordsAnswered = dolphinWordsAnsweredByLevel.get(currentPuzzle.identifier);
        return dolphinWordsAnswered;
    }

    /**
     * Thresholds are checked from highest to lowest. Example: thresholds 3,6,9 and 7 solved words
     * give 2 stars; 2 solved give 0.
     */
    public int getNumberOfStarsCompleted() {
        int completedStars = 0;
        int correctAnswers = dolphinWordsAnsweredByLevel.get(currentPuzzle.identifier);

        if (correctAnswers >= threeStarThreshold) {
            completedStars = 3;
        }
        else if (correctAnswers >= twoStarThreshold) {
            completedStars = 2;
        }
        else if (correctAnswers >= oneStarThreshold) {
            completedStars = 1;
        }

        return completedStars;
    }

    /**
     * Linear scan of the current list; entries without a word never match.
     */
    public boolean isAnswerCurrentDolphinWord(String answerString) {
        boolean isAnswerCurrentDolphinWord = false;

        for (DolphinWordData data : dolphinWords) {
            if (data.getWord() != null && data.getWord().equals(answerString)) {
                isAnswerCurrentDolphinWord = true;

                break;
            }
        }

        return isAnswerCurrentDolphinWord;
    }

    /**
     * Loads or creates the current puzzle's dolphin word list, drops stored words that are not in
     * this puzzle, pads the list to the allowed count and picks random words for empty entries,
     * then saves.
     */
    public void setupDolphinWord(Puzzle puzzle) {
        currentPuzzle = puzzle;

        if (dolphinWordsByLevel.containsKey(puzzle.identifier)) {
            dolphinWords = dolphinWordsByLevel.get(currentPuzzle.identifier);
        }
        else {
            dolphinWords = new ArrayList<DolphinWordData>();
        }

        PuzzleProgress puzzleProgress = puzzleProgressTracker.getPuzzleProgress(currentPuzzle);
        boolean hasPickedChallengePuzzle = ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle();
        boolean isBeachPassActive = GameHandler.sharedInstance().getBeachpassManager().isBeachPassActive();
        AnswerArray answerArray = currentPuzzle.answers;

        if (hasPickedChallengePuzzle) {
            crossWordDataArray = CrosswordDataManager.sharedInstance().getCrossWordDataForChallengePuzzleId(currentPuzzle.identifier);
        }
        else {
            crossWordDataArray = CrosswordDataManager.sharedInstance().getCrossWordDataForPuzzleId(currentPuzzle.identifier);
        }

        // Validate that dolphin word exists in puzzle data
        String dolphinWord = this.dolphinWord;
        boolean shouldReset = false;

        if (dolphinWord != null) {
            Answer answer = answerArray.getAnswerWithAnswerString(dolphinWord);

            if (answer == null) {
                this.dolphinWord = null;
                dolphinWordsAnswered = 0;
            }
        }

        // One stale word clears the whole list, so every entry is picked again below.
        if (!dolphinWords.isEmpty()) {
            for (DolphinWordData data: dolphinWords) {
                if (data.getWord() != null) {
                    Answer answer = answerArray.getAnswerWithAnswerString(data.getWord());

                    if (answer == null) {
                        shouldReset = true;
                    }
                }
            }
        }

        if (shouldReset) {
            dolphinWords.clear();
        }

        // One-time fold of the single-word save fields into the list. The save here records the
        // flag and the count; the new entry reaches the file with the save at the end of this
        // method.
        if (!hasUpdatedSaveFile && this.dolphinWord != null) {
            DolphinWordData data = new DolphinWordData();
            data.setWord(this.dolphinWord);
            data.setIconIdex(dolphinIndex);
            data.setShouldRevealFirstLetter(revealFirstLetter);
            dolphinWordsAnsweredByLevel.put(currentPuzzle.identifier, dolphinWordsAnswered);
            hasUpdatedSaveFile = true;
            saveLoadManager.saveState();
            dolphinWords.add(data);
        }

        int maxNumberOfDolphinWords = 1;
        String candidateWord = "";
        boolean hasSingleDolphinWord = false;

        // Taken before padding: exactly one stored entry means new picks must avoid its word.
        if (dolphinWords.size() == 1) {
            DolphinWordData data = dolphinWords.get(0);
            candidateWord = data.getWord();
            hasSingleDolphinWord = true;
        }

        if (isBeachPassActive) {
            maxNumberOfDolphinWords = 2;
        }

        // Pads with empty entries up to one word, or two with an active beach pass. Example: an
        // empty list with the pass gets two entries, a one-entry list gets one more. A longer list
        // is not trimmed.
        for (int i=dolphinWords.size(); i <= maxNumberOfDolphinWords-1; i++) {
            DolphinWordData data = new DolphinWordData();
            dolphinWords.add(data);
        }

        int previouslyChosenAnswerIndex = -1;
        for (DolphinWordData dolphinWordData: dolphinWords) {
            if (dolphinWordData.getWord() == null) {
                // Get all valid candidate answers
                ArrayList<Answer> candidates = null;

                // With a single dolphin word, pick among candidates that are not already dolphin words
                if (hasSingleDolphinWord && answerArray.getUnlockedAnswers().size() > 1) {
                    candidates = getCandidateAnswers();
                }
                else {
                    candidates = answerArray.getAnswers(false);
                }

                // A single candidate or an empty list is skipped, leaving that entry's word null.
                if (candidates.size() <= 1) {
                    continue;
                }

                int index = -1;

                // No previously chosen answer and no existing dolphin word to avoid
                if (previouslyChosenAnswerIndex == -1 && !hasSingleDolphinWord) {
                    index = new Random().nextInt(candidates.size());
                    previouslyChosenAnswerIndex = index;
                }
                else {
                    // Make sure that generated dolphin word is not the same as another dolphin word
                    while (true) {
                        int currentIndex = new Random().nextInt(candidates.size());

                        if ((currentIndex == previouslyChosenAnswerIndex) || (candidates.get(currentIndex).answerString.equals(candidateWord))) {
                        }
                        else {
                            index = currentIndex;
                            previouslyChosenAnswerIndex = currentIndex;

                            break;
                        }
                    }
                }

                Answer answer = candidates.get(index);
                dolphinWordData.setWord(answer.answerString);
                // Newly chosen words start with the first letter revealed.
                dolphinWordData.setShouldRevealFirstLetter(true);
            }
            else {
                // For an entry that already has a word, the saved unlocked answers are replayed
                // into the grid so intersection state matches the progress.
                if (puzzleProgress != null) {
                    for (String answerString : puzzleProgress.unlockedAnswers.getPersistingAnswerArrayValue()) {
                        crossWordDataArray.unlockIntersectionsForWord(answerString);
                    }
                }
            }

            if (dolphinWordsAnsweredByLevel.containsKey(currentPuzzle.identifier)) {
                int answerCountForPuzzleLevel = dolphinWordsAnsweredByLevel.get(currentPuzzle.identifier);

                // While nothing has been solved on this puzzle, each dolphin word keeps its first
                // letter revealed.
                if (answerCountForPuzzleLevel == 0) {
                    dolphinWordData.setShouldRevealFirstLetter(true);
                }
            }
            else {
                dolphinWordsAnsweredByLevel.put(currentPuzzle.identifier, 0);
            }
        }

        dolphinWordsByLevel.put(currentPuzzle.identifier, dolphinWords);
        saveLoadManager.saveState();
    }

    /**
     * Returns the stored list for the current puzzle, or null when none has been stored.
     */
    public ArrayList<DolphinWordData> getDolphinWords() {
        ArrayList dolphinWords = dolphinWordsByLevel.get(currentPuzzle.identifier);
        return dolphinWords;
    }

    @Nullable
    public CrossWordOrientation getCrosswordOrientationForDolphinWord(DolphinWordData dolphinWordData) {
        if (dolphinWordData.getWord() == null) {
            return null;
        }

        CrossWordData crossWordData = crossWordDataArray.getCrosswordDataForAnswer(dolphinWordData.getWord());

        if (crossWordData == null) {
            return null;
        }

        return crossWordData.getCrossWordOrientation();
    }

    /**
     * Candidates come first from answers with a revealed letter, dropping unlocked answers and
     * current dolphin words; only if that filtering leaves nothing are all answers from
     * getAnswers(false) tried with the same filters. With no revealed-letter answers at all, the
     * result is empty.
     */
    public final ArrayList<Answer> getCandidateAnswers() {
        ArrayList<Answer> candidateAnswers = new ArrayList<Answer>();

        ArrayList<String> answersWithRevealedLetter = crossWordDataArray.getAnswersWithRevealedLetter();

        if (answersWithRevealedLetter == null || answersWithRevealedLetter.isEmpty()) {
            return candidateAnswers;
        }

        for (String answer: answersWithRevealedLetter) {
            Answer candidateAnswer = currentPuzzle.answers.getAnswerWithAnswerString(answer);

            if (candidateAnswer.isAlreadyUnlocked) {
                continue;
            }

            if (isAnswerCurrentDolphinWord(answer)) {
                continue;
            }

            candidateAnswers.add(candidateAnswer);
        }

        if (candidateAnswers.isEmpty()) {
            ArrayList<Answer> answers = currentPuzzle.answers.getAnswers(false);

            for (Answer answer: answers) {
                if (answer.isAlreadyUnlocked) {
                    continue;
                }

                if (isAnswerCurrentDolphinWord(answer.answerString)) {
                    continue;
                }

                candidateAnswers.add(answer);
            }
        }

        return candidateAnswers;
    }

    /**
     * Level data is looked up in the daily puzzle list first, then in all levels. Without a
     * dolphinWordsNeeded string, defaults follow the answer count: 10–11 gives 3/6/9, 12–13 gives
     * 3/6/10, 14 or more gives 3/7/12, and 9 or fewer leaves the thresholds as they were.
     */
    public int[] getDolphinStarRequirements() {
        AnswerArray answerArray = currentPuzzle.answers;
        ArrayList<Answer> candidates = answerArray.getAnswers(false);
        int wordCount = candidates.size();
        LevelInfo levelInfo = DailyPuzzleManager.sharedInstance().getDailyPuzzleLevelInfoArray().getLevelInfo(currentPuzzle.identifier);

        if (levelInfo == null) {
            levelInfo = PuzzleManager.sharedInstance().getAllLevelInfosArray().getLevelInfo(currentPuzzle.identifier);
        }

        if (levelInfo == null || (levelInfo.dolphinWordsNeeded == null || levelInfo.dolphinWordsNeeded.isEmpty())) {
            //handle default case
            if (wordCount > 9 && wordCount < 12) {
                oneStarThreshold = 3;
                twoStarThreshold = 6;
                threeStarThreshold = 9;
            }
            else if (wordCount > 11 && wordCount < 14) {
                oneStarThreshold = 3;
                twoStarThreshold = 6;
                threeStarThreshold = 10;
            }
            else if (wordCount > 13) {
                oneStarThreshold = 3;
                twoStarThreshold = 7;
                threeStarThreshold = 12;
            }
        }
        else {
            // Needs at least three comma-separated integers; Example: "2,5,8" gives 2, 5 and 8.
            // Fewer parts throw ArrayIndexOutOfBoundsException, and a non-numeric part throws
            // NumberFormatException.
            String[] dolphinWordsNeededSplit = levelInfo.dolphinWordsNeeded.split(",");
            oneStarThreshold = Integer.parseInt(dolphinWordsNeededSplit[0]);
            twoStarThreshold = Integer.parseInt(dolphinWordsNeededSplit[1]);
            threeStarThreshold = Integer.parseInt(dolphinWordsNeededSplit[2]);
        }

        return new int[] {oneStarThreshold, twoStarThreshold, threeStarThreshold};
    }

    public void setShouldRevealFirstLetter(boolean shouldReveal) {
        revealFirstLetter = shouldReveal;
    }

    public boolean shouldRevealFirstLetter() {
        return revealFirstLetter;
    }

    /**
     * Icon index of the first entry with this word, or 0 when none matches.
     */
    public int getDolphinIndex(String dolphinWord) {
        int dolphinIndex = 0;

        for (DolphinWordData data: dolphinWords) {
            if (data.getWord() != null && data.getWord().equals(dolphinWord)) {
                dolphinIndex = data.getIconIdex();
                break;
            }
        }

        return dolphinIndex;
    }

    public boolean isEnabled() {
        FeatureManager featureManager = FeatureManager.sharedInstance();
        boolean isEnabled = featureManager.isFeatureEnabled("dailyPuzzleCollection");
        return isEnabled;
    }

    /**
     * Returns the point of the entry with this exact word; otherwise the point of the first entry
     * whose word intersects it in the grid; otherwise null. The animation manager treats null as
     * having no known position.
     */
    public Point getDolphinWordPoint(String dolphinWord) {
        Point viewCenterPoint = null;

        for (DolphinWordData data: dolphinWords) {
            if (data.getWord() != null && data.getWord().equals(dolphinWord)) {
                viewCenterPoint = data.getCurrentPoint();

                return viewCenterPoint;
            }
        }

        for (DolphinWordData data: dolphinWords) {
            boolean areWordsIntersecting = data.getWord() != null && crossWordDataArray.areWordsIntersecting(data.getWord(), dolphinWord);

            if (areWordsIntersecting) {
                viewCenterPoint = data.getCurrentPoint();

                return viewCenterPoint;
            }
        }

        return viewCenterPoint;
    }

    /**
     * Every entry holding this word gets the point; an unknown word changes nothing.
     */
    public void setDolphinWordPoint(Point point, String dolphinWord) {
        for (DolphinWordData data: dolphinWords) {
            if (data.getWord() != null && data.getWord().equals(dolphinWord)) {
                data.setCurrentPoint(point);
            }
        }
    }

    /**
     * Points go back to (0,0), each a new Point, rather than to null.
     */
    public void resetDolphinWordPoints() {
        ArrayList<DolphinWordData> dolphinWordData = dolphinWordsByLevel.get(currentPuzzle.identifier);

        if (dolphinWordData != null) {
            for (DolphinWordData data : dolphinWordData) {
                data.setCurrentPoint(new Point(0, 0));
            }
        }
    }

    /**
     * Uses the answer's current hint index; does nothing when no puzzle is set.
     */
    public void updateDolphinIconIndex(DolphinWordData dolphinWordData) {
        if (currentPuzzle != null) {
            Answer answer = currentPuzzle.answers.getAnswerWithAnswerString(dolphinWordData.getWord());
            dolphinWordData.setIconIdex(answer.hintData.getCurrentHintIndex());
        }
    }

    /**
     * Clears the save file and the persisted counts and maps; currentPuzzle, dolphinWords and
     * hasUpdatedSaveFile stay as they are.
     */
    public void reset() {
        saveLoadManager.resetSaveFile();
        dolphinWord = null;
        dolphinIndex = 0;
        dolphinWordsAnswered = 0;
        dolphinWordsAnsweredByLevel = new ConcurrentHashMap();
        dolphinWordsByLevel = new ConcurrentHashMap();
    }

    @Override
    public String getDataIdentifier() {
        return SAVE_FILENAME;
    }

    /**
     * Most keys are optional, but KEY_DOLPHIN_WORD_ANSWERED is read with getInt. If that key is
     * missing, the JSONException is caught and the maps below keep their previous contents. Each
     * map is replaced only when its key is present.
     */
    @Override
    public void update(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            if (jsonObject.has(KEY_DOLPHIN_WORD)) {
                dolphinWord = jsonObject.getString(KEY_DOLPHIN_WORD);
            }

            if (jsonObject.has(KEY_DOLPHIN_INDEX)) {
                dolphinIndex = jsonObject.getInt(KEY_DOLPHIN_INDEX);
            }

            if (jsonObject.has(KEY_HAS_UPDATED_SAVE_FILE)) {
                hasUpdatedSaveFile = jsonObject.getBoolean(KEY_HAS_UPDATED_SAVE_FILE);
            }

            dolphinWordsAnswered = jsonObject.getInt(KEY_DOLPHIN_WORD_ANSWERED);
            ConcurrentHashMap<String, Integer> dolphinWordsAnsweredByLevel = new ConcurrentHashMap();

            if (jsonObject.has(KEY_DOLPHIN_WORD_ANSWERED_BY_LEVEL)) {
                JSONObject answeredByLevelJSONObject = jsonObject.getJSONObject(KEY_DOLPHIN_WORD_ANSWERED_BY_LEVEL);
                Iterator<String> iterator = answeredByLevelJSONObject.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    int answerCount = answeredByLevelJSONObject.getInt(key);
                    dolphinWordsAnsweredByLevel.put(key, answerCount);
                }

                this.dolphinWordsAnsweredByLevel = dolphinWordsAnsweredByLevel;
            }

            ConcurrentHashMap<String, ArrayList> dolphinWordsByLevel = new ConcurrentHashMap();

            if (jsonObject.has(KEY_DOLPHIN_WORDS_BY_LEVEL)) {
                JSONObject wordsByLevelJSONObject = jsonObject.getJSONObject(KEY_DOLPHIN_WORDS_BY_LEVEL);
                Iterator<String> iterator = wordsByLevelJSONObject.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONArray array = wordsByLevelJSONObject.getJSONArray(key);
                    ArrayList<DolphinWordData> dolphinWords = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        DolphinWordData data = new DolphinWordData(array.getJSONObject(i));
                        dolphinWords.add(data);
                    }

                    dolphinWordsByLevel.put(key, dolphinWords);
                }

                this.dolphinWordsByLevel = dolphinWordsByLevel;
            }
        } catch (JSONException e) {}
    }

    /**
     * Writes the flag, the single count and both maps. The single-word and icon index keys are not
     * written back. Returns null if any put throws a JSONException.
     */
    @Override
    public JSONObject getJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put(KEY_HAS_UPDATED_SAVE_FILE, hasUpdatedSaveFile);
            json.put(KEY_DOLPHIN_WORD_ANSWERED, dolphinWordsAnswered);
            JSONObject jsonDolphinWordsAnsweredByLevel = new JSONObject();
            Set<Map.Entry<String, Integer>> set = dolphinWordsAnsweredByLevel.entrySet();

            for (Map.Entry<String, Integer> entry : set) {
                jsonDolphinWordsAnsweredByLevel.put(entry.getKey(), entry.getValue());
            }

            json.put(KEY_DOLPHIN_WORD_ANSWERED_BY_LEVEL, jsonDolphinWordsAnsweredByLevel);
            JSONObject jsonDolphinWordsByLevel = new JSONObject();
            Set<Map.Entry<String, ArrayList>> dolphinWordsByLevelSet = dolphinWordsByLevel.entrySet();

            for (Map.Entry<String, ArrayList> entry : dolphinWordsByLevelSet) {
                JSONArray array = new JSONArray();
                ArrayList<DolphinWordData> dolphinWordDataArray = entry.getValue();

                for (DolphinWordData wordData: dolphinWordDataArray) {
                    JSONObject jsonData = wordData.getJSONData();
                    array.put(jsonData);
                }

                jsonDolphinWordsByLevel.put(entry.getKey(), array);
            }

            json.put(KEY_DOLPHIN_WORDS_BY_LEVEL, jsonDolphinWordsByLevel);
        } catch (JSONException e) {
            json = null;
        }

        return json;
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        this.update(jsonObject);

        saveLoadManager.saveState();
    }
}
