package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.generatedservices.dailyPuzzle.SubmitScoreService;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.dialogs.GameServersTest;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleLeaderBoardsManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DailyPuzzleProfile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

/** The daily puzzle's leaderboard, kept and ranked by the stand-in of its server (stubs/com/alvolor/standin). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyPuzzleLeaderboardTest {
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
    public void theInformationScreensLeaderboardShowsThePlayersScoreAfterADailyPuzzleAmongAnotherPlayers() throws Exception {
        TitleActivity title = titleAfterAnotherPlayersScore("player-2", 7, "{\"tournamentPlayerName\":\"Rival\",\"tournamentProfilePictureID\":\"1\"}");
        DailyPuzzleLeaderBoardsManager leaderboard = DailyPuzzleLeaderBoardsManager.getInstance();

        DailyPuzzleActivityUpdated daily = GameScreens.dailyPuzzleFromTheTitle(title);
        GameScreens.swipeAnswers(daily.letterDishFragment, daily.mAnswers);
        // the puzzle's dolphin words found score in the event
        int score = leaderboard.getPlayerProfile().getCurrentScore();
        assertTrue(score > 0);

        // the completed puzzle's popups closed, its screen goes back to the information screen
        for (int i = 0; i < 10 && shadowOf(daily).peekNextStartedActivity() == null; i++) {
            Fragment gift = daily.getActiveDialog("DIALOG_TIARAS_GIFT");
            if (gift != null && gift.getView() != null) {
                gift.requireView().findViewById(R.id.closeButton).performClick();
            }
            GameScreens.settle();
        }
        DailyPuzzleInformationActivity information = GameScreens.follow(daily, DailyPuzzleInformationActivity.class);
        GameServersTest.waitFor(() -> leaderboard.getScoreList().stream().anyMatch(row -> "player-1".equals(row.getKaUserId())));
        GameScreens.tap(information, R.id.leaderboardsButton);
        ListView list = information.getActiveDialog("DIALOG_DAILY_PUZZLE_LEADERBOARD").requireView().findViewById(R.id.leaderboardListView);
        ArrayList<String> rows = new ArrayList<>();
        int lastScore = Integer.MAX_VALUE;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DailyPuzzleProfile row = (DailyPuzzleProfile) list.getAdapter().getItem(i);
            rows.add(row.getPlayerName() + " " + row.getCurrentScore());
            assertTrue(rows.toString(), row.getCurrentScore() <= lastScore);
            lastScore = row.getCurrentScore();
        }
        // the leaderboard's two players, ranked among the config's dummy players
        assertTrue(rows.toString(), rows.contains("Rival 7") && rows.contains(UserManager.sharedInstance().getPlayerProfileName() + " " + score));
    }

    /** Another player whose entry has no picture, as the server's sample entry has none, shows on the leaderboard. */
    @Test
    public void anotherPlayerWithoutAPictureShowsOnTheInformationScreensLeaderboard() throws Exception {
        TitleActivity title = titleAfterAnotherPlayersScore("player-3", 5, "{\"tournamentPlayerName\":\"Castaway\",\"tournamentProfilePictureID\":\"\"}");
        DailyPuzzleLeaderBoardsManager leaderboard = DailyPuzzleLeaderBoardsManager.getInstance();

        GameScreens.tap(title, R.id.dailyPuzzleButton);
        GameScreens.follow(title, DailyPuzzleInformationActivity.class);
        GameServersTest.waitFor(() -> leaderboard.getScoreList().stream().anyMatch(row -> "player-3".equals(row.getKaUserId())));
    }

    /** A returning player's title screen, once another player has sent the given score to the daily puzzle's event. */
    private static TitleActivity titleAfterAnotherPlayersScore(String player, int score, String profile) throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        // The game server's login can't be reached (its address is hidden in the code): the player
        // is one whose earlier login the device kept; the title asks for the event on coming back.
        KaPlatformUser.getLocalPlayer().updateWithData(new JSONObject().put("kaUserId", "player-1").put("authToken", "token-1"));
        GameScreens.comeBack();
        DailyPuzzleLeaderBoardsManager leaderboard = DailyPuzzleLeaderBoardsManager.getInstance();
        GameServersTest.waitFor(() -> !leaderboard.getJSON().optString("dailyPuzzleEventId").isEmpty());
        // the config has no event of the daily puzzle's own: it plays in the first server event
        String event = GameHandler.sharedInstance().getConfig().serverEvents.getJSONObject(0).getString("eventKey");
        GameServersTest.submitted(new SubmitScoreService(player, "token-" + player.substring(7), GameHandler.sharedInstance().getConfig().flight, "global", score,
                event, profile));
        return title;
    }
}
