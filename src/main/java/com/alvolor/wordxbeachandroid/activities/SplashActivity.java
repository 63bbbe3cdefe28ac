/*
 * Records how the app was launched, runs config, analytics and background setup, then waits for
 * the game handler loaded event before choosing the first screen. The launch type comes from
 * intent extras: an "hc" key means a remote push, and local or push launches from certain origins
 * also replace saved notification reward data. When the event arrives, possibly after a Google
 * login callback, loadGameScreen opens the tutorial puzzle for a new user, the reward's
 * destination when a reward is pending, or the title screen. The activity is held in portrait and
 * ignores back.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalytics;
import com.alvolor.sharedlibs.utils.KaLocationManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.helpers.VersionMismatchChecker;
import com.alvolor.wordxbeachandroid.helpers.WindowAttributeHelper;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.NotificationRewardManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.pushnotification.PushNotificationManager;
import com.alvolor.wordxbeachandroid.models.NotificationReward;
import com.alvolor.wordxbeachandroid.models.User;
import com.alvolor.wordxbeachandroid.models.events.GameHandlerLoadedEvent;
import com.alvolor.wordxbeachandroid.services.OnClearFromRecentService;
import com.alvolor.wordxbeachandroid.systems.config.ConfigHandler;

public class SplashActivity extends FragmentActivity implements EventListener<GameHandlerLoadedEvent> {


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any switch to landscape is answered by requesting portrait again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Application application = (Application) getApplication();
        // Initialize UserDefaults so we can grab the saved keys
        UserDefaults.init(application);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String launchType = bundle.getString("launchType");
            String origin = bundle.getString("origin");

            // "hc" is checked first, so it wins even when launchType extras are also present; only
            // this branch passes the extra true argument.
            if(bundle.containsKey("hc")) {
                application.setLaunchType(MetricsConstants.LaunchType.PUSH_NOTIFICATION, "LaunchByRemoteNotification", true);
            }
            else if (launchType != null && origin != null && launchType.equals("launchTypeLocal")) {
                application.setLaunchType(MetricsConstants.LaunchType.LOCAL_NOTIFICATION, "LaunchByLocalNotification");

                if (origin.equals("local")) {
                    NotificationRewardManager.clearNotifData();
                    application.setLaunchType(MetricsConstants.LaunchType.LOCAL_NOTIFICATION, "LaunchByLocalNotification");
                    NotificationReward reward = NotificationRewardManager.getNotificationReward(bundle);
                    NotificationRewardManager.saveNotificationData(reward);
                }
            }
            else if (launchType != null && origin != null && launchType.equals("launchTypePush")) {
                if (origin.equals("localytics") || origin.equals("firebase")) {
                    NotificationRewardManager.clearNotifData();
                    application.setLaunchType(MetricsConstants.LaunchType.PUSH_NOTIFICATION, "LaunchByRemoteNotification");
                    NotificationReward reward = NotificationRewardManager.getNotificationReward(bundle);
                    NotificationRewardManager.saveNotificationData(reward);
                }
            }
            else {
                // Any other bundle, including one where launchType or origin is null, counts as a
                // normal launch.
                application.setLaunchType(MetricsConstants.LaunchType.REGULAR, "LaunchNormally");
            }
        }
        else {
            application.setLaunchType(MetricsConstants.LaunchType.REGULAR, "LaunchNormally");
        }

        // If intent is the one that started the game is restarted, closing this Activity
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)
                && GameHandler.isLoaded()) {
            // Finishing here skips all setup below, so the already loaded game is not initialized
            // a second time.
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Listen for the game handler being loaded
        EagerEventDispatcher.addListener(R.string.event_gamehandler_loaded, this);

        // Get current config and version
        boolean didUpdate = didUpdateApp();
        // The update check must run before loading, because GameHandler is told the result here.
        GameHandler.sharedInstance().setDidUpdateGame(didUpdate);
        ConfigHandler configHandler = GameHandler.sharedInstance().getConfigHandler();
        configHandler.initSmallConfig();

        // Location Manager
        new KaLocationManager(this, "", "");

        KaAnalytics.getSharedInstance().onCreate(this);

        application.setupInBackground();
        // hears the game swiped from the recent tasks
        startService(new Intent(this, OnClearFromRecentService.class));

        AnalyticsManager analyticsManager = GameHandler.sharedInstance().getAnalyticsManager();
        // The config is given to the analytics manager before its networks are initialized.
        analyticsManager.setConfig(configHandler.getConfig());

        // setup the analytics managers
        analyticsManager.initializeKaAnalyticsNetworks(application);

        WindowAttributeHelper.setupWindowAttributes(getWindow());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushNotificationManager pushNotificationManager = GameHandler.sharedInstance().getPushNotificationManager();
        if (pushNotificationManager != null) {
            // The intent is forwarded only when a push notification manager exists.
            pushNotificationManager.onNewIntent(this, intent);
        }
    }

    /////////
    // EventListener implementation
    /////////

    @Override
    public void onEvent(@NonNull GameHandlerLoadedEvent gameHandlerLoadedEvent) {
        EagerEventDispatcher.removeListener(R.string.event_gamehandler_loaded, this);
        // With the feature off, the first screen opens directly; with it on, it waits for the
        // Google account callback.
        if(FeatureManager.sharedInstance().isFeatureEnabled("playServicesCheckOnLaunch")) {
            GoogleLoginListener loginListener = new GoogleLoginListener() {
                @Override
                public void onGoogleAccountDataFetched(GoogleAccountData accountData, boolean success, boolean cachedDataUsed) {
                    // Continues whether the fetch succeeded or cached data was used.
                    loadGameScreen();
                }
            };

            GoogleManagerV2.onGameHandlerInitialization(this, loginListener);
        }
        else {
            loadGameScreen();
        }
    }

    /**
     * Splash Activity should ignore all calls to back.
     */
    @Override
    public void onBackPressed() {}

    /////////
    // Private Helpers
    /////////

    private void loadGameScreen() {

        // Check for pushnotifications
        NotificationReward notificationReward = NotificationRewardManager.getAvailableNotificationReward();
        User currentUser = UserManager.sharedInstance().getUser();
        // The tutorial check comes first, so a null user or one who has not finished the intro
        // goes to the tutorial even when a reward is pending.
        if (currentUser == null || !currentUser.didFinishIntroTutorial) {
            // New user; open tutorial.
            loadTutorialScreen();
        } else if (notificationReward != null) {
            processPushNotification(notificationReward);
        } else {
            loadTitleScreen();
        }
    }

    private void processPushNotification(NotificationReward notificationReward)
    {
        // The target activity class comes from the reward itself.
        Intent intent = new Intent(this, notificationReward.getOpenDestination());

        // Open daily puzzle
        if(notificationReward.getOpenDestination() == DailyPuzzleActivityUpdated.class)
        {
            // also check if we can play daily puzzle
            if(DailyPuzzleManager.sharedInstance().canPlayDailyPuzzle())
            {
                // let daily puzzle know we backgrounded for a push notif
                DailyPuzzleManager.sharedInstance().setPuzzleFromPushNotification(true);
                startActivity(intent);
                // Zero animation ids start the next screen without a transition; the tutorial path
                // does not override, so it uses the default animation.
                overridePendingTransition(0, 0);
                finish();
            }
            else { loadTitleScreen(); }
        }
        else {
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }



    /**
     * Loads the title screen.
     */
    public void loadTitleScreen() {
        Intent intent = new Intent(this, TitleActivity.class);
        startActivity(intent);

        overridePendingTransition(0, 0);
        finish();
    }

    private void loadTutorialScreen() {
        Intent intent = new Intent(this, PuzzleActivity.class);
        // The tutorial is opened as puzzle "1" in PuzzleActivity.
        intent.putExtra("intentPuzzleIdentifier", "1");
        startActivity(intent);
        finish();
    }

    /**
     * Returns false when "app_version_code" has never been stored, as on a first install, and
     * compares version codes only when the key exists.
     */
    private boolean didUpdateApp() {
        boolean didUpdate = false;
        String key = "app_version_code";

        // Check if its already set
        if (UserDefaults.contains(key)) {
            // Already set, now compare
            didUpdate = VersionMismatchChecker.checkVersionCode(false);
        }
        return didUpdate;
    }
}
