package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.core.InitializationHelper;
import com.alvolor.wordxbeachandroid.fragments.BannerAdsHolderFragment;
import com.alvolor.wordxbeachandroid.managers.CelebrationPopupManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The ads' jobs from the game's start: the banner of the screens, the interstitial on coming back
 * to the game and the rewarded video of the level complete popup, also when the player leaves it
 * and the process ends. The game lives as long as the JVM, and the No Ads purchase with it, so the
 * banner's test runs last.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
// The video manager measures how long a video was watched by the clock that the looper's clock
// stands in for only in instrumented classes.
@Config(instrumentedPackages = "com.alvolor.wordxbeachandroid.ads.rewardedvideo")
public class AdsJobsTest {

    /**
     * Android creates the manifest's providers before the application, among them the one that
     * starts ProcessLifecycleOwner, which tells the game when it goes to the background and comes
     * back; Robolectric creates none.
     */
    @Before
    public void startTheProcessLifecycle() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    private static PuzzleActivity playNextLevel(TitleActivity title) {
        // The level screen's tutorials (the reveal buttons' from the fourth level, the money
        // word's from the sixth) nudge their arrows for as long as they show, which the looper's
        // idling would never end: this player has seen them.
        UserManager.sharedInstance().setUserHasFinishedRevealItemTutorial(true);
        UserManager.sharedInstance().setUserHasFinishedRevealItemWithLocationTutorial(true);
        UserManager.sharedInstance().setUserHasFinishedMoneyWordTutorial(true);
        title.findViewById(R.id.titlePlayLayout).performClick();
        GameScreens.settle();
        return GameScreens.follow(title, PuzzleActivity.class);
    }

