/*
 * Loads the game once through the manifest's Application and GameHandler. Then each test drives
 * the managers as the screens do: the init steps, word checking, level and pack progress, coins
 * and hint prices, the daily puzzle and its stars, the piggy bank and the letter dish shuffle.
 * Later tests cover quests, cloud progress, flyer rank, notifications and reset. The last tests
 * check the rules for choosing a hint and for opening a follow-up quest. The loaded game's
 * managers are shared static state, so tests set the values they assert on. Saves are checked by
 * polling with eventually until a newly built manager reads them back.
 */
package com.alvolor.wordxbeachandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.LetterDishManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.User;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionManager;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgress;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleAnswerChecker;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.quest.QuestProgress;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.quest.QuestProgressManager;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game core's jobs, through GameHandler as the application of the manifest starts it: the game
 * loads once for the class, then each test plays a part of the game through its managers, as the
 * screens call them; then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /** The application the game loaded in and saves to: Robolectric starts each test in a new one with files of its own. */
    static Application gameApp;

    @Before
    public void loadTheGameOnce() throws Exception {
        // isLoaded() is static and outlives the test, so only the first test loads the game; later
        // tests reuse it together with gameApp.
        if (GameHandler.isLoaded()) {
            return;
        }
        Application app = (Application) RuntimeEnvironment.getApplication();
        gameApp = app;
        UserDefaults.init(app);
        // The game loads off the main thread. Each pass idles the main looper so that anything
        // loading posts there runs, for at most 30 seconds.
        app.setupInBackground();
        long end = System.currentTimeMillis() + 30000;
        while (!GameHandler.isLoaded() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Saves are written on threads of their own, and one asked for while another is writing may wait
     * for the next: what a restart reads is on disk a few saves later.
     */
    static void eventually(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 tries 10 ms apart, about ten seconds; the final assertion reports the
        // condition if it never became true.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What the level screen does once the player has finished the first levels: the quests open. */
    static void reachTheQuestLevel() {
        LevelProgressTracker levels = GameHandler.sharedInstance().getLevelProgressTracker();
        for (String level : new String[]{"1", "2", "3"}) {
            levels.completeLevel(level);
        }
        // Levels 1 to 3 are completed and 4 is the latest unsolved, the point where the quests
        // start with that level and the completed count.
        levels.setLatestUnsolvedLevel("4");
        QuestManager.initializeQuestForFirstAppearanceWithLatestLevelIdentifier(levels.latestUnsolvedLevelIdentifier,
                "1", false, false, levels.getNumberOfLevelsCompleted());
    }

    static Puzzle puzzle(String id) {
        // Builds the Puzzle from the dictionary PuzzleManager holds for the id, as the factory
        // does for the screens.
        return PuzzleFactory.getPuzzleWithDictionary(PuzzleManager.sharedInstance().getPuzzleMap(id));
    }

    @Test
    public void theGameLoadsItsConfigAndDataAndFinishesEveryInitStep() {
        GameHandler game = GameHandler.sharedInstance();
        assertTrue(GameHandler.isLoaded());
        // Every init step has run and been taken off the pending list.
        assertTrue(game.pendingInitSteps.isEmpty());
        assertTrue(game.getConfig().isInitializationSuccessful());
        // Twelve arranged levels and a hint price of 25 come from the game's bundled data and
        // config.
        assertEquals(12, PuzzleManager.sharedInstance().getAllLevelInfosArray().getArrangedLevelInfo().size());
        assertEquals(25, game.getHintsManager().hintPrice);
        assertNotNull(game.getLevelProgressTracker());
    }

    @Test
    public void aRightWordFillsItsPlaceAWrongOrRepeatedOneDoesNotAndASecretWordCountsAsSecret() {
        Puzzle puzzle = puzzle("4");
        GameHandler game = GameHandler.sharedInstance();
        game.getPuzzleProgressTracker().updatePuzzleModel(puzzle, true, 0);
        PuzzleAnswerChecker checker = new PuzzleAnswerChecker(puzzle.answers);

        // A right word: new and correct, then it fills its row.
        assertTrue(checker.isAnswerCorrect("STAR"));
        Answer star = puzzle.answers.getAnswerWithAnswerString("STAR");
        // STAR is still locked here, so its state is new, correct and not secret.
        assertTrue(new AnswerState(star, true).isNewAndCorrectNonSecretAnswer());
        star.unlock();
        // Unlocking alone is not enough: updatePuzzleProgress records the answer, and then the
        // persisted list holds exactly one.
        game.getPuzzleProgressTracker().updatePuzzleProgress(puzzle, star);
        assertEquals(1, game.getPuzzleProgressTracker().getPuzzleProgress("4").unlockedAnswers.persistingAnswers.size());

        // The same word again is found but already answered; a wrong word is not an answer.
        AnswerState repeated = new AnswerState(star, true);
        assertTrue(repeated.isUnlocked);
        assertFalse(repeated.isNewAndCorrectNonSecretAnswer());
        assertFalse(checker.isAnswerCorrect("RAST"));

        // TSAR is a secret answer, so it is correct but never counted as a new non-secret one.
        AnswerState secret = new AnswerState(puzzle.answers.getAnswerWithAnswerString("TSAR"), true);
        assertTrue(secret.isSecret);
        assertFalse(secret.isNewAndCorrectNonSecretAnswer());

        assertFalse(game.getPuzzleProgressTracker().isPuzzleCompleted(puzzle));
        // Unlocks and records each answer getAnswers(false) returns; the completion check after it
        // shows these are all a finished puzzle needs.
        for (Answer answer : puzzle.answers.getAnswers(false)) {
            answer.unlock();
            game.getPuzzleProgressTracker().updatePuzzleProgress(puzzle, answer);
        }
        // Secret words may stay locked.
        assertTrue(game.getPuzzleProgressTracker().isPuzzleCompleted(puzzle));
    }

    @Test
    public void levelAndPackProgressAdvanceAndAreKeptOnDisk() throws Exception {
        GameHandler game = GameHandler.sharedInstance();
        LevelProgressTracker tracker = game.getLevelProgressTracker();
        for (String level : new String[]{"1", "2", "3"}) {
            tracker.completeLevel(level);
        }
        PacksProgressTracker packs = PacksProgressTracker.sharedInstance();
        // The current pack is the one holding puzzle 3. Completing it, recording pack 1 with the
        // user and unlocking the next pack leaves pack 2 unlocked.
        packs.setCurrentPack(packs.getPackInfoForPuzzle("3"));
        packs.completeCurrentPack();
        UserManager.sharedInstance().addCompletedPackIdentifier("1");
        packs.unlockNextPackForCurrentPack();
        assertTrue(UserManager.sharedInstance().getCompletedPackIdentifiers().contains("1"));
        assertTrue(UserManager.sharedInstance().getUnlockedPackIdentifiers().contains("2"));

        // A restart reads both back from the game's files: the levels, and the packs with the user.
        LevelProgress[] loaded = new LevelProgress[1];
        // Each pass saves again and loads into a new tracker on gameApp's files, because a save
        // asked for while another writes may reach the disk only later. The pass succeeds once
        // level 3 is read back.
        eventually(() -> {
            tracker.save();
            new LevelProgressTracker(gameApp, PuzzleManager.sharedInstance().getAllLevelInfosArray()).load(progress -> loaded[0] = progress);
            return loaded[0] != null && loaded[0].completedLevels.contains("3");
        });
        // Level 4 was never completed, so it must not come back as completed.
        assertFalse(loaded[0].completedLevels.contains("4"));
        UserManager live = UserManager.sharedInstance();
        eventually(() -> {
            live.saveUser();
            // A new UserManager with an empty User loads what was saved; the live manager is then
            // set back as the shared instance, so later sharedInstance() calls still return the
            // one the game runs with.
            UserManager restarted = new UserManager(gameApp, new User());
            UserManager.instance = live;
            restarted.loadUser(hasSavedData -> { });
            return restarted.user.unlockedPackIdentifiers != null && restarted.user.unlockedPackIdentifiers.contains("2");
        });
    }

    @Test
    public void coinsAreEarnedAndSpentOnTheThreeHintsAtTheConfigPrices() {
        GameHandler game = GameHandler.sharedInstance();
        UserManager user = UserManager.sharedInstance();
        HintsManager hints = game.getHintsManager();
        Puzzle puzzle = puzzle("5");
        // Adds 200 minus the current count, so the balance is exactly 200 whatever earlier tests
        // left.
        user.addUserCoins(200 - user.getCoinCount());

        // Reveal a letter: the hints manager picks the answer and letter.
        hints.answerModels = puzzle.answers;
        // The dictionary is rebuilt from answerModels before the answer and the letter index are
        // asked for.
        hints.createAnswerDictionary();
        Answer answer = hints.getAnswerToUnlockHint();
        answer.unlockLetterByHintAtIndex(hints.getIndexOfLetterToUnlock());
        // 200 minus the hint price of 25 leaves 175.
        user.addUserCoins(-hints.hintPrice);
        assertEquals(175, user.getCoinCount());
        assertEquals(1, answer.hintData.numberOfUnlockedIndices());

        // Reveal at a chosen place, then a mega reveal of a whole word.
        Answer chosen = puzzle.answers.getAnswerWithAnswerString("SEAL");
        chosen.unlockLetterByHintAtIndex(2);
        user.addUserCoins(-hints.revealItemWithLocationPrice);
        Answer whole = puzzle.answers.getAnswerWithAnswerString("SALE");
        for (int i = 0; i < whole.answerString.length(); i++) {
            whole.unlockLetterByHintAtIndex(i);
        }
        user.addUserCoins(-hints.revealItemPrice);
        // 175 minus the located-reveal and mega-reveal prices leaves 25, so those two config
        // prices add up to 150.
        assertEquals(25, user.getCoinCount());
        // Too few coins for another mega reveal: the balance never goes below zero.
        user.addUserCoins(-hints.revealItemPrice);
        assertEquals(0, user.getCoinCount());
    }

    @Test
    public void todaysDailyPuzzleIsChosenAndItsStarsCounted() {
        DailyPuzzleManager daily = DailyPuzzleManager.sharedInstance();
        // The daily puzzle is chosen by the device's date; daily identifiers start with "100", and
        // each pays 25 coins.
        LevelInfo today = daily.getDailyPuzzleBaseOnDeviceDate();
        assertNotNull(today);
        assertTrue(today.identifier.startsWith("100"));
        assertEquals(25, daily.getDailyPuzzleCoinReward());

        DailyPuzzleRewardsManager stars = DailyPuzzleRewardsManager.sharedInstance();
        // Entry 2 of the calendar is played and finished with 3 stars. Once the rewards animation
        // is done, the stars array holds 3 at index 2.
        stars.onPlayCalendarPuzzle(2);
        stars.hasCompletedDailyPuzzle(3);
        assertEquals(3, stars.getCollectedStars());
        stars.onCompleteRewardsAnimation();
        assertEquals(3, stars.getCollectedStarsArray().get(2).intValue());
        // The same day again with fewer stars earns nothing more.
        stars.hasCompletedDailyPuzzle(2);
        // Two stars on an entry that already holds three collect nothing.
        assertEquals(0, stars.getCollectedStars());
    }

    @Test
    public void finishedLevelsFillThePiggyBankUntilItIsFull() {
        PiggyBankManager piggy = GameHandler.sharedInstance().getPiggyBankManager();
        // The counter is reset to zero, since the game's piggy bank is shared with the other
        // tests.
        piggy.setPiggyBankLevelCounter(0);
        for (int level = 0; level < 15; level++) {
            piggy.incrementPiggyBankLevelCounter();
        }
        // The config's piggy bank: 70 coins a level, openable from 15 levels, full at 20.
        assertEquals(15 * 70, piggy.getComputedUserPiggyBankCoins());
        assertEquals(PiggyBankManager.PiggyBankState.PIGGY_BANK_STATE_MINIMUM_UNLOCKED, piggy.getStateForPiggyBank());
        // Ten more levels would make 25, but the counter stops at 20: the bank holds 20 × 70 =
        // 1400 coins, and the user's counter reads 20.
        for (int level = 0; level < 10; level++) {
            piggy.incrementPiggyBankLevelCounter();
        }
        assertTrue(piggy.isPiggyBankFull());
        assertEquals(20 * 70, piggy.getComputedUserPiggyBankCoins());
        assertEquals(20, UserManager.sharedInstance().getPiggyBankLevelsCounter());
    }

    @Test
    public void theShuffleMovesTheLettersOfTheDishToOtherPlaces() {
        LetterDishManager dish = new LetterDishManager();
        // The dish needs its letters, centre, radius and letter size, then a view laid out at 400
        // × 400, before a shuffle can place letters; puzzle 4's four letters take places 0 to 3.
        dish.setLetters(puzzle("4").letters);
        dish.setCenter(new Point(200, 200));
        dish.setRadius(100);
        dish.setLetterViewSide(60);
        FrameLayout dishView = new FrameLayout(RuntimeEnvironment.getApplication());
        dish.setupDish(RuntimeEnvironment.getApplication(), dishView);
        dishView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        dishView.layout(0, 0, 400, 400);
        for (int shuffle = 0; shuffle < 10; shuffle++) {
            int[] before = dish.getLettersOrder().clone();
            // Each of ten shuffles must change the order and still use each place once: sorted,
            // the places are 0, 1, 2, 3.
            dish.shuffleLetterViews(false);
            int[] places = dish.getLettersOrder().clone();
            assertFalse(Arrays.equals(before, places));
            Arrays.sort(places);
            assertArrayEquals(new int[]{0, 1, 2, 3}, places);
        }
    }

    @Test
    public void questsProgressAsThePlayerSpellsWordsAndAreKeptOnDisk() throws Exception {
        reachTheQuestLevel();
        assertTrue(QuestManager.isLevelToShowQuestAttained());
        // Finishing the first levels completed their quest, whose reward waits to be claimed.
        assertTrue(QuestManager.questProgressWithIdentifier("28").isCompleted());
        assertTrue(QuestManager.hasCompletedQuestAndRewardNotYetClaimed());

        // Counts are taken before spelling. STAR and ARTS add two to quest 15, and RAT adds one to
        // quest 14.
        int fourLetterWords = QuestManager.questProgressWithIdentifier("15").getProgress();
        int threeLetterWords = QuestManager.questProgressWithIdentifier("14").getProgress();
        QuestManager.postNotificationForSpelledWord("STAR");
        QuestManager.postNotificationForSpelledWord("ARTS");
        QuestManager.postNotificationForSpelledWord("RAT");
        assertEquals(fourLetterWords + 2, QuestManager.questProgressWithIdentifier("15").getProgress());
        assertEquals(threeLetterWords + 1, QuestManager.questProgressWithIdentifier("14").getProgress());

        // A restart reads the quests' progress back from the game's files.
        QuestProgressManager live = QuestManager.getSharedInstance().getQuestProgressManager();
        QuestProgressManager restarted = new QuestProgressManager();
        // The restarted manager reads gameApp's files. Each pass saves the live progress and
        // reloads until quest 15 shows the new count.
        restarted.setContext(gameApp);
        eventually(() -> {
            live.save();
            restarted.load();
            QuestProgress progress = restarted.progressMap.get("15");
            return progress != null && progress.getProgress() == fourLetterWords + 2;
        });
    }

    @Test
    public void aReturningPlayerStartsWithTheQuestsOffInTheConfig() {
        reachTheQuestLevel();
        GameHandler.sharedInstance().getLevelProgressTracker().updateLevelProgress();
        UserManager.sharedInstance().setHasUpdatedQuestProgress(false);
        QuestManager questsOn = QuestManager.sharedInstance;
        // Clearing the shared instance makes getSharedInstance() build a new manager for the
        // start's steps. The finally block puts the loaded one back, so later tests keep the
        // game's quests.
        QuestManager.sharedInstance = null;
        try {
            // The start's quest steps, as GameHandler runs them for a config with the quests off.
            QuestManager.getSharedInstance().setContext(gameApp);
            QuestManager.initializeQuestWithJSONArray(GameHandler.sharedInstance().getConfig().quests, false);
            QuestManager.handleQuestPlayDaysInARow();
            QuestManager.updateQuestProgress();
            assertFalse(QuestManager.isLevelToShowQuestAttained());
        } finally {
            QuestManager.sharedInstance = questsOn;
        }
    }

    @Test
    public void cloudPuzzleProgressWithABrokenEntryLeavesTheProgressAsItWas() throws Exception {
        PuzzleProgressTracker tracker = GameHandler.sharedInstance().getPuzzleProgressTracker();
        // Puzzle 5 starts with an incorrect count of 2. The broken cloud entry must neither remove
        // the progress nor reset that count.
        tracker.updatePuzzleModel(puzzle("5"), true, 2);
        // An entry without its answers.
        tracker.loadDataFromCloud(new JSONObject().put("5", new JSONObject().put("puzzleProgressIdentifier", "5")));
        assertNotNull(tracker.getPuzzleProgress("5"));
        assertEquals(2, tracker.getPuzzleProgress("5").incorrectCount);
    }

    @Test
    public void flyerRankRisesWithPoints() {
        FlyerProgressionManager flyer = GameHandler.sharedInstance().getFlyerProgressionManager();
        String first = flyer.getUserRating().getRank().rankName;
        for (int i = 0; i < 3; i++) {
            flyer.addFlyerPointOnIslandFinish();
        }
        // Three flyer points from island finishes are enough for a rank-up, after which the rank's
        // name differs from the first.
        assertTrue(flyer.attempUserRankUp());
        assertFalse(first.equals(flyer.getUserRating().getRank().rankName));
    }

    @Test
    public void localNotificationsAreScheduledFromTheConfigWhenTheAppGoesToTheBackground() {
        // Notifications are switched on and written to storage before the background event. The
        // manager schedules from the config on that event, and at least two intents are expected.
        UserDefaults.putBoolean("notifications_enabled", true);
        UserDefaults.synchronize();
        EagerEventDispatcher.dispatch(new AppEnteredBackgroundEvent());
        assertTrue(GameHandler.sharedInstance().getlocalNotificationsManager().scheduledIntents.size() >= 2);
    }

    @Test
    public void resetGameClearsProgress() {
        GameHandler game = GameHandler.sharedInstance();
        game.getLevelProgressTracker().completeLevel("1");
        UserManager.sharedInstance().addUserCoins(500);
        // Reset clears level 1 and all coins, the 500 just added included, down to zero.
        game.resetGame(false);
        assertFalse(game.getLevelProgressTracker().isLevelCompleted("1"));
        assertEquals(0, UserManager.sharedInstance().getCoinCount());
    }

    // The rules the jobs rest on.

    @Test
    public void aHintOpensTheFirstClosedLetterOfTheLeastOpenedWordAndNeverASecretOrFoundOne() {
        HintsManager hints = GameHandler.sharedInstance().getHintsManager();
        Puzzle puzzle = puzzle("6");
        hints.answerModels = puzzle.answers;
        // SPOT is found first. Each of the four hints rebuilds the dictionary, then opens the
        // letter it picks in the word it picks.
        puzzle.answers.getAnswerWithAnswerString("SPOT").unlock();
        for (int hint = 0; hint < 4; hint++) {
            hints.createAnswerDictionary();
            hints.getAnswerToUnlockHint().unlockLetterByHintAtIndex(hints.getIndexOfLetterToUnlock());
        }
        // STOP, POTS, TOP and POT each got their first letter; the found and the secret word none.
        for (String word : new String[]{"STOP", "POTS", "TOP", "POT"}) {
            assertEquals(word, 1, puzzle.answers.getAnswerWithAnswerString(word).hintData.numberOfUnlockedIndices());
        }
        assertEquals(0, puzzle.answers.getAnswerWithAnswerString("SPOT").hintData.numberOfUnlockedIndices());
        assertEquals(0, puzzle.answers.getAnswerWithAnswerString("OPTS").hintData.numberOfUnlockedIndices());

        // A word opened to its last letter counts as found by hints and takes no more.
        Answer top = puzzle.answers.getAnswerWithAnswerString("TOP");
        top.unlockLetterByHintAtIndex(1);
        top.unlockLetterByHintAtIndex(2);
        assertTrue(top.isAlreadyUnlockedByHints);
        hints.createAnswerDictionary();
        // With TOP fully open, STOP, POTS and POT each have only their first letter open. The next
        // hint takes one of them, and its first closed letter is at index 1.
        assertEquals(1, hints.getIndexOfLetterToUnlock());
        assertFalse(hints.getAnswerToUnlockHint() == top);
    }

    @Test
    public void aFollowUpQuestOpensOnlyOnceItsPrerequisiteIsComplete() {
        reachTheQuestLevel();
        QuestProgress tenSecretWords = QuestManager.questProgressWithIdentifier("10");
        // Quest 11 is not offered while quest 10 is unfinished.
        assertNull(QuestManager.availableQuestsSortedByPriority().questModelWithIdentifier("11"));
        // Starts from whatever progress earlier tests left on quest 10 and posts secret words
        // until it reaches 10.
        for (int found = tenSecretWords.getProgress(); found < 10; found++) {
            QuestManager.postNotificationForQuestWithNotificationString("findSecretWords");
        }
        assertTrue(QuestManager.questProgressWithIdentifier("10").isCompleted());
        assertNotNull(QuestManager.availableQuestsSortedByPriority().questModelWithIdentifier("11"));
        // The follow-up counts from the next secret word on, and the finished quest counts no more.
        assertEquals(0, QuestManager.questProgressWithIdentifier("11").getProgress());
        QuestManager.postNotificationForQuestWithNotificationString("findSecretWords");
        assertEquals(1, QuestManager.questProgressWithIdentifier("11").getProgress());
        // The finished quest stays at 10 although another secret word was posted.
        assertEquals(10, QuestManager.questProgressWithIdentifier("10").getProgress());
    }
}
