package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.fragments.HintButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealWithLocationButtonFragment;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgress;
import com.alvolor.wordxbeachandroid.ui.views.LetterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PuzzleActivityTest {

    /**
     * The first launch opens the intro level (letters S, U, N; answers US and SUN) with the
     * starting reward popup, whose collect button pays the config's starting coins once. Then the
     * intro tutorial guides US, then SUN. A word that is not an answer is refused and counted as
     * incorrect, a found word swiped again counts once, and the last answer completes the level
     * and the tutorial and shows the level complete popup, whose next button opens level 2. The
     * next start opens the title screen.
     */
    @Test
    public void swipingEveryAnswerOnTheLetterDishCompletesTheLevelAndThePopupsNextButtonOpensTheNextLevel() throws Exception {
        PuzzleActivity puzzle = GameScreens.follow(GameScreens.launch(), PuzzleActivity.class);
        assertEquals("the splash opens the intro level", "1", puzzle.mPuzzleIdentifier);
        int startingCoins = GameHandler.sharedInstance().getConfig().gameConfig.getInt("userInitialCoins");
        assertEquals(0, UserManager.sharedInstance().getCoinCount());
        Fragment startingReward = puzzle.getActiveDialog("DIALOG_STARTING_REWARD");
        assertNotNull("a new player gets the starting reward popup", startingReward);
        startingReward.requireView().findViewById(R.id.welcomeGiftButton).performClick();
        GameScreens.settle();
        assertNull(puzzle.getActiveDialog("DIALOG_STARTING_REWARD"));
        puzzle.checkPendingCoinsRewardManager(); // the next launch's payout of coins a popup left pending
        assertEquals("collect pays the starting coins once", startingCoins, UserManager.sharedInstance().getCoinCount());
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        PuzzleProgress progress = GameHandler.sharedInstance().getPuzzleProgressTracker().getPuzzleProgress("1");
        View guide = puzzle.findViewById(R.id.miniDialogue);
        TextView guideText = puzzle.findViewById(R.id.miniDialogueTextView);
        assertEquals("then the intro tutorial's guide shows", View.VISIBLE, guide.getVisibility());
        assertTrue("and asks for US", guideText.getText().toString().endsWith("\nUS"));
        assertEquals("with no way out of the level", View.GONE, puzzle.findViewById(R.id.backButton).getVisibility());

        GameScreens.swipe(dish, "NS");
        assertEquals("a wrong word finds nothing", 0, progress.unlockedAnswers.persistingAnswers.size());
        assertEquals("and counts as incorrect", 1, progress.incorrectCount);
        assertTrue(guideText.getText().toString().endsWith("\nUS"));

        GameScreens.swipe(dish, "US");
        assertEquals("US ends the guide's first step", View.GONE, guide.getVisibility());
        GameScreens.swipe(dish, "US");
        assertEquals("a word found twice counts once", 1, progress.unlockedAnswers.persistingAnswers.size());
        assertFalse(GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted("1"));
        assertNull(puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE"));
        assertEquals("five seconds later the guide shows again", View.VISIBLE, guide.getVisibility());
        assertTrue("and asks for SUN", guideText.getText().toString().endsWith("\nSUN"));

        GameScreens.swipe(dish, "SUN");
        assertTrue("the level is complete", GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted("1"));
        assertEquals("and so is the tutorial", View.GONE, guide.getVisibility());
        assertNotNull("the level complete popup shows", puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE"));

        GameScreens.tapNextOnLevelCompletePopup(puzzle);
        assertEquals("the next level is loaded in place", "2", puzzle.mPuzzleIdentifier);
        StringBuilder letters = new StringBuilder();
        for (LetterView letter : dish.letterDishManager.letterViewsInDish()) {
            letters.append(letter.letterValue.toUpperCase());
        }
        assertEquals("with its letters on the dish", "MAT", letters.toString());
        for (int id : new int[] {R.id.letterDishFragment, R.id.answersViewFragment, R.id.levelInfoText}) {
            assertEquals("the dish, grid and level text come back in", 1f, puzzle.findViewById(id).getAlpha(), 0f);
        }
        assertEquals("and the way out", View.VISIBLE, puzzle.findViewById(R.id.backButton).getVisibility());
        GameScreens.swipe(dish, "MAT");
        assertEquals("its answers can be swiped", 1, GameHandler.sharedInstance().getPuzzleProgressTracker()
                .getPuzzleProgress("2").unlockedAnswers.persistingAnswers.size());
        GameScreens.follow(GameScreens.launch(), TitleActivity.class); // the next start skips the intro
    }

    /**
     * The starting reward popup of the first launch, its level screen made again from its saved
     * state (a rotation), still pays the config's starting coins once when collected.
     */
    @Test
    public void theStartingRewardPopupMadeAgainOnARotationStillPaysTheStartingCoinsOnce() throws Exception {
        PuzzleActivity puzzle = GameScreens.follow(GameScreens.launch(), PuzzleActivity.class);
        int startingCoins = GameHandler.sharedInstance().getConfig().gameConfig.getInt("userInitialCoins");
        puzzle = GameScreens.recreate(puzzle);
        puzzle.getActiveDialog("DIALOG_STARTING_REWARD").requireView().findViewById(R.id.welcomeGiftButton).performClick();
        GameScreens.settle();
        assertTrue(UserManager.sharedInstance().hasReceivedStartingReward());
        puzzle.checkPendingCoinsRewardManager(); // the next launch's payout of coins a popup left pending
        assertEquals(startingCoins, UserManager.sharedInstance().getCoinCount());
    }

    /**
     * Level 1 for a player past the intro: shuffle moves the letters for free; a hint uses a free
     * one in stock first, then costs the config's price; with fewer coins than the price it
     * reveals nothing and the store opens.
     */
    @Test
    public void hintsCostTheConfigsPriceShuffleIsFreeAndWithTooFewCoinsTheHintOpensTheStore() throws Exception {
        PuzzleActivity puzzle = GameScreens.levelFromTheTitle(0);
        UserManager user = UserManager.sharedInstance();
        int price = GameHandler.sharedInstance().getConfig().gameConfig.getInt("revealBoostPrice");
        View hintButton = ((HintButtonFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.hintButtonFragment)).getHintButton();
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        int coins = user.getCoinCount();

        ArrayList<Point> before = new ArrayList<>();
        for (LetterView letter : dish.letterDishManager.letterViewsInDish()) {
            before.add(new Point(letter.originalPosition));
        }
        GameScreens.tap(puzzle, R.id.shuffleButton);
        ArrayList<Point> after = new ArrayList<>();
        for (LetterView letter : dish.letterDishManager.letterViewsInDish()) {
            after.add(new Point(letter.originalPosition));
        }
        assertNotEquals("shuffle moves the letters", before, after);
        assertEquals("for free", coins, user.getCoinCount());

        StockManager stock = StockManager.sharedInstance();
        assertTrue("a free hint is in stock after the tutorial", stock.getBoostCountOfType(BoostType.BoostTypeReveal) > 0);
        int locked = puzzle.mAnswers.getNumberOfLockedLetters();
        hintButton.performClick();
        GameScreens.settle();
        assertTrue("a hint reveals a letter", puzzle.mAnswers.getNumberOfLockedLetters() < locked);
        assertEquals("a hint in stock costs no coins", coins, user.getCoinCount());

        stock.consumeBoostOfType(BoostType.BoostTypeReveal, stock.getBoostCountOfType(BoostType.BoostTypeReveal));
        user.addUserCoins(price);
        locked = puzzle.mAnswers.getNumberOfLockedLetters();
        hintButton.performClick();
        GameScreens.settle();
        assertTrue(puzzle.mAnswers.getNumberOfLockedLetters() < locked);
        assertEquals("without one it costs the config's price", coins, user.getCoinCount());

        user.addUserCoins(price - 1 - user.getCoinCount());
        locked = puzzle.mAnswers.getNumberOfLockedLetters();
        hintButton.performClick();
        GameScreens.settle();
        assertEquals("too few coins reveal nothing", locked, puzzle.mAnswers.getNumberOfLockedLetters());
        assertEquals(price - 1, user.getCoinCount());
        assertNotNull("the store opens", puzzle.getActiveDialog("DIALOG_IAP_STORE"));
    }

    /**
     * A finger lifted on the last letter of a word and put down there again starts the next word:
     * on level 1, US lifted on its S and then SUN from that S find both and complete the level.
     */
    @Test
    public void aWordStartedOnTheLetterWhereTheLastOneWasLiftedIsFound() throws Exception {
        PuzzleActivity puzzle = GameScreens.levelFromTheTitle(0);
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        long now = SystemClock.uptimeMillis();
        for (String word : new String[] {"US", "SUN"}) {
            for (int i = 0; i <= word.length(); i++) {
                LetterView letter = null;
                for (LetterView view : dish.letterDishManager.letterViewsInDish()) {
                    if (view.letterValue.equalsIgnoreCase(String.valueOf(word.charAt(Math.min(i, word.length() - 1))))) {
                        letter = view;
                    }
                }
                int half = letter.getLayoutParams().width / 2;
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i < word.length() ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                dish.letterInputView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, letter.originalPosition.x + half, letter.originalPosition.y + half, 0));
            }
            GameScreens.settle();
        }
        assertTrue("SUN is found", GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted(puzzle.mPuzzleIdentifier));
    }

    /**
     * A touch on the hint button that is cancelled, as when a parent takes the gesture, is no
     * tap: it uses no hint and reveals nothing.
     */
    @Test
    public void aCancelledTouchOnTheHintButtonUsesNoHint() throws Exception {
        PuzzleActivity puzzle = GameScreens.levelFromTheTitle(0);
        View hintButton = ((HintButtonFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.hintButtonFragment)).getHintButton();
        int hints = StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal);
        int locked = puzzle.mAnswers.getNumberOfLockedLetters();
        long now = SystemClock.uptimeMillis();
        hintButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        hintButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        GameScreens.settle();
        assertEquals("nothing is revealed", locked, puzzle.mAnswers.getNumberOfLockedLetters());
        assertEquals("no hint is used", hints, StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal));
    }

    /**
     * Level 6, past the reveal-with-location tutorial: the player's first use of that reveal skips
     * the coin check, so with no boost in stock and fewer coins than its price it reveals the
     * letter box tapped for free and keeps the player's coins.
     */
    @Test
    public void theFirstRevealWithLocationWithNoBoostAndTooFewCoinsIsFree() throws Exception {
        PuzzleActivity puzzle = GameScreens.levelFromTheTitle(5);
        UserManager user = UserManager.sharedInstance();
        StockManager stock = StockManager.sharedInstance();
        int price = GameHandler.sharedInstance().getConfig().gameConfig.getInt("revealLocationPrice");
        assertFalse("the player has not used it yet", user.getHasAnsweredFirstRevealWithLocation());
        stock.consumeBoostOfType(BoostType.BoostTypeRevealLocation, stock.getBoostCountOfType(BoostType.BoostTypeRevealLocation));
        user.addUserCoins(price - 1 - user.getCoinCount());
        int locked = puzzle.mAnswers.getNumberOfLockedLetters();

        ((RevealWithLocationButtonFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.revealWithLocationButtonFragment)).getHintButton().performClick();
        GameScreens.settle();
        ArrayList<View> boxes = ReflectionHelpers.getField(puzzle, "revealWithLocationHintLetterBoxes");
        assertFalse("the letter boxes can be picked", boxes.isEmpty());
        long now = SystemClock.uptimeMillis();
        boxes.get(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        boxes.get(0).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        GameScreens.settle();
        assertTrue("the box tapped is revealed", puzzle.mAnswers.getNumberOfLockedLetters() < locked);
        assertTrue(user.getHasAnsweredFirstRevealWithLocation());
        assertEquals("for free", price - 1, user.getCoinCount());
    }

    /**
     * Level 3, the last of the first pack, opened from the title screen: its level complete
     * popup's next button credits the config's pack reward and opens island select, whose new
     * pack popup's unlock opens the next pack's first level.
     */
    @Test
    public void thePacksLastLevelCompletePopupsNextButtonCreditsThePackRewardAndOpensIslandSelect() throws Exception {
        PuzzleActivity puzzle = GameScreens.levelFromTheTitle(2);
        assertEquals("the title's play button opens the next level", "3", puzzle.mPuzzleIdentifier);
        assertNull("a player who has received the starting reward gets no popup", puzzle.getActiveDialog("DIALOG_STARTING_REWARD"));
        int coins = UserManager.sharedInstance().getCoinCount();
        int reward = GameHandler.sharedInstance().getConfig().gameConfig.getInt("packCompleteReward");

        GameScreens.swipeAnswers(puzzle);
        assertEquals("the popup credits nothing yet", coins, UserManager.sharedInstance().getCoinCount());
        GameScreens.tapNextOnLevelCompletePopup(puzzle);
        assertEquals("the pack reward is credited", coins + reward, UserManager.sharedInstance().getCoinCount());
        assertTrue("the completed pack is kept for the next start", UserManager.sharedInstance().getCompletedPackIdentifiers().contains("1"));
        IslandSelectActivity islandSelect = GameScreens.follow(puzzle, IslandSelectActivity.class);
        GameScreens.settle();
        assertNotNull("the islands show their pictures", ((ImageView) islandSelect.findViewById(R.id.islandLevelLayoutBackground)).getDrawable());
        Fragment unlock = islandSelect.getActiveDialog("DIALOG_BEACH_UNLOCK");
        assertNotNull("the new pack popup shows", unlock);
        assertNotNull("with the pack's picture", ((ImageView) unlock.requireView().findViewById(R.id.beach_unlock_image)).getDrawable());
        unlock.requireView().findViewById(R.id.beach_unlock_button).performClick();
        GameScreens.settle();
        PuzzleActivity next = GameScreens.follow(islandSelect, PuzzleActivity.class);
        assertEquals("its unlock opens the next pack's first level", "4", next.mPuzzleIdentifier);
        assertEquals("4", PacksProgressTracker.sharedInstance().getCurrentPack().levelInfoArray.getLevelInfo(1).identifier);
    }

    /**
     * The level screen's back button opens the level list, whose back button opens island select,
     * where a pack opens its level list, where a level opens.
     */
    @Test
    public void theLevelScreensBackOpensTheLevelListWhoseBackOpensIslandSelectWhereAPacksLevelOpens() throws Exception {
        PuzzleActivity puzzle = GameScreens.levelFromTheTitle(0);
        GameScreens.tap(puzzle, R.id.backButton);
        LevelListActivity levelList = GameScreens.follow(puzzle, LevelListActivity.class);
        GameScreens.settle();
        GameScreens.tap(levelList, R.id.backButton);
        IslandSelectActivity islandSelect = GameScreens.follow(levelList, IslandSelectActivity.class);
        GameScreens.settle();
        GameScreens.tapFirst(islandSelect.findViewById(R.id.islandSelectListView));
        LevelListActivity packLevels = GameScreens.follow(islandSelect, LevelListActivity.class);
        GameScreens.settle();
        GameScreens.tapFirst(packLevels.findViewById(R.id.levelsListView));
        PuzzleActivity level = GameScreens.follow(packLevels, PuzzleActivity.class);
        assertEquals(PacksProgressTracker.sharedInstance().getCurrentPack().levelInfoArray.getLevelInfo(1).identifier, level.mPuzzleIdentifier);
    }

    /**
     * Closing a level complete popup frees the images it decoded for itself, not the resources'
     * shared bitmap of the popup background: the next level's popup and then the store, which
     * show that background too, still draw.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void levelCompletePopupsInARowAndThenTheStoreDrawTheirSharedBackground() throws Exception {
        PuzzleActivity puzzle = GameScreens.levelFromTheTitle(0);
        for (int level = 0; level < 2; level++) {
            GameScreens.swipeAnswers(puzzle);
            draw(puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE"));
            GameScreens.tapNextOnLevelCompletePopup(puzzle);
        }
        GameScreens.tap(puzzle, R.id.coinToolbarBigTapbox);
        draw(puzzle.getActiveDialog("DIALOG_IAP_STORE"));
    }

    /** Draws the popup's window as the display does. */
    private static void draw(Fragment popup) {
        View window = ((DialogFragment) popup).requireDialog().getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
