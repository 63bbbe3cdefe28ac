package com.alvolor.wordxbeachandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionManager;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleAnswerChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game core's jobs, through GameHandler as the application starts it: the game loads once for
 * the class, then each test plays a part of the game through its managers.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    @Before
    public void loadTheGameOnce() throws Exception {
        if (GameHandler.isLoaded()) {
            return;
        }
        Application app = (Application) RuntimeEnvironment.getApplication();
        UserDefaults.init(app);
        app.setupInBackground();
        long end = System.currentTimeMillis() + 30000;
        while (!GameHandler.isLoaded() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static Puzzle puzzle(String id) {
        return PuzzleFactory.getPuzzleWithDictionary(PuzzleManager.sharedInstance().getPuzzleMap(id));
    }

    @Test
    public void theGameLoadsItsConfigAndDataAndFinishesEveryInitStep() {
        GameHandler game = GameHandler.sharedInstance();
        assertTrue(GameHandler.isLoaded());
        assertTrue(game.pendingInitSteps.isEmpty());
        assertTrue(game.getConfig().isInitializationSuccessful());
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
        assertTrue(new AnswerState(star, true).isNewAndCorrectNonSecretAnswer());
        star.unlock();
        game.getPuzzleProgressTracker().updatePuzzleProgress(puzzle, star);
        assertEquals(1, game.getPuzzleProgressTracker().getPuzzleProgress("4").unlockedAnswers.persistingAnswers.size());

        // The same word again is found but already answered; a wrong word is not an answer.
        AnswerState repeated = new AnswerState(star, true);
        assertTrue(repeated.isUnlocked);
        assertFalse(repeated.isNewAndCorrectNonSecretAnswer());
        assertFalse(checker.isAnswerCorrect("RAST"));

        AnswerState secret = new AnswerState(puzzle.answers.getAnswerWithAnswerString("TSAR"), true);
        assertTrue(secret.isSecret);
        assertFalse(secret.isNewAndCorrectNonSecretAnswer());

        assertFalse(game.getPuzzleProgressTracker().isPuzzleCompleted(puzzle));
        for (Answer answer : puzzle.answers.getAnswers(false)) {
            answer.unlock();
            game.getPuzzleProgressTracker().updatePuzzleProgress(puzzle, answer);
        }
        // Secret words may stay locked.
        assertTrue(game.getPuzzleProgressTracker().isPuzzleCompleted(puzzle));
    }

    @Test
    public void levelAndPackProgressAdvanceAndAreKeptOnDisk() {
        GameHandler game = GameHandler.sharedInstance();
        LevelProgressTracker tracker = game.getLevelProgressTracker();
        for (String level : new String[]{"1", "2", "3"}) {
            tracker.completeLevel(level);
        }
        tracker.save();
        PacksProgressTracker packs = PacksProgressTracker.sharedInstance();
        packs.setCurrentPack(packs.getPackInfoForPuzzle("3"));
        packs.completeCurrentPack();
        UserManager.sharedInstance().addCompletedPackIdentifier("1");
        packs.unlockNextPackForCurrentPack();
        UserManager.sharedInstance().saveUser();
        assertTrue(UserManager.sharedInstance().getCompletedPackIdentifiers().contains("1"));
        assertTrue(UserManager.sharedInstance().getUnlockedPackIdentifiers().contains("2"));

        LevelProgressTracker reloaded = new LevelProgressTracker(RuntimeEnvironment.getApplication(), PuzzleManager.sharedInstance().getAllLevelInfosArray());
        reloaded.load(progress -> { });
        assertTrue(reloaded.isLevelCompleted("3"));
        assertFalse(reloaded.isLevelCompleted("4"));
    }

    @Test
    public void coinsAreEarnedAndSpentOnTheThreeHintsAtTheConfigPrices() {
        GameHandler game = GameHandler.sharedInstance();
        UserManager user = UserManager.sharedInstance();
        HintsManager hints = game.getHintsManager();
        Puzzle puzzle = puzzle("5");
        user.addUserCoins(200);

        // Reveal a letter: the hints manager picks the answer and letter.
        hints.answerModels = puzzle.answers;
        hints.createAnswerDictionary();
        Answer answer = hints.getAnswerToUnlockHint();
        answer.unlockLetterByHintAtIndex(hints.getIndexOfLetterToUnlock());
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
        assertEquals(25, user.getCoinCount());
        // Too few coins for another mega reveal: the balance never goes below zero.
        user.addUserCoins(-hints.revealItemPrice);
        assertEquals(0, user.getCoinCount());
    }

    @Test
    public void todaysDailyPuzzleIsChosenAndItsStarsCounted() {
        DailyPuzzleManager daily = DailyPuzzleManager.sharedInstance();
        LevelInfo today = daily.getDailyPuzzleBaseOnDeviceDate();
        assertNotNull(today);
        assertTrue(today.identifier.startsWith("100"));
        assertEquals(25, daily.getDailyPuzzleCoinReward());

        DailyPuzzleRewardsManager stars = DailyPuzzleRewardsManager.sharedInstance();
        stars.onPlayCalendarPuzzle(2);
        stars.hasCompletedDailyPuzzle(3);
        assertEquals(3, stars.getCollectedStars());
        stars.onCompleteRewardsAnimation();
        assertEquals(3, stars.getCollectedStarsArray().get(2).intValue());
        // The same day again with fewer stars earns nothing more.
        stars.hasCompletedDailyPuzzle(2);
        assertEquals(0, stars.getCollectedStars());
    }

    @Test
    public void finishedLevelsFillThePiggyBank() {
        int before = GameHandler.sharedInstance().getPiggyBankManager().getPiggyBankLevelCounter();
        GameHandler.sharedInstance().getPiggyBankManager().incrementPiggyBankLevelCounter();
        assertEquals(before + 1, GameHandler.sharedInstance().getPiggyBankManager().getPiggyBankLevelCounter());
    }

    @Test
    public void flyerRankRisesWithPoints() {
        FlyerProgressionManager flyer = GameHandler.sharedInstance().getFlyerProgressionManager();
        String first = flyer.getUserRating().getRank().rankName;
        for (int i = 0; i < 3; i++) {
            flyer.addFlyerPointOnIslandFinish();
        }
        assertTrue(flyer.attempUserRankUp());
        assertFalse(first.equals(flyer.getUserRating().getRank().rankName));
    }

    @Test
    public void localNotificationsAreScheduledFromTheConfigWhenTheAppGoesToTheBackground() {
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
        game.resetGame(false);
        assertFalse(game.getLevelProgressTracker().isLevelCompleted("1"));
        assertEquals(0, UserManager.sharedInstance().getCoinCount());
    }
}
