/*
 * Drives the title screen through one long test whose steps share a single TitleActivity and the
 * game's shared managers, so each step sees what earlier steps left behind, such as sound and
 * music switched off or rank points already added. A server is started before the test and stopped
 * after it, and the network is reported as up. Each step opens a popup by tapping its button,
 * finds the popup by its dialog tag, and checks either its contents or the intent it started. Each
 * step then closes what it opened, so the next step starts from a bare title screen.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.IslandSelectActivity;
import com.alvolor.wordxbeachandroid.activities.LevelListActivity;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.SplashActivity;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentEventManager;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionManager;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRating;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The title screen's popups' jobs from the launcher, in one game start (a later start in the same
 * JVM may wait for ever on the game's loader thread), for a player who has completed ten levels:
 * the pause menu's toggles, about us and rate us, the rank popup, the word search, the flare store,
 * the tournament with the gallery its level's words unlock and the picture's share, and reset game last.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TitleScreenPopupsTest {
    /**
     * A new server is started for each test in anOnlinePhone and stopped in stopTheServer, which
     * JUnit runs even when the test fails.
     */
    private PlatformStandInServer server;

    @Before
    public void anOnlinePhone() throws Exception {
        // the tournament and the word search run by the server's clock, and the word search online only
        server = PlatformStandInServer.startAtSetting();
        GameScreens.reportTheNetwork();
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    @Test
    public void thePauseMenuTheRankWordSearchTournamentAndGalleryPopupsAndResetGame() throws Exception {
        TitleActivity title = Popups.titleScreen();
        // This runs first, and sound, music and notifications stay off for every later step
        // because the toggles are saved in UserDefaults.
        pauseMenuTogglesSoundMusicAndNotificationsAndKeepsThem(title);
        aboutUsAndRateUsOfThePauseMenu(title);
        rankPopupShowsThePlayersPointsToTheNextRank(title);
        wordSearchPopupShowsTheEventsFirstWord(title);
        flareButtonOpensTheFlareStoreListingTheFlarePacksAtTheStoresPrices(title);
        // The tournament step leaves through the puzzle, level list and island screens and arrives
        // at a new TitleActivity, so the later steps must use the one it returns.
        title = tournamentPopupPlaysTheNextLevelWhoseWordsUnlockAPictureInTheGallery(title);
        // Reset runs last because it clears level progress and the intro tutorial flag and
        // finishes the title activity, so no step could follow it.
        accountPopupOfThePauseMenuResetsTheGame(title);
    }

    private static void aboutUsAndRateUsOfThePauseMenu(TitleActivity title) throws Exception {
        // About us is reached from the pause menu, not from the title screen itself.
        Popups.tap(title.findViewById(R.id.menuButton));
        Popups.tap(Popups.shown(title, "DIALOG_PAUSE_MENU").findViewById(R.id.settings_about_us_button));
        View about = Popups.shown(title, "DIALOG_ABOUT_US");
        String details = ((TextView) about.findViewById(R.id.about_us_layout_flights_detail_textview)).getText().toString();
        // The config's flight must appear with three spaces on each side inside the details text.
        assertTrue(details, details.contains("   " + GameHandler.sharedInstance().getConfig().flight + "   "));

        Popups.tap(about.findViewById(R.id.about_us_layout_terms_of_service_textview));
        // getNextStartedActivity takes the oldest intent off Robolectric's queue of started
        // activities, so each check reads the intent of the latest tap only while every earlier
        // intent has already been taken.
        Intent terms = shadowOf(title).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The expected link is read from the config's termsOfServiceURL, so the test follows
        // whatever link the config carries.
        assertEquals(GameHandler.sharedInstance().getConfig().gameConfig.getString("termsOfServiceURL"), terms.getDataString());
        // Closing about us leaves the pause menu showing, which is why the next line looks up
        // DIALOG_PAUSE_MENU again.
        Popups.tap(about.findViewById(R.id.about_us_popup_closeButton));

        // rate us: the store's page of the game (no store app here, so its web page)
        Popups.tap(Popups.shown(title, "DIALOG_PAUSE_MENU").findViewById(R.id.settings_rateus_button));
        // The expected page is the store's details page for the app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.alvolor.wordxbeachandroid",
                shadowOf(title).getNextStartedActivity().getDataString());
        // The menu is closed so the next step starts with no popup open.
        Popups.tap(Popups.shown(title, "DIALOG_PAUSE_MENU").findViewById(R.id.settings_close_button));
    }

    private static void wordSearchPopupShowsTheEventsFirstWord(TitleActivity title) throws Exception {
        Popups.tap(title.findViewById(R.id.wordSearchButton));
        View popup = Popups.shown(title, "DIALOG_WORD_SEARCH_TUTORIAL");
        // the first word of the config's tournamentEventWords, its letters still to be found
        assertTrue(Popups.texts(popup), Popups.texts(popup).contains("[S][H][E][L][L][]"));
        Popups.tap(popup.findViewById(R.id.word_search_tutorial_close_button));
    }

    /**
     * The tournament's popup plays the next level, whose words score in the event; the score
     * unlocks the event's first picture, which the gallery of the title screen shows.
     */
    private static TitleActivity tournamentPopupPlaysTheNextLevelWhoseWordsUnlockAPictureInTheGallery(TitleActivity title) throws Exception {
        View icon = title.findViewById(R.id.tournamentIconFragment);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The gallery stays hidden until a picture is unlocked, and its visibility is checked
        // again after the level is played.
        assertEquals(View.GONE, title.findViewById(R.id.galleryGroup).getVisibility());
        Popups.tap(icon);
        View popup = Popups.shown(title, "DIALOG_TOURNAMENT_TUTORIAL");
        // The player has completed ten levels, so the tournament's play button leads to level 11.
        assertTrue(Popups.texts(popup), Popups.texts(popup).contains("[Level 11]"));
        Popups.tap(popup.findViewById(R.id.playButton));

        PuzzleActivity puzzle = GameScreens.follow(title, PuzzleActivity.class);
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        // These five words give the event score of 5 checked below, and that score unlocks the
        // event's first picture.
        for (String word : new String[] {"OCEAN", "CANOE", "ONCE", "CONE", "CANE"}) {
            GameScreens.swipe(dish, word);
        }
        TournamentEventManager tournament = GameHandler.sharedInstance().getTournamentEventManager();
        assertEquals(5, tournament.getPlayerScore());
        // The score must agree in both places: the tournament manager and the user's record for
        // the current event key.
        assertEquals(5, UserManager.sharedInstance().getScoreForEvent(tournament.getCurrentEventKey()));
        // Only the presence of the reward popup is checked; its view is not used.
        Popups.shown(puzzle, "DIALOG_TOURNAMENT_PICTURE_REWARD");

        // Each back tap moves one screen: puzzle to level list, level list to island select,
        // island select to title. The last tap creates a new TitleActivity.
        Popups.tap(puzzle.findViewById(R.id.backButton));
        LevelListActivity levels = GameScreens.follow(puzzle, LevelListActivity.class);
        Popups.tap(levels.findViewById(R.id.backButton));
        IslandSelectActivity islands = GameScreens.follow(levels, IslandSelectActivity.class);
        Popups.tap(islands.findViewById(R.id.backButton));
        title = GameScreens.follow(islands, TitleActivity.class);
        // The looper is paused, so settle runs the pending main-thread work before the gallery
        // group's visibility is read.
        GameScreens.settle();

        assertEquals(View.VISIBLE, title.findViewById(R.id.galleryGroup).getVisibility());
        Popups.tap(title.findViewById(R.id.galleryButton));
        View gallery = Popups.shown(title, "DIALOG_COLLECTION");
        RecyclerView pictures = gallery.findViewById(R.id.collectionGridView);
        // Exactly one picture is expected, because a score of 5 unlocks only the event's first
        // picture.
        assertEquals(1, pictures.getAdapter().getItemCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.collectionEmptyTextView).getVisibility());
        // its popup shows the picture, whose files the game fetched from the server, and shares it
        Popups.tap(pictures.getChildAt(0).findViewById(R.id.collectionImageView));
        View picture = Popups.shown(title, "DIALOG_COLLECTION_ITEM");
        assertNotNull(((ImageView) picture.findViewById(R.id.collectionItemImageView)).getDrawable());
        assertEquals(View.VISIBLE, picture.findViewById(R.id.collectionPopupShareButton).getVisibility());
        // The share button opens a second popup with a share button of the same id, and tapping
        // that one starts the system chooser.
        Popups.tap(picture.findViewById(R.id.collectionPopupShareButton));
        Popups.tap(Popups.shown(title, "DIALOG_COLLECTION_ITEM_SHARE").findViewById(R.id.collectionPopupShareButton));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(title).getNextStartedActivity().getAction());
        // The picture popup stays open under the share popup, so it is closed here before the
        // gallery.
        Popups.tap(Popups.shown(title, "DIALOG_COLLECTION_ITEM").findViewById(R.id.collectionPopupCloseButton));
        Popups.tap(gallery.findViewById(R.id.closeButton));
        return title;
    }

    private static void flareButtonOpensTheFlareStoreListingTheFlarePacksAtTheStoresPrices(TitleActivity title) throws Exception {
        Popups.tap(title.findViewById(R.id.flareButtonFragment).findViewById(R.id.flareButton));
        View store = Popups.shown(title, "DIALOG_FLARE_IAP_STORE");
        // the config's flare packs, each at the price the Play store gives it
        assertEquals("$2.99", StoreManager.sharedInstance().getLocalizedPriceOfProductWithProductId("com.alvolor.wordxbeachandroid.f3"));
        // The list holds three packs in config order, each name followed by its price.
        assertEquals("[Pack of Flares][$0.99][Box of Flares][$2.99][Crate of Flares][$4.99]", Popups.texts(store.findViewById(R.id.flareIAPListView)));
        Popups.tap(store.findViewById(R.id.closeButton));
    }

    private static void pauseMenuTogglesSoundMusicAndNotificationsAndKeepsThem(TitleActivity title) throws Exception {
        Popups.tap(title.findViewById(R.id.menuButton));
        View menu = Popups.shown(title, "DIALOG_PAUSE_MENU");

        Popups.tap(menu.findViewById(R.id.settings_sound_button));
        // Both SoundManager's flag and the saved SFX_STATE must be off. The default of true passed
        // to getBoolean makes the assert fail if the key was never written; the same holds for
        // BGM_STATE.
        assertFalse(SoundManager.isSFXEnabled());
        assertFalse(UserDefaults.getBoolean("SFX_STATE", true));
        Popups.tap(menu.findViewById(R.id.settings_music_button));
        assertFalse(SoundManager.isBGMEnabled());
        assertFalse(UserDefaults.getBoolean("BGM_STATE", true));

        // Notifications are turned off in the system's settings, which the menu opens.
        Popups.tap(menu.findViewById(R.id.settings_notification_button));
        // The positive answer to the alert that the notification button shows opens the system's
        // notification settings.
        Popups.answerAlert(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(title).getNextStartedActivity().getAction());
        // The player's switch-off in the settings is set on the NotificationManager shadow.
        // comeBack then returns to the game, which must read the system setting and save it as
        // off.
        shadowOf((NotificationManager) title.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        GameScreens.comeBack();
        assertFalse(GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled());
        assertFalse(UserDefaults.getBoolean("notifications_enabled", true));
        Popups.tap(menu.findViewById(R.id.settings_close_button));
    }

    private static void rankPopupShowsThePlayersPointsToTheNextRank(TitleActivity title) throws Exception {
        FlyerProgressionManager flyer = GameHandler.sharedInstance().getFlyerProgressionManager();
        // The total reads 3 right after adding 3, so the ten completed levels had left no ranked
        // points.
        flyer.addFlyerProgressionPoints(3);
        FlyerProgressionRating rating = flyer.getUserRating();
        assertEquals(3, rating.getRankedPoints());

        Popups.tap(title.findViewById(R.id.rankPlayLayout));
        ListView ranks = Popups.shown(title, "DIALOG_FLYER_PROGRESSION").findViewById(R.id.flyerProgressionListView);
        ArrayList<String> progress = new ArrayList<>();
        // getView builds each row without a recycled view, and only rows whose progress text is
        // visible are counted.
        for (int i = 0; i < ranks.getAdapter().getCount(); i++) {
            TextView points = ranks.getAdapter().getView(i, null, ranks).findViewById(R.id.flyerProgressionProgressBarTextView);
            if (points.getVisibility() == View.VISIBLE) {
                progress.add(points.getText().toString());
            }
        }
        // Exactly one row shows progress, for example [3/10] if 10 points unlock the next rank.
        assertEquals("[3/" + rating.getRankedPointsToUnlock() + "]", progress.toString());
        // The popup is looked up again by its tag to reach its close button.
        Popups.tap(Popups.shown(title, "DIALOG_FLYER_PROGRESSION").findViewById(R.id.popup_flyer_progression_button));
    }

    private static void accountPopupOfThePauseMenuResetsTheGame(TitleActivity title) throws Exception {
        // Coins are added and consumed first so the coin count is above zero before the reset,
        // which makes the check for 0 below meaningful.
        UserManager.sharedInstance().addPendingCoins(500);
        UserManager.sharedInstance().consumePendingCoins();
        Popups.tap(title.findViewById(R.id.menuButton));
        Popups.tap(Popups.shown(title, "DIALOG_PAUSE_MENU").findViewById(R.id.settings_account_button));
        Popups.tap(Popups.shown(title, "DIALOG_ACCOUNT").findViewById(R.id.account_reset_progress_button));
        // This confirms the reset alert, and the reset happens only after the confirmation.
        Popups.answerAlert(AlertDialog.BUTTON_POSITIVE);

        assertFalse(GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted("1"));
        assertFalse(UserManager.sharedInstance().getUser().didFinishIntroTutorial);
        assertEquals(0, UserManager.sharedInstance().getCoinCount());
        // The game starts over from the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        assertTrue(title.isFinishing());
    }
}
