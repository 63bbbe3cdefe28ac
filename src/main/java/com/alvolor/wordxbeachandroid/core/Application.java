/*
 * Drives the game's startup and its foreground and background lifecycle. onCreate starts the
 * launch timer and brings up Firebase, analytics, notification rewards and the session tracker.
 * setupInBackground then queues setup on the GameLoader thread, which initializes GameHandler with
 * this object passed in. When didInitializeGameHandler is called, a fresh thread registers
 * purchase listeners and sound, then posts loadInMain to the main thread to log the launch, start
 * billing and remote config, and mark GameHandler loaded. onPause and onResume share mLaunchType
 * and mLaunchDetails, so a launch type set between them is what the next resume log reports.
 */
package com.alvolor.wordxbeachandroid.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Process;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.FirebaseApp;
import com.alvolor.androidsharedlibs.karequest.KaRequest;
import com.alvolor.androidsharedlibs.karequesterokhttp.HttpRequesterOkHttp;
import com.alvolor.sharedlibs.cloudtest.LoadingSyncHelper;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.core.SmurfApplication;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.handlers.DeviceSegmentationHandler;
import com.alvolor.wordxbeachandroid.helpers.AdvertisingIdHelper;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.interfaces.GameHandlerInitializationListener;
import com.alvolor.wordxbeachandroid.interfaces.SaveLoadSessionData;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleLeaderBoardsManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.NotificationRewardManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.models.NotificationReward;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredForegroundEvent;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredForegroundFromTrueBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredResumeEvent;
import com.alvolor.wordxbeachandroid.models.events.GameHandlerLoadedEvent;
import com.alvolor.wordxbeachandroid.systems.sessiontracker.SessionTracker;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.utils.StrictModeUtility;

import java.io.IOException;

public class Application extends SmurfApplication implements GameHandlerInitializationListener {

    /**
     * Set true only in onResume and false only in onPause, and read through
     * isApplicationOnForeground, so it stays false until the first resume.
     */
    private static boolean sApplicationIsOnForeground = false;
    private static final String TAG = "Application";
    /**
     * Written only by loadAdvertisingId, and left at its previous value when the lookup throws one
     * of the exceptions caught there.
     */
    private static String mAdvertisingId = "";

    /**
     * Started once in onCreate and never restarted, so elapsedTime measures from application
     * creation and needs onCreate to have run first.
     */
    private KWBTimer mTimer;
    /**
     * Launch type and details are read by the launch logs in loadInMain and onResume, and onPause
     * resets both so a later resume starts from REGULAR.
     */
    private MetricsConstants.LaunchType mLaunchType = MetricsConstants.LaunchType.REGULAR;
    private String mLaunchDetails = "";
    /**
     * Read and set under the monitor in setup so GameHandler.init runs at most once;
     * setupInBackground also reads it to decide whether to skip straight to the main-thread
     * finish.
     */
    private boolean mIsSetupStarted = false;
    private boolean isLaunchedFromHelpchatterNotification = false;

    /**
     * One listener instance serves both purchase events, so finalize can remove the same reference
     * it added.
     */
    EventListener mPurchaseHandler = Application::resumeSoundOnEvent;

    private SessionTracker sessionTracker;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void didInitializeGameHandler() {
        // A new thread per call keeps the post-initialization work off the calling thread; the
        // main-thread part is posted later by finishLoading.
        Thread loadThread = new Thread(this::finishLoadingInBackground);
        loadThread.start();
    }

    private void finishLoading() {
        GameLoader.loadGameOnMainThread(this::finishLoadingInMain);
    }

    /**
     * Listeners and sound are set up before the main-thread step is posted, so they exist by the
     * time loadInMain runs.
     */
    private void finishLoadingInBackground() {
        initializeAfterGameHandler();
        finishLoading();
    }

    public static boolean isApplicationOnForeground() {
        return sApplicationIsOnForeground;
    }

    /**
     * The timer's value is cast to int, dropping any fractional part.
     */
    public int elapsedTime() {
        return (int)(mTimer.elapsedTime());
    }

    private void initializeAfterGameHandler() {
        // Raises the priority of the current thread, which is the one started in
        // didInitializeGameHandler.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
        //register notification rewards
        NotificationRewardManager.init(this);
        SoundManager.init();
        EagerEventDispatcher.addListener(R.string.event_purchase_complete, mPurchaseHandler);
        EagerEventDispatcher.addListener(R.string.event_purchase_failed, mPurchaseHandler);
    }

    @Override
    public void finalize() throws Throwable {
        EagerEventDispatcher.removeListener(R.string.event_purchase_complete, mPurchaseHandler);
        EagerEventDispatcher.removeListener(R.string.event_purchase_failed, mPurchaseHandler);
        super.finalize();
    }

