package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.ui.views.LetterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as the launcher does and drives its screens: the tests of the screens share it.
 */
public final class GameScreens {
    private GameScreens() {
    }

    /**
     * Launches SplashActivity from the launcher intent and waits until it has loaded the game and
     * opened the next screen. The game's classes live as long as the test JVM, so a later test
     * finds GameHandler loaded: the splash's own hand-off is what tells that this launch is done.
     */
    public static SplashActivity launch() throws InterruptedException {
        if (launchedIn != RuntimeEnvironment.getApplication()) {
            // A test's first launch is a fresh process's, whose error log holds only the reports
            // in its new data folder: the ones an earlier test left unsent are not carried over.
            launchedIn = RuntimeEnvironment.getApplication();
            KaErrorLog.sharedInstance = null;
        }
        ShadowChoreographer.setPaused(true); // until the first idle(), as in follow()
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        SplashActivity splash = controller.get();
        shown = splash;
        controllers.put(splash, controller);
        for (int i = 0; i < 3000 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue("the game loads", GameHandler.isLoaded());
        return splash;
    }

    /** The application of the last launch: each test has its own. */
    private static android.app.Application launchedIn;

    /**
     * Starts the game for a player who has finished the intro level: the first launch loads the
     * game (and opens the intro), the player is marked as past the intro and the tutorials of the
     * levels played and as having received the starting reward, and the next launch opens the
     * title screen.
     */
    public static TitleActivity launchReturningPlayer() throws InterruptedException {
        return launchReturningPlayer(0);
    }

    /** As launchReturningPlayer(), for a player who has also completed the first levels. */
    public static TitleActivity launchReturningPlayer(int levelsCompleted) throws InterruptedException {
        SplashActivity first = launch();
        while (shadowOf(first).getNextStartedActivity() != null) {
            // the intro level the first launch opened is not visited
        }
        UserManager.sharedInstance().setUserHasFinishIntroTutorial(true);
        UserManager.sharedInstance().setUserHasReceivedStartingReward(true);
        // the tutorials of the levels it has played: the level screen's shuffle and hints, the
        // title screen's flares, daily puzzle and tournament
        UserManager.sharedInstance().setUserHasFinishedShuffleAndHintsTutorial(seen("2", levelsCompleted));
        UserManager.sharedInstance().setUserHasFinishedFlareTitleScreenTutorial(seen("11", levelsCompleted));
        UserManager.sharedInstance().setUserHasFinishDailyPuzzleTutorial(seen("14", levelsCompleted));
        UserManager.sharedInstance().setUserHasFinishedTournamentTitleScreenTutorial(seen("17", levelsCompleted));
        // and those of the level screen's reveal buttons, money word and flare, and the word search
        UserManager.sharedInstance().setUserHasFinishedRevealItemTutorial(seen("6", levelsCompleted));
        UserManager.sharedInstance().setUserHasFinishedRevealItemWithLocationTutorial(seen("8", levelsCompleted));
        UserManager.sharedInstance().setUserHasFinishedMoneyWordTutorial(seen("5", levelsCompleted));
        UserManager.sharedInstance().setUserHasFinishedFlareGameScreenTutorial(seen("12", levelsCompleted));
        UserManager.sharedInstance().setUserHasFinishedWordSearchTitleScreenTutorial(seen("16", levelsCompleted));
        UserManager.sharedInstance().saveUser();
        LevelProgressTracker levels = GameHandler.sharedInstance().getLevelProgressTracker();
        ArrayList<LevelInfo> arranged = PuzzleManager.sharedInstance().getAllLevelInfosArray().getArrangedLevelInfoByIdentifier();
        for (LevelInfo level : arranged.subList(0, levelsCompleted)) {
            levels.completeLevel(level.identifier);
        }
        // as the level screen does when a level is completed
        levels.unlockLevel(arranged.get(levelsCompleted).identifier);
        levels.setLatestUnsolvedLevel(arranged.get(levelsCompleted).identifier);
        levels.setCurrentLevelIdentifier(arranged.get(levelsCompleted).identifier);
        levels.save();
        return follow(launch(), TitleActivity.class);
    }

    private static boolean seen(String tutorial, int levelsCompleted) {
        return GameHandler.sharedInstance().getTutorialInfoManager().getTutorialInfo(tutorial).levelTrigger <= levelsCompleted;
    }

    /** Runs what is due and the next frame. */
    static void idle() {
        idleFor(ShadowChoreographer.getFrameDelay());
    }

    /**
     * Runs the main looper for the given time with frames only as its clock moves on: a tutorial's
     * endless animation asks for a frame after each frame, and frames that moved the clock on
     * themselves would keep the looper busy for ever.
     */
    private static void idleFor(java.time.Duration time) {
        ShadowChoreographer.setPaused(true);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(time);
        } finally {
            ShadowChoreographer.setPaused(false);
            // a frame asked for meanwhile comes at its time, as the looper's next message
            long frameIn = ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis();
            if (frameIn > 0) {
                ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(frameIn));
            }
        }
    }

    /** A returning player who has completed that many levels taps the title screen's play button. */
    public static PuzzleActivity levelFromTheTitle(int levelsCompleted) throws InterruptedException {
        TitleActivity title = launchReturningPlayer(levelsCompleted);
        settle();
        tap(title, R.id.titlePlayLayout);
        PuzzleActivity puzzle = follow(title, PuzzleActivity.class);
        settle();
        return puzzle;
    }

    /** A phone tells a new network callback of the network it is on; Robolectric's does not. */
    public static void reportTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    /** Lets the screen's delayed work (animations, queued popups) run: four seconds of the main looper's clock. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            idleFor(java.time.Duration.ofMillis(100));
            drawFrame();
        }
    }

    /** Settles until the condition holds (a server's answer comes in on its own thread meanwhile), for up to twenty seconds. */
    public static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The screens launched or opened and not destroyed, with the controllers that drive them. */
    private static final HashMap<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** The screen in front: the one launched or opened last. */
    private static Activity shown;

    /**
     * Draws the screen in front, as the display does on every frame. Robolectric's windows have no
     * surface, so nothing draws them otherwise, and a layout animation (the level list's and
     * island select's transitions) only runs and ends while its view group is drawn.
     */
    private static void drawFrame() {
        if (shown == null || shown.isFinishing() && shown.isDestroyed()) {
            return;
        }
        View decor = shown.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            // A frame's views read the frame time from their window (the drawing time a view
            // animation advances by); the window sets it before each frame it draws.
            Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
            if (attachInfo != null) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            }
            decor.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    /** The screen in front comes back, as after another app (the system's settings) had the front. */
    public static void comeBack() {
        ShadowChoreographer.setPaused(true); // until settle()
        controllers.get(shown).pause().stop().restart().start().resume().postResume();
        settle();
    }

    /** The screen in front is made again from its saved state, as Android does on a rotation. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        ActivityController<?> controller = controllers.remove(screen);
        controller.recreate();
        shown = controller.get();
        controllers.put(shown, controller);
        settle();
        return (T) shown;
    }

    /** Opens the screen that the activity started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        ShadowChoreographer.setPaused(true); // until idle()
        ArrayList<String> started = new ArrayList<>();
        Intent next;
        Intent found = null;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            started.add(next.getComponent().getShortClassName());
            if (screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        if (found == null || started.size() != 1) {
            fail(from.getClass().getSimpleName() + " did not open just " + screen.getSimpleName() + ": " + started);
        }
        // A screen that finished itself is destroyed once the next one shows, as Android does.
        if (from.isFinishing() && controllers.containsKey(from)) {
            controllers.remove(from).pause().stop().destroy();
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, found).setup();
        T opened = controller.get();
        shown = opened;
        controllers.put(opened, controller);
        idle();
        return opened;
    }

    /** Taps the first view under root that reacts to a tap (a list's first cell, for instance). */
    static void tapFirst(View root) {
        View target = firstTappable(root);
        if (target == null) {
            fail("nothing to tap in " + root);
        }
        target.performClick();
        settle();
    }

    private static View firstTappable(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.isEnabled()) {
            return null;
        }
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstTappable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with the given id on the screen and lets the screen react. */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /** The title's daily puzzle button, then the information screen's play: today's daily puzzle. */
    static DailyPuzzleActivityUpdated dailyPuzzleFromTheTitle(TitleActivity title) {
        tap(title, R.id.dailyPuzzleButton);
        DailyPuzzleInformationActivity information = follow(title, DailyPuzzleInformationActivity.class);
        settle();
        return playDailyPuzzle(information);
    }

    /** The information screen's play button opens the day's puzzle. */
    static DailyPuzzleActivityUpdated playDailyPuzzle(DailyPuzzleInformationActivity information) {
        tap(information, R.id.playButton);
        DailyPuzzleActivityUpdated daily = follow(information, DailyPuzzleActivityUpdated.class);
        settle();
        return daily;
    }

    /** Swipes the letters of each still locked answer over the letter dish. */
    static void swipeAnswers(PuzzleActivity puzzle) {
        swipeAnswers((LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment), puzzle.mAnswers);
    }

    static void swipeAnswers(LetterDishFragment dish, AnswerArray answers) {
        for (Answer answer : new ArrayList<>(answers.getAnswers(false))) {
            if (!answer.isAlreadyUnlocked) {
                swipe(dish, answer.answerString);
            }
        }
    }

    /** Taps the next button of the level complete popup that the level screen shows. */
    static void tapNextOnLevelCompletePopup(WordBeachActivity screen) {
        Fragment popup = screen.getActiveDialog("DIALOG_LEVEL_COMPLETE");
        assertTrue("the level complete popup shows", popup != null);
        popup.requireView().findViewById(R.id.levelCompleteNextButton).performClick();
        settle();
    }

    public static void swipe(LetterDishFragment dish, String word) {
        View input = dish.letterInputView;
        ArrayList<LetterView> used = new ArrayList<>();
        long downTime = SystemClock.uptimeMillis();
        for (int i = 0; i < word.length(); i++) {
            Point center = letterCenter(dish, String.valueOf(word.charAt(i)), used);
            input.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, center.x, center.y, 0));
        }
        // The finger leaves the last letter before it lifts, as a real one does.
        Point away = awayFromLetters(dish);
        input.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, away.x, away.y, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, away.x, away.y, 0));
        settle();
    }

    private static Point awayFromLetters(LetterDishFragment dish) {
        View input = dish.letterInputView;
        for (Point corner : new Point[] {new Point(1, 1), new Point(input.getWidth() - 2, 1),
                new Point(1, input.getHeight() - 2), new Point(input.getWidth() - 2, input.getHeight() - 2)}) {
            if (dish.letterInputView.letterInputManager.letterViewAtPoint(corner) == null) {
                return corner;
            }
        }
        throw new AssertionError("the letters cover the dish's corners");
    }

    private static Point letterCenter(LetterDishFragment dish, String letter, ArrayList<LetterView> used) {
        for (LetterView view : dish.letterDishManager.letterViewsInDish()) {
            if (!used.contains(view) && letter.equalsIgnoreCase(view.letterValue)) {
                used.add(view);
                int half = view.getLayoutParams().width / 2;
                return new Point(view.originalPosition.x + half, view.originalPosition.y + half);
            }
        }
        throw new AssertionError("no letter " + letter + " on the dish");
    }
}
