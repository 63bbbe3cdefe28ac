package com.alvolor.wordxbeachandroid.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.generatedservices.tournament.SubmitBracketScoreService;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.Service;
import com.alvolor.sharedlibs.service.ServiceQueryResultHandler;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.IslandSelectActivity;
import com.alvolor.wordxbeachandroid.activities.LevelListActivity;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsConfig;
import com.alvolor.wordxbeachandroid.managers.timelimitediap.TimeLimitedIAPNotificationsConfig;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentEventManager;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;
import com.alvolor.wordxbeachandroid.systems.config.ConfigHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The game's servers, answered by the stand-in on this machine (stubs/com/alvolor/standin), from the
 * launcher in one game start: the config refresh that about us then shows (its notification rows
 * kept, also for the next start), the tournament's bracket with the player's submitted score, and
 * the cross promo of the deals server's game.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameServersTest {
    private PlatformStandInServer server;

    @Before
    public void startTheServer() throws Exception {
        server = PlatformStandInServer.startAtSetting();
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    @Test
    public void theServedConfigInAboutUsAndThePlayersScoreInTheTournamentsBracket() throws Exception {
        TitleActivity title = Popups.titleScreen();
        aboutUsShowsTheServedConfigsFlightAfterTheRefresh(title);
        theRefreshedConfigAndTheCacheTheNextStartReadsKeepEveryNotificationRow();
        // The game server's login can't be reached (its address is hidden in the code): the player
        // is one whose earlier login the device kept.
        KaPlatformUser.getLocalPlayer().updateWithData(new JSONObject().put("kaUserId", "player-1").put("authToken", "token-1"));
        title = tournamentLeaderboardShowsThePlayersSubmittedScoreInItsBracket(title);
        crossPromoShowsTheDealsGameAndATapOpensItsStorePage(title);
    }

    /**
     * The player's row in the bracket still holds the picture the player had before picking another
     * on this device: the bracket fetched shows, and the player keeps, the picture picked.
     */
    @Test
    public void aPictureThePlayerPickedStaysWhenTheirBracketRowHoldsTheOldOne() throws Exception {
        Popups.titleScreen();
        KaPlatformUser.getLocalPlayer().updateWithData(new JSONObject().put("kaUserId", "player-1").put("authToken", "token-1"));
        TournamentEventManager tournament = GameHandler.sharedInstance().getTournamentEventManager();
        submitted(new SubmitBracketScoreService("player-1", "token-1", tournament.flight, "global", 3,
                tournament.getCurrentEventKey(), "{\"tournamentPlayerName\":\"Me\",\"tournamentProfilePictureID\":\"1\"}"));
        UserManager.sharedInstance().updatePlayerProfile(5, UserManager.sharedInstance().getPlayerProfileName());

        tournament.fetchBracketScores();
        waitFor(() -> tournament.bracketScores.stream().anyMatch(p -> "player-1".equals(((TournamentProfile) p).getKaUserId())
                && ((TournamentProfile) p).getCurrentScore() == 3));
        assertEquals(5, tournament.getPlayerProfile().getProfilePicture().getImageID());
        assertEquals(5, UserManager.sharedInstance().getPlayerProfileImageID());
    }

    private static void aboutUsShowsTheServedConfigsFlightAfterTheRefresh(TitleActivity title) throws Exception {
        waitFor(() -> !GameHandler.sharedInstance().getConfig().isUsingBinaryConfig());
        Popups.tap(title.findViewById(R.id.menuButton));
        Popups.tap(Popups.shown(title, "DIALOG_PAUSE_MENU").findViewById(R.id.settings_about_us_button));
        View about = Popups.shown(title, "DIALOG_ABOUT_US");
        String details = ((TextView) about.findViewById(R.id.about_us_layout_flights_detail_textview)).getText().toString();
        // the manifest's version, the flight the stand-in gave this device, the date of the update
        assertTrue(details, details.startsWith("1.0") && details.contains("   1   "));
        assertFalse(details, details.contains("Config not updated"));
        Popups.tap(about.findViewById(R.id.about_us_popup_closeButton));
        Popups.tap(Popups.shown(title, "DIALOG_PAUSE_MENU").findViewById(R.id.settings_close_button));
    }

    /** The five local notification rows and the welcome pack's time-limited one. */
    private static void theRefreshedConfigAndTheCacheTheNextStartReadsKeepEveryNotificationRow() throws Exception {
        ConfigHandler configs = GameHandler.sharedInstance().getConfigHandler();
        JSONObject[] cached = new JSONObject[1];
        // the refreshed config is written to the cache on a thread of its own
        waitFor(() -> (cached[0] = SaveFileHelper.loadDataAsJSONObject(configs.context, "configwordBeachAndroidConfig.json")) != null
                && configs.config.localNotifications.toString().equals(String.valueOf(cached[0].optJSONArray("localNotifications"))));
        assertEquals(5, configs.config.localNotificationsConfig.notifications.size());
        assertEquals(1, configs.config.timeLimitedIAPNotificationsConfig.notificationDataList.size());
        assertEquals(5, new LocalNotificationsConfig(cached[0].getJSONArray("localNotifications"), configs.context).notifications.size());
        assertEquals(1, new TimeLimitedIAPNotificationsConfig(cached[0].getJSONArray("timeLimitedIapNotifications"), configs.context).notificationDataList.size());
    }

    /**
     * Another player has joined the event's bracket; the player's level in the tournament submits
     * its score, and the leaderboard shows both, ranked, among the game's dummy players.
     */
    private static TitleActivity tournamentLeaderboardShowsThePlayersSubmittedScoreInItsBracket(TitleActivity title) throws Exception {
        TournamentEventManager tournament = GameHandler.sharedInstance().getTournamentEventManager();
        submitted(new SubmitBracketScoreService("player-2", "token-2", tournament.flight, "global", 40,
                tournament.getCurrentEventKey(), "{\"tournamentPlayerName\":\"Rival\",\"tournamentProfilePictureID\":\"1\"}"));

        Popups.tap(title.findViewById(R.id.tournamentIconFragment));
        Popups.tap(Popups.shown(title, "DIALOG_TOURNAMENT_TUTORIAL").findViewById(R.id.playButton));
        PuzzleActivity puzzle = GameScreens.follow(title, PuzzleActivity.class);
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        for (String word : new String[] {"OCEAN", "CANOE", "ONCE", "CONE", "CANE"}) {
            GameScreens.swipe(dish, word);
        }
        waitFor(() -> tournament.bracketScores.stream().anyMatch(p -> "player-2".equals(((TournamentProfile) p).getKaUserId())));

        Popups.tap(puzzle.findViewById(R.id.backButton));
        LevelListActivity levels = GameScreens.follow(puzzle, LevelListActivity.class);
        Popups.tap(levels.findViewById(R.id.backButton));
        IslandSelectActivity islands = GameScreens.follow(levels, IslandSelectActivity.class);
        Popups.tap(islands.findViewById(R.id.backButton));
        title = GameScreens.follow(islands, TitleActivity.class);
        GameScreens.settle();

        Popups.tap(title.findViewById(R.id.tournamentIconFragment));
        View leaderboard = Popups.shown(title, "DIALOG_TOURNAMENT_LEADERBOARD");
        ListView list = leaderboard.findViewById(R.id.leaderboardListView);
        ArrayList<String> rows = new ArrayList<>();
        int lastScore = Integer.MAX_VALUE;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TournamentProfile row = (TournamentProfile) list.getAdapter().getItem(i);
            rows.add(row.getPlayerName() + " " + row.getCurrentScore());
            assertTrue(rows.toString(), row.getCurrentScore() <= lastScore);
            lastScore = row.getCurrentScore();
        }
        // the bracket's two players, ranked among the config's dummy players
        assertEquals(rows.toString(), 2 + GameHandler.sharedInstance().getTournamentDummyProfileManager().getMaxDummies(), rows.size());
        assertTrue(rows.toString(), rows.contains("Rival 40") && rows.contains(UserManager.sharedInstance().getPlayerProfileName() + " 5"));
        Popups.tap(leaderboard.findViewById(R.id.leaderboardBackButton));
        return title;
    }

    /** The deals server's game, fetched at the game's start, on the title screen opened since. */
    private static void crossPromoShowsTheDealsGameAndATapOpensItsStorePage(TitleActivity title) {
        View promo = title.findViewById(R.id.crossPromoFragment);
        assertEquals(View.VISIBLE, promo.getVisibility());
        assertEquals("Beach Crossword", ((TextView) promo.findViewById(R.id.crossPromoGameTitle)).getText().toString());
        promo.findViewById(R.id.crossPromoVideo).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent store = shadowOf(title).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.beachcrossword", store.getDataString());
    }

    /** Sends the request, as another player's game would, and waits for the server's answer. */
    public static void submitted(Service service) throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        service.resultHandler = new ServiceQueryResultHandler() {
            @Override
            public void onComplete(QueryResult result) {
                answered.countDown();
            }

            @Override
            public void onError(Throwable throwable) {
            }
        };
        service.executeOnBackground();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
    }

    /** Runs the main looper until the condition holds: the servers answer on their own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