    /**
     * Pauses and stops the screens that are up, as Android does when the player goes to the home
     * screen. Robolectric also leaves the screens the game has left started, where Android stops
     * them. After each test too, so that the next one starts with none (ProcessLifecycleOwner counts
     * them for as long as the JVM lives) and with the game in the background.
     */
    @After
    public void stopTheScreens() {
        for (Stage stage : Stage.values()) {
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                Lifecycle.State state = ((ComponentActivity) screen).getLifecycle().getCurrentState();
                if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                    ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performPause");
                }
                if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performStop",
                            ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "home"));
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The player goes to the home screen. */
    private void leaveTheGame() {
        stopTheScreens();
        GameScreens.settle();
    }

    /** The player leaves the game for another app and comes back to the level. */
    private void multitask(PuzzleActivity puzzle) {
        leaveTheGame();
        ReflectionHelpers.callInstanceMethod(Activity.class, puzzle, "performRestart", ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, puzzle, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        GameScreens.idle();
    }

    /**
     * Android ends the game's process while it is in the background. The video that was playing
     * goes with it: the next process's video manager has none. The game's saved data stays, and
     * the next launch is the process's first.
     */
    private static void endTheProcess() {
        VideoAdManager videos = VideoAdManager.sharedInstance();
        videos.isVideoAdPlaying = false;
        videos.currentVideoAd = null;
        WordBeachActivity.appLaunchCheck = false;
    }

    private static void watchTheLevelCompleteVideo(PuzzleActivity puzzle) {
        GameScreens.swipeAnswers(puzzle);
        DialogFragment levelComplete = (DialogFragment) puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE");
        levelComplete.requireView().findViewById(R.id.levelCompleteWatchAdButton).performClick();
        assertTrue(VideoAdManager.sharedInstance().isVideoAdPlaying);
    }

    /**
     * No Ads takes the banner away; the videos stay, and the pause menu's rewarded offers toggle,
     * which only No Ads players get, takes the level complete popup's video away too.
     */
    @Test
    public void d_theBannerGoesOnceThePlayerHasBoughtNoAdsAndTheRewardedOffersToggleTakesTheVideoAway() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(3);
        GameScreens.settle();
        BannerAdsHolderFragment banner = (BannerAdsHolderFragment) title.getSupportFragmentManager().findFragmentById(R.id.adsBannerViewFragment);
        assertEquals(View.VISIBLE, banner.requireView().getVisibility());
        assertTrue(banner.getBannerAdHolderLayout().getChildAt(0) instanceof AdView);

        // Google Play acknowledges the paid No Ads purchase.
        Purchase noAds = new Purchase(new JSONObject().put("orderId", "GPA.1").put("productId", "com.alvolor.wordxbeachandroid.p3")
                .put("purchaseToken", "token").put("purchaseTime", 1000).put("purchaseState", 0).put("acknowledged", true).toString(), "c2lnbmF0dXJl");
        StoreManager.sharedInstance().kaStoreManager.purchaseHandlingListener.onAcknowledgeSuccess(noAds, false);
        GameScreens.settle();
        assertTrue(UserManager.sharedInstance().getHasPurchasedNoAds());
        assertEquals(View.GONE, banner.requireView().getVisibility());

        // The player turns rewarded videos off in the pause menu, and answers Turn off.
        closeTheGooglePlayOffer(title);
        title.findViewById(R.id.menuButton).performClick();
        GameScreens.settle();
        DialogFragment menu = (DialogFragment) title.getActiveDialog("DIALOG_PAUSE_MENU");
        View rewardedOffers = menu.requireView().findViewById(R.id.settings_toggle_rewards_button);
        assertEquals(View.VISIBLE, rewardedOffers.getVisibility());
        rewardedOffers.performClick();
        GameScreens.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameScreens.settle();
        menu.requireView().findViewById(R.id.settings_close_button).performClick();
        GameScreens.settle();
        PuzzleActivity puzzle = playNextLevel(title);
        GameScreens.swipeAnswers(puzzle);
        View levelComplete = puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE").requireView();
        assertEquals(View.GONE, levelComplete.findViewById(R.id.levelCompleteWatchAdButton).getVisibility());
    }

    @Test
    public void a_anInterstitialShowsOnComingBackToTheGameOnlyAfterTheConfiguredNumberOfLevels() throws Exception {
        PuzzleActivity puzzle = playNextLevel(GameScreens.launchReturningPlayer(5));
        InterstitialManager interstitials = InterstitialManager.sharedInstance();
        assertEquals(6, interstitials.getRequiredLevelsCompleted());
        // The five minutes an ad waits after the last time the game went to the background are of
        // the wall clock, which the test doesn't wait.
        interstitials.multitaskTimeIntervalSeconds = 0;
        multitask(puzzle);
        assertEquals("no interstitial after five levels", 0, interstitials.lastDismissTime);

        GameScreens.swipeAnswers(puzzle);
        multitask(puzzle);
        assertTrue("an interstitial after the sixth", interstitials.lastDismissTime > 0);
    }

    @Test
    public void b_watchingTheVideoOfTheLevelCompletePopupPaysItsCoins() throws Exception {
        PuzzleActivity puzzle = playNextLevel(GameScreens.launchReturningPlayer(3));
        int coins = UserManager.sharedInstance().getCoinCount();
        watchTheLevelCompleteVideo(puzzle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        GameScreens.settle();
        // the player's first video pays the config's first video reward
        assertEquals(coins + 25, UserManager.sharedInstance().getCoinCount());
    }

    /** Closes the Google Play offer that the title screen may open at its start. */
    private static void closeTheGooglePlayOffer(TitleActivity title) {
        Fragment offer = title.getActiveDialog("DIALOG_GOOGLE_PLAY_EXCLUSIVE");
        if (offer != null) {
            offer.requireView().findViewById(R.id.googlePlayPopupClose).performClick();
            GameScreens.settle();
        }
    }

    /**
     * The player watches the level complete video for the given time, leaves the game, and Android
     * ends the process. The next launch's title screen opens with its popups, which hold back
     * pending coins: the Google Play offer, when it shows, then the downloads celebration, whose
     * collect button pays them with its own reward. Returns the coins gained, less that reward.
     */
    private int coinsFromAVideoLeftAfter(int seconds) throws InterruptedException {
        PuzzleActivity puzzle = playNextLevel(GameScreens.launchReturningPlayer(3));
        int coins = UserManager.sharedInstance().getCoinCount();
        watchTheLevelCompleteVideo(puzzle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        leaveTheGame();
        endTheProcess();

        TitleActivity title = GameScreens.follow(GameScreens.launch(), TitleActivity.class);
        GameScreens.settle();
        closeTheGooglePlayOffer(title);
        title.getActiveDialog("DIALOG_CELEBRATION_DOWNLOADS").requireView().findViewById(R.id.collectButton).performClick();
        GameScreens.settle();
        return UserManager.sharedInstance().getCoinCount() - coins - CelebrationPopupManager.sharedInstance().getReward();
    }

    /**
     * The player leaves the game halfway through the video, after the 15 seconds its reward asks,
     * and Android ends the process: the next launch pays the video.
     */
    @Test
    public void c_aVideoThePlayerLeftAfterItsRewardTimeIsPaidOnTheNextLaunch() throws Exception {
        assertEquals("the first video's reward", 25, coinsFromAVideoLeftAfter(16));
    }

    /**
     * A new process sets its ads up only after the title screen's launch checks, so no screen
     * listens to the video manager when they pay the video left after its reward time: they must
     * clear it themselves, or every later launch pays it again.
     */
    @Test
    public void c_aVideoThePlayerLeftAfterItsRewardTimeIsPaidOnceBeforeTheAdsAreSetUp() throws Exception {
        PuzzleActivity puzzle = playNextLevel(GameScreens.launchReturningPlayer(3));
        watchTheLevelCompleteVideo(puzzle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        leaveTheGame();
        endTheProcess();
        VideoAdManager.sharedInstance().setVideoAdManagerListener(null);
        InitializationHelper.adsInitialized = false;

        TitleActivity title = GameScreens.follow(GameScreens.launch(), TitleActivity.class);
        GameScreens.settle();
        assertEquals(0, UserManager.sharedInstance().getPendingVideoAdRewardOnForceQuit());
        closeTheGooglePlayOffer(title);
        title.getActiveDialog("DIALOG_CELEBRATION_DOWNLOADS").requireView().findViewById(R.id.collectButton).performClick();
        GameScreens.settle();
    }

    /** Left before its 15 seconds, the video pays nothing, then or on any later launch. */
    @Test
    public void c_aVideoThePlayerLeftBeforeItsRewardTimeIsNotPaid() throws Exception {
        assertEquals(0, coinsFromAVideoLeftAfter(10));
        assertEquals(0, UserManager.sharedInstance().getPendingVideoAdRewardOnForceQuit());
        assertEquals(0, UserManager.sharedInstance().getPendingCoinsAmount());
    }
}