    private void finishLoadingInMain() {
        loadInMain();
        // The flag turns true only after loadInMain has marked GameHandler loaded, and the
        // END_LOAD metric uses the onCreate timer, so it covers the whole cold start.
        LoadingSyncHelper.setsIsGameHandlerFinishedInitializing(true);
        GameHandler.sharedInstance().getAnalyticsManager().logLoad(MetricsConstants.LoadStep.END_LOAD, MetricsConstants.Status.SUCCESS, elapsedTime());
    }

    private static void startAdvertisingIdLoad(Context context) {
       loadAdvertisingId(context);
    }

    private static void resumeSoundOnEvent(Event event) {
        SoundPlayer.resume();
    }
    
    /**
     * getAdvertisingIdInfo blocks, so this must run off the main thread; each caught exception is
     * printed and swallowed.
     */
    private static void loadAdvertisingId(Context context) {
        try {
            mAdvertisingId =  AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private static void loadAdvertisingIdInBackground(Context context) {
        Thread advertisingIdLoadThread = new Thread(() -> startAdvertisingIdLoad(context));
        advertisingIdLoadThread.start();
    }

    /**
     * Loads the ID in an AsyncTask, then logs on the main thread in onPostExecute, which reads the
     * helper's ID again rather than the returned string and skips logging if the analytics manager
     * is still null. Type, details and elapsed time are captured as parameters, so an onPause
     * resetting the fields in between does not change what is logged.
     */
    private static void logAppLaunchAfterLoadingAdvertisingId(final Context context, final MetricsConstants.LaunchType launchType, final String launchDetails, final int elapsedTime) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdHelper.loadAdvertisingId(context);
                return AdvertisingIdHelper.getAdvertisingId();
            }

            @Override
            protected void onPostExecute(String s) {
                if (GameHandler.sharedInstance().getAnalyticsManager() == null) return;
                GameHandler.sharedInstance().getAnalyticsManager().logLaunchGameWithAdId(launchType, launchDetails, AdvertisingIdHelper.getAdvertisingId(), elapsedTime);
            }
        }.execute();
    }

    @Override
    public void onCreate() {
        // Strict mode and the default HTTP requester are set before anything else in startup,
        // including super.onCreate.
        StrictModeUtility.enableStrictMode();

        KaRequest.Builder.setDefaultHttpRequester(new HttpRequesterOkHttp());

        super.onCreate();
        mTimer = new KWBTimer();
        mTimer.startTimer();

        // The context is handed to GameHandler before analytics and the session tracker start.
        GameHandler.sharedInstance().setContext(this);
        FirebaseApp.initializeApp(this);
        // Firebase default data collection is turned off immediately after the app is initialized.
        FirebaseApp.getInstance().setDataCollectionDefaultEnabled(false);
        AnalyticsManager.sharedInstance().initializeAnalyticsManager(this);
        NotificationRewardManager.init(this);
        sessionTracker = new SessionTracker(this);
        // The session starts only from the load callback, so it begins after stored session data
        // is available; the save callback does nothing here.
        SessionTracker.sharedInstance().loadSessionData(new SaveLoadSessionData() {
            @Override
            public void onLoadSessionData() {
                SessionTracker.sharedInstance().startSession();
            }

            @Override
            public void onSaveSessionData() {
            }
        });
    }

    /**
     * Dereferences the analytics manager without a null check, so it must run after GameHandler
     * has one, as it does via finishLoadingInMain.
     */
    public void loadInMain() {
        // time elapsed before loading metrics still counts in appLaunch.
        GameHandler.sharedInstance().getAnalyticsManager().logLaunchGameWithAdId(mLaunchType, mLaunchDetails, AdvertisingIdHelper.getAdvertisingId(), elapsedTime());
        //after this point launch details will be logged only by multitasking if the app is in memory
        mLaunchDetails = "";

        // Billing, remote config and deals are requested only after the launch log.
        StoreManager.sharedInstance().initializeBilling(this);

        GameHandler.sharedInstance().retrieveConfigFromRemote();

        //On app launch, get all deals
        GameHandler.sharedInstance().retrieveDealsConfig();

        // check event status only when the user has a platform id
        if (KaPlatformUser.getLocalPlayer().kaUserId != null) {
            GameHandler.sharedInstance().getTournamentEventManager().checkCurrentEventStatus();
            DailyPuzzleLeaderBoardsManager.getInstance().checkCurrentEventStatus();
        }

        // Marked loaded before the event is dispatched, so listeners of GameHandlerLoadedEvent and
        // later setupInBackground calls both see isLoaded as true.
        GameHandler.setLoaded(true);
        EagerEventDispatcher.dispatch(new GameHandlerLoadedEvent());
    }

    @Override
    public void onAppResume() {
        super.onAppResume();
        EagerEventDispatcher.dispatch(new AppEnteredResumeEvent(null, mLaunchDetails));
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundPlayer.pause();

        // The analytics manager can be null if pause happens before GameHandler finishes loading,
        // so every use is guarded.
        AnalyticsManager analyticsHelper = GameHandler.sharedInstance().getAnalyticsManager();
        if (analyticsHelper != null) {
            analyticsHelper.onApplicationPause();
            if (analyticsHelper.canLogWithDependencies()) {
                analyticsHelper.logExitGame(MetricsConstants.ExitType.MULTITASK);
            }
        }

        DeviceSegmentationHandler.updateMultiTaskStartDate();
        sApplicationIsOnForeground = false;
        // The next resume is an ordinary multitask one unless a notification launch sets its type
        // again.
        mLaunchType = MetricsConstants.LaunchType.REGULAR;
        mLaunchDetails = "";


        EagerEventDispatcher.dispatch(new AppEnteredBackgroundEvent());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A separate timer, so the resume log reports time spent in this resume rather than time
        // since onCreate.
        KWBTimer resumeTimer = new KWBTimer();
        resumeTimer.startTimer();

        // Sound stays paused while a video or interstitial ad is active.
        if (!VideoAdManager.sharedInstance().isVideoAdPlaying && !InterstitialManager.sharedInstance().isInterstitialAdActive()) {
            SoundPlayer.resume();
        }

        // if launched from a push notification, store its reward and mark the launch type
        NotificationReward notifReward = NotificationRewardManager.getPushNotifRewardFromTempData();
        // Temp data is cleared before saving, so the same reward is not picked up again on the
        // next resume.
        if (notifReward != null) {
            NotificationRewardManager.clearNotifData();
            NotificationRewardManager.saveNotificationData(notifReward);
            setLaunchType(MetricsConstants.LaunchType.PUSH_NOTIFICATION, "LaunchByRemoteNotification");
        }
        
        AnalyticsManager analyticsHelper = GameHandler.sharedInstance().getAnalyticsManager();
        if (analyticsHelper != null) {
            analyticsHelper.onApplicationResume();
            // Only runs when analytics exists: after onPause cleared the details, a plain resume
            // logs REGULAR with "LaunchByMultitask", while a push reward above logs
            // PUSH_NOTIFICATION with "LaunchByRemoteNotification".
            if ("".equals(mLaunchDetails)) {
                mLaunchDetails = "LaunchByMultitask";
            }
            if (analyticsHelper.canLogWithDependencies()) {
                int elapsedTime = (int)resumeTimer.elapsedTime();
                // With no valid advertising ID yet, the log is deferred until the ID loads off the
                // main thread.
                if (AdvertisingIdHelper.isAdvertisingIdInvalid()) {
                    logAppLaunchAfterLoadingAdvertisingId(this.getApplicationContext(), mLaunchType, mLaunchDetails, elapsedTime);
                }
                else {
                    GameHandler.sharedInstance().getAnalyticsManager().logLaunchGameWithAdId(mLaunchType, mLaunchDetails, AdvertisingIdHelper.getAdvertisingId(), elapsedTime);
                }
            }
        }

        DeviceSegmentationHandler.updateOnMultiTask();
        sApplicationIsOnForeground = true;

        EagerEventDispatcher.dispatch(new AppEnteredForegroundEvent(null, mLaunchDetails));
    }
    
    @Override
    public void onResumeFromTrueBackground() {
        super.onResumeFromTrueBackground();
        EagerEventDispatcher.dispatch(new AppEnteredForegroundFromTrueBackgroundEvent());
    }

    /**
     * Synchronized so concurrent calls cannot both pass the check and start initialization twice.
     */
    public void setup() {
        synchronized (this) {
            if (!mIsSetupStarted) {
                mIsSetupStarted = true;
                AdvertisingIdHelper.loadAdvertisingIdInBackground(getApplicationContext());
                GameHandler.sharedInstance().init(this);
            }
        }
    }

    public void setupInBackground() {
        LoadingSyncHelper.setsIsGameHandlerFinishedInitializing(false);
        // Once setup has run and GameHandler is loaded, a repeat call only posts
        // finishLoadingInMain again, which logs a launch and re-requests config without
        // re-initializing.
        if (mIsSetupStarted && GameHandler.isLoaded()) {
            finishLoading();
        } else {
            GameLoader.loadGameOnBackground(this::setup);
        }
    }

    public void setLaunchType(MetricsConstants.LaunchType launchType, String launchDetails) {
        setLaunchType(launchType, launchDetails, false);
    }

    /**
     * The Helpchatter flag is cleared only by resetIsLaunchedFromHelpchatterNotification or the
     * two-argument overload, not by onPause.
     */
    public void setLaunchType(MetricsConstants.LaunchType launchType, String launchDetails, boolean isLaunchedFromHelpchatterNotification) {
        mLaunchType = launchType;
        mLaunchDetails = launchDetails;
        this.isLaunchedFromHelpchatterNotification = isLaunchedFromHelpchatterNotification;
    }

    public boolean isLaunchedFromHelpchatterNotification() {
        return isLaunchedFromHelpchatterNotification;
    }

    public void resetIsLaunchedFromHelpchatterNotification() {
        isLaunchedFromHelpchatterNotification = false;
    }

}
